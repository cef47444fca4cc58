// Stand-in for MPAndroidChart's PieChart (com.github.mikephil.charting.charts): a View that keeps
// the PieData it is given and draws each slice as an arc in its colour, the highlighted slice
// shifted out, with an optional hole and the slice labels.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends View {

    /** Slices start at the top and go clockwise. */
    private static final float START_ANGLE = 270f;
    private static final float LABEL_TEXT_SIZE_DP = 13f;

    private final Paint _slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint _holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint _textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF _oval = new RectF();
    /**
     * The legend handed out by getLegend is never read by this stub's onDraw, so any setting made
     * on it changes nothing on screen, unlike MPAndroidChart, whose PieChart draws its legend when
     * the legend is enabled.
     */
    private final Legend _legend = new Legend();
    private final float _density;

    private PieData _data;
    private Highlight[] _highlights;
    private String _noDataText = "No chart data available.";
    private String _description = "";
    private boolean _usePercentValues;
    private boolean _drawSlicesUnderHole = true;
    private boolean _drawSliceText = true;
    private boolean _drawHole = true;
    private float _holeRadiusPercent = 50f;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        _density = getResources().getDisplayMetrics().density;
        _holePaint.setColor(Color.WHITE);
        _textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(PieData data) {
        _data = data;
        _highlights = null;
        invalidate();
    }

    public PieData getData() {
        return _data;
    }

    /**
     * Selects the entries the highlights point at (for a pie, an x index of data set 0); null
     * clears the selection.
     */
    public void highlightValues(Highlight[] highlights) {
        _highlights = highlights;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return _highlights;
    }

    public void setNoDataText(String text) {
        _noDataText = text;
    }

    public void setDescription(String description) {
        _description = description;
    }

    public void setUsePercentValues(boolean enabled) {
        _usePercentValues = enabled;
    }

    public void setDrawSlicesUnderHole(boolean enabled) {
        _drawSlicesUnderHole = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        _drawSliceText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        _drawHole = enabled;
    }

    public void setHoleColor(int color) {
        _holePaint.setColor(color);
    }

    /**
     * The hole radius in percent of the pie radius.
     */
    public void setHoleRadius(float percent) {
        _holeRadiusPercent = percent;
    }

    /**
     * The stand-in offers no gestures (no rotation, no touch selection), so this is accepted only.
     */
    public void setRotationEnabled(boolean enabled) {
    }

    public Legend getLegend() {
        return _legend;
    }

    /**
     * Accepted only, as setRotationEnabled: both callers turn touch off and select slices through
     * highlightValues.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    private boolean isHighlighted(int xIndex) {
        if (_highlights == null || !_data.getDataSet().isHighlightEnabled()) {
            return false;
        }
        for (Highlight highlight : _highlights) {
            if (highlight != null && highlight.getXIndex() == xIndex && highlight.getDataSetIndex() == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        float sum = _data != null ? _data.getYValueSum() : 0f;
        _textPaint.setTextSize(LABEL_TEXT_SIZE_DP * _density);
        if (sum <= 0f) {
            _textPaint.setColor(Color.GRAY);
            canvas.drawText(_noDataText, cx, cy, _textPaint);
            return;
        }

        PieDataSet dataSet = _data.getDataSet();
        boolean labelsOutside = _drawSliceText && dataSet.getXValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float shift = dataSet.getSelectionShift() * _density;
        float radius = Math.min(width, height) / 2 - shift - (labelsOutside ? 2 * _textPaint.getTextSize() : 0);
        if (radius <= 0) {
            return;
        }
        float holeRadius = _drawHole ? radius * _holeRadiusPercent / 100f : 0f;
        // Without slices under the hole, each slice is a ring segment: a stroke as wide as the ring.
        boolean ring = holeRadius > 0 && !_drawSlicesUnderHole;
        _slicePaint.setStyle(ring ? Paint.Style.STROKE : Paint.Style.FILL);
        float gapAngle = (float) Math.toDegrees(dataSet.getSliceSpace() * _density / radius);

        List<Entry> entries = dataSet.getEntries();
        List<String> xVals = _data.getXVals();
        float angle = START_ANGLE;
        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            float sweep = entry.getVal() / sum * 360f;
            float outer = isHighlighted(entry.getXIndex()) ? radius + shift : radius;
            float arcSweep = entries.size() > 1 ? Math.max(0f, sweep - gapAngle) : sweep;
            _slicePaint.setColor(dataSet.getColor(i));
            if (ring) {
                float middle = (outer + holeRadius) / 2;
                _slicePaint.setStrokeWidth(outer - holeRadius);
                _oval.set(cx - middle, cy - middle, cx + middle, cy + middle);
                canvas.drawArc(_oval, angle + (sweep - arcSweep) / 2, arcSweep, false, _slicePaint);
            } else {
                _oval.set(cx - outer, cy - outer, cx + outer, cy + outer);
                canvas.drawArc(_oval, angle + (sweep - arcSweep) / 2, arcSweep, true, _slicePaint);
            }

            double middleAngle = Math.toRadians(angle + sweep / 2);
            float cos = (float) Math.cos(middleAngle);
            float sin = (float) Math.sin(middleAngle);
            String label = entry.getXIndex() < xVals.size() ? xVals.get(entry.getXIndex()) : null;
            if (_drawSliceText && label != null && !label.isEmpty()) {
                float labelRadius = labelsOutside ? outer + _textPaint.getTextSize() : (outer + holeRadius) / 2;
                if (labelsOutside && Color.alpha(dataSet.getValueLineColor()) != 0) {
                    _textPaint.setColor(dataSet.getValueLineColor());
                    canvas.drawLine(cx + cos * outer, cy + sin * outer, cx + cos * labelRadius, cy + sin * labelRadius, _textPaint);
                }
                _textPaint.setColor(labelsOutside ? dataSet.getColor(i) : Color.WHITE);
                canvas.drawText(label, cx + cos * labelRadius, cy + sin * labelRadius + _textPaint.getTextSize() / 3, _textPaint);
            }
            if (_data.isDrawValuesEnabled()) {
                float value = _usePercentValues ? entry.getVal() / sum * 100f : entry.getVal();
                String text = _data.getValueFormatter() != null
                        ? _data.getValueFormatter().getFormattedValue(value) : String.valueOf(value);
                List<Integer> colors = _data.getValueTextColors();
                float valueRadius = (outer + holeRadius) / 2;
                _textPaint.setColor(colors.isEmpty() ? Color.WHITE : colors.get(i % colors.size()));
                _textPaint.setTextSize(_data.getValueTextSize() * _density);
                canvas.drawText(text, cx + cos * valueRadius, cy + sin * valueRadius, _textPaint);
                _textPaint.setTextSize(LABEL_TEXT_SIZE_DP * _density);
            }
            angle += sweep;
        }

        if (holeRadius > 0 && _drawSlicesUnderHole) {
            canvas.drawCircle(cx, cy, holeRadius, _holePaint);
        }
        if (!_description.isEmpty()) {
            _textPaint.setColor(Color.GRAY);
            _textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(_description, getWidth() - getPaddingRight(), getHeight() - getPaddingBottom(), _textPaint);
            _textPaint.setTextAlign(Paint.Align.CENTER);
        }
    }
}
