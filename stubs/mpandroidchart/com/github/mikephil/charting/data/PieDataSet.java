// Stand-in for MPAndroidChart's PieDataSet (com.github.mikephil.charting.data): the slices of a pie
// chart with their colours and drawing options.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PieDataSet {

    public enum ValuePosition {
        INSIDE_SLICE,
        OUTSIDE_SLICE
    }

    private final List<Entry> _entries;
    private final String _label;
    private List<Integer> _colors = new ArrayList<>(Collections.singletonList(Color.GRAY));
    private float _selectionShift = 18f;
    private float _sliceSpace;
    private boolean _highlightEnabled = true;
    private ValuePosition _xValuePosition = ValuePosition.INSIDE_SLICE;
    /**
     * Zero is transparent, so no line is drawn until a colour is set, while MPAndroidChart
     * defaults to opaque black.
     */
    private int _valueLineColor;

    public PieDataSet(List<Entry> entries, String label) {
        _entries = entries;
        _label = label;
    }

    public List<Entry> getEntries() {
        return _entries;
    }

    public String getLabel() {
        return _label;
    }

    /**
     * The list is kept as given, so later changes to it (or to getColors()) recolour the slices.
     */
    public void setColors(List<Integer> colors) {
        _colors = colors;
    }

    public List<Integer> getColors() {
        return _colors;
    }

    /**
     * The colour of the slice at the index; the colours repeat when there are fewer than slices.
     */
    public int getColor(int index) {
        return _colors.get(index % _colors.size());
    }

    /**
     * How far, in dp, a highlighted slice is drawn out from the others.
     */
    public void setSelectionShift(float shift) {
        _selectionShift = shift;
    }

    public float getSelectionShift() {
        return _selectionShift;
    }

    /**
     * The gap, in dp, left between slices.
     */
    public void setSliceSpace(float space) {
        // Not clamped here; MPAndroidChart limits the space to 0–20 dp.
        _sliceSpace = space;
    }

    public float getSliceSpace() {
        return _sliceSpace;
    }

    public void setHighlightEnabled(boolean enabled) {
        _highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return _highlightEnabled;
    }

    public void setXValuePosition(ValuePosition position) {
        _xValuePosition = position;
    }

    public ValuePosition getXValuePosition() {
        return _xValuePosition;
    }

    /**
     * The colour of the line joining an outside label to its slice.
     */
    public void setValueLineColor(int color) {
        _valueLineColor = color;
    }

    public int getValueLineColor() {
        return _valueLineColor;
    }
}
