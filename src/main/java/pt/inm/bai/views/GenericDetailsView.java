/*
 * Vertical LinearLayout that stacks detail rows; every constructor path sets the orientation, and
 * a null child passed to addView(View) is logged as an error instead of being added.
 */
package pt.inm.bai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import pt.inm.webrequests.utils.DLog;

public class GenericDetailsView extends LinearLayout
{
	private static final String TAG = GenericDetailsView.class.getSimpleName();

	public GenericDetailsView(Context context)
	{
		this(context, null, 0);
	}

	public GenericDetailsView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public GenericDetailsView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}

	private void init()
	{
		this.setOrientation(VERTICAL);
	}

	@Override
	public void addView(View view) {
		// Only this one-argument overload checks for null.
		if(view != null)
		{
			super.addView(view);
		}
		else
		{
			DLog.e(TAG, "addView() _view is null");
		}
	}
}
