package pt.inm.bai.views;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.AttributeSet;

import pt.inm.bai.applications.BaiApplication;

/**
 * TextInputLayout whose floating hint and error text use the app's semibold font.
 */
public class CustomTextInputLayout extends TextInputLayout
{
	public CustomTextInputLayout(Context context)
	{
		super(context);
		// Every constructor runs init, so views from layouts and from code get the same font.
		init();
	}

	public CustomTextInputLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public CustomTextInputLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init()
	{
		// Null until BaiApplication has loaded its fonts; the design library's font stays then.
		if (BaiApplication.OPENSANS_SEMIBOLD != null)
		{
			// Set after super, so it replaces the design library's default for the hint and error
			// text.
			setTypeface(BaiApplication.OPENSANS_SEMIBOLD);
		}
	}
}
