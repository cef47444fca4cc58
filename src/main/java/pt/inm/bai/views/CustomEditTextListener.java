package pt.inm.bai.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * CustomEditText whose View.OnKeyListener also hears the delete key of soft keyboards. Those
 * keyboards usually delete through the input connection and send no key event, most of all when
 * the field is already empty; here a one-character delete is turned into a KEYCODE_DEL press, so
 * a listener can step back to the previous field (as the challenge digits do).
 */
public class CustomEditTextListener extends CustomEditText
{
	public CustomEditTextListener(Context context)
	{
		super(context);
	}

	public CustomEditTextListener(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public CustomEditTextListener(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs)
	{
		InputConnection target = super.onCreateInputConnection(outAttrs);
		// A view may return no connection. Then null is passed on and nothing is wrapped.
		return target != null ? new DeleteKeyInputConnection(target) : null;
	}

	private static class DeleteKeyInputConnection extends InputConnectionWrapper
	{
		DeleteKeyInputConnection(InputConnection target)
		{
			// mutable true lets the wrapped target be swapped later with setTarget.
			super(target, true);
		}

		@Override
		public boolean deleteSurroundingText(int beforeLength, int afterLength)
		{
			// Only a single backward delete becomes a key press. Longer or forward deletes, such
			// as clearing a selection, go to the target unchanged.
			if (beforeLength == 1 && afterLength == 0)
			{
				// Goes through the view's key dispatch, so the OnKeyListener sees it first; when the
				// listener does not consume it, the EditText deletes one character as usual.
				sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
				sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
				// Reports the delete as handled, since the key events above already carried it
				// out.
				return true;
			}
			return super.deleteSurroundingText(beforeLength, afterLength);
		}
	}
}
