package pt.inm.bai.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.constant.TextTypefaces;

/**
 * TextView in the app's fonts. The typeface code comes from the layout: android:textStyle="bold"
 * gives TextTypefaces.OPENSANS_BOLD and android:fontFamily="sans-serif-medium" gives
 * TextTypefaces.OPENSANS_SEMIBOLD; any other text keeps the system font (code 0).
 */
public class CustomTextView extends AppCompatTextView
{
	private static final String ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android";
	private static final String SEMIBOLD_FONT_FAMILY = "sans-serif-medium";

	public CustomTextView(Context context)
	{
		super(context);
		applyTypeface(this, getTypefaceCode(this, null));
	}

	public CustomTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		applyTypeface(this, getTypefaceCode(this, attrs));
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		applyTypeface(this, getTypefaceCode(this, attrs));
	}

	/**
	 * Reads the typeface code of a text view just built from its layout attributes.
	 */
	static int getTypefaceCode(TextView view, AttributeSet attrs)
	{
		int typefaceCode = 0;

		// fontFamily is read raw from the layout tag, so it matches only when set on the view
		// itself, not through a style. It is checked first, so a bold sans-serif-medium view gets
		// semibold.
		if (attrs != null && SEMIBOLD_FONT_FAMILY.equals(attrs.getAttributeValue(ANDROID_NAMESPACE, "fontFamily")))
		{
			typefaceCode = TextTypefaces.OPENSANS_SEMIBOLD;
		}
		else if (view.getTypeface() != null && view.getTypeface().isBold())
		{
			// The typeface read here is the one super already built from textStyle, whether it
			// came from the layout or a style.
			typefaceCode = TextTypefaces.OPENSANS_BOLD;
		}

		return typefaceCode;
	}

	/**
	 * Sets the font of a typeface code. Code 0, or a font not loaded yet by BaiApplication, leaves
	 * the current typeface.
	 */
	static void applyTypeface(TextView view, int typefaceCode)
	{
		// Stays null for code 0 and for any unknown code, so the switch needs no default.
		Typeface typeface = null;

		switch (typefaceCode)
		{
			case TextTypefaces.OPENSANS_BOLD:
				typeface = BaiApplication.OPENSANS_BOLD;
				break;
			case TextTypefaces.OPENSANS_SEMIBOLD:
				typeface = BaiApplication.OPENSANS_SEMIBOLD;
				break;
		}

		// The font file already is bold or semibold, so no synthetic style is added on top.
		if (typeface != null)
		{
			view.setTypeface(typeface, Typeface.NORMAL);
		}
	}
}
