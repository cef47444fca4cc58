package pt.inm.bai.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that ignores swipes: pages change only through setCurrentItem, e.g. from its tabs,
 * so horizontal gestures stay with the page content.
 */
public class ViewPagerNoSwipe extends ViewPager
{
	public ViewPagerNoSwipe(Context context)
	{
		super(context);
	}

	public ViewPagerNoSwipe(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		// Never intercepting leaves every touch with the child under it.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Touches that reach the pager itself are declined, so no drag or fling ever starts.
		return false;
	}
}
