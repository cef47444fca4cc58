// Stand-in for MPAndroidChart's Legend (com.github.mikephil.charting.components). The stand-in
// chart draws no legend, so only the enabled flag is kept.
package com.github.mikephil.charting.components;

public class Legend {

    private boolean _enabled = true;

    public void setEnabled(boolean enabled) {
        _enabled = enabled;
    }

    public boolean isEnabled() {
        return _enabled;
    }
}
