package pt.inm.bai.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * EditText in the app's fonts, chosen from the layout the same way as CustomTextView.
 */
public class CustomEditText extends AppCompatEditText
{
	public CustomEditText(Context context)
	{
		super(context);
		// Built in code there are no attributes, so only a bold default typeface selects a font.
		init(null);
	}

	public CustomEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(attrs);
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private void init(AttributeSet attrs)
	{
		// Must follow super, which has already applied textStyle from the layout or style.
		CustomTextView.applyTypeface(this, CustomTextView.getTypefaceCode(this, attrs));
	}
}
