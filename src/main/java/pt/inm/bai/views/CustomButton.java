package pt.inm.bai.views;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * Button in the app's fonts, chosen from the layout the same way as CustomTextView.
 */
public class CustomButton extends AppCompatButton
{
	public CustomButton(Context context)
	{
		super(context);
		// With no AttributeSet, fontFamily cannot be read; only a bold default typeface picks a
		// font.
		init(null);
	}

	public CustomButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(attrs);
	}

	public CustomButton(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private void init(AttributeSet attrs)
	{
		// Runs after super, so the typeface from the layout and style is already set when it is
		// read.
		CustomTextView.applyTypeface(this, CustomTextView.getTypefaceCode(this, attrs));
	}
}
