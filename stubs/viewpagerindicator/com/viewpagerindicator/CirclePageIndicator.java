// Stand-in for ViewPagerIndicator's CirclePageIndicator (com.viewpagerindicator): draws one dot per
// page of its ViewPager, with the current page's dot filled.
package com.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dots here have a fixed 3 dp radius and grey colours, and nothing is read from the
 * AttributeSet, unlike ViewPagerIndicator's view, which takes its radius and colours from XML
 * attributes.
 */
public class CirclePageIndicator extends View {

    private static final float RADIUS_DP = 3f;

    private final Paint _pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint _currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float _radius;
    private ViewPager _viewPager;
    private int _currentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        _radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        _pagePaint.setStyle(Paint.Style.STROKE);
        _pagePaint.setStrokeWidth(_radius / 3);
        _pagePaint.setColor(Color.GRAY);
        _currentPaint.setStyle(Paint.Style.FILL);
        _currentPaint.setColor(Color.DKGRAY);
    }

    /**
     * Follows the pager's page changes. The pager must already have its adapter, which gives the
     * number of dots.
     */
    public void setViewPager(ViewPager viewPager) {
        // There is no adapter check: a pager without an adapter gets no dots here, while the real
        // indicator throws IllegalStateException.
        _viewPager = viewPager;
        _currentPage = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                _currentPage = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private int getPageCount() {
        PagerAdapter adapter = _viewPager != null ? _viewPager.getAdapter() : null;
        return adapter != null ? adapter.getCount() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Dots are 2 radii wide with 2 radii between them.
        int width = (int) (getPaddingLeft() + getPaddingRight() + Math.max(0, count * 4 - 2) * _radius) + 1;
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * _radius + _pagePaint.getStrokeWidth()) + 1;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - (count * 4 - 2) * _radius) / 2;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float cx = left + _radius + i * 4 * _radius;
            canvas.drawCircle(cx, cy, _radius, i == _currentPage ? _currentPaint : _pagePaint);
        }
    }
}
