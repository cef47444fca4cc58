// Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting.data): one value of a data set
// and the index of its x label.
package com.github.mikephil.charting.data;

public class Entry {

    private final float _val;
    private final int _xIndex;

    public Entry(float val, int xIndex) {
        _val = val;
        _xIndex = xIndex;
    }

    public float getVal() {
        return _val;
    }

    public int getXIndex() {
        return _xIndex;
    }
}
