// Stand-in for MPAndroidChart's Highlight (com.github.mikephil.charting.highlight): marks the entry
// at an x index of one data set as selected.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final int _xIndex;
    private final int _dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        _xIndex = xIndex;
        _dataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return _xIndex;
    }

    public int getDataSetIndex() {
        return _dataSetIndex;
    }
}
