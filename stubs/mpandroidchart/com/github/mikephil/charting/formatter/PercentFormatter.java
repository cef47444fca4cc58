// Stand-in for MPAndroidChart's PercentFormatter (com.github.mikephil.charting.formatter): shows a
// value as a percentage with one decimal.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public class PercentFormatter {

    private final DecimalFormat _format = new DecimalFormat("#,##0.0");

    public String getFormattedValue(float value) {
        return _format.format(value) + " %";
    }
}
