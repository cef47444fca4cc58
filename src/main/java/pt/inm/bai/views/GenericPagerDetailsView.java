/*
 * Vertical container that, once init() is called, builds a TabLayout above a ViewPager and exposes
 * both, so callers can attach an adapter and link the tabs to the pager. The constructors build
 * nothing, so both getters return null until init() has run.
 */
package pt.inm.bai.views;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import pt.inm.bai.R;
import pt.inm.bai.helpers.ViewsHelper;

public class GenericPagerDetailsView extends LinearLayout
{
	private TabLayout _tabLayout;
	private ViewPager _viewPager;

	public GenericPagerDetailsView(Context context)
	{
		this(context, null, 0);
	}

	public GenericPagerDetailsView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public GenericPagerDetailsView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public void init()
	{
		// Clearing first lets init() run again without stacking a second tab bar and pager; each
		// call creates new instances.
		this.removeAllViews();

		this.setOrientation(VERTICAL);
		Context context = getContext();
		_tabLayout = new TabLayout(context);
		this.addView(_tabLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

		_viewPager = new ViewPager(context);
		this.addView(_viewPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Fragment pager adapters tag their pages by the pager's id, so each pager gets its own
		// generated id.
		_viewPager.setId(ViewsHelper.generateViewId());

		_tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.color_back_ground_home_screen_end_color));
		_tabLayout.setTabTextColors(ContextCompat.getColor(context, R.color.steel), ContextCompat.getColor(context, R.color.color_back_ground_home_screen_end_color));
		_tabLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
	}

	public TabLayout getTabLayout()
	{
		return _tabLayout;
	}

	public ViewPager getViewPager()
	{
		return _viewPager;
	}
}
