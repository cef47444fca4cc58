// Stand-in for MPAndroidChart's PieData (com.github.mikephil.charting.data): the x labels and the
// single data set of a pie chart, with the options for drawing the values.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.PercentFormatter;

import java.util.ArrayList;
import java.util.List;

public class PieData {

    private final List<String> _xVals;
    private final PieDataSet _dataSet;
    private PercentFormatter _valueFormatter;
    private boolean _drawValues = true;
    private float _valueTextSize = 10f;
    private List<Integer> _valueTextColors = new ArrayList<>();

    public PieData(List<String> xVals, PieDataSet dataSet) {
        _xVals = xVals;
        _dataSet = dataSet;
    }

    /**
     * The labels by x index. The list is kept as given, so changes to it relabel the slices.
     */
    public List<String> getXVals() {
        return _xVals;
    }

    public PieDataSet getDataSet() {
        return _dataSet;
    }

    public void setValueFormatter(PercentFormatter formatter) {
        _valueFormatter = formatter;
    }

    public PercentFormatter getValueFormatter() {
        return _valueFormatter;
    }

    public void setDrawValues(boolean enabled) {
        _drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return _drawValues;
    }

    /**
     * The value text size, in dp.
     */
    public void setValueTextSize(float size) {
        _valueTextSize = size;
    }

    public float getValueTextSize() {
        return _valueTextSize;
    }

    public void setValueTextColors(List<Integer> colors) {
        _valueTextColors = colors;
    }

    public List<Integer> getValueTextColors() {
        return _valueTextColors;
    }

    /**
     * The sum of all values, which makes the full circle.
     */
    public float getYValueSum() {
        // Summed on every call, so later changes to the entries count at once, whereas
        // MPAndroidChart keeps the sum until the data is notified of the change.
        float sum = 0f;
        for (Entry entry : _dataSet.getEntries()) {
            sum += entry.getVal();
        }
        return sum;
    }
}
