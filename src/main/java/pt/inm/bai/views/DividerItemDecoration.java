/*
 * getItemOffsets reserves space equal to the drawable's intrinsic height below a row, and onDraw
 * paints the drawable into that gap. Both apply the same test, so they agree on which rows get a
 * line: with 4 items, positions 0 to 2 get a gap and a line, and position 3 gets neither.
 */
package pt.inm.bai.views;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the given drawable as a horizontal line under every row of a vertical list but the last.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration
{
	private Drawable _divider;

	public DividerItemDecoration(Drawable divider)
	{
		_divider = divider;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
	{
		int position = parent.getChildAdapterPosition(view);
		// NO_POSITION marks a row not tied to an adapter position, such as one being removed; it
		// gets no gap.
		if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1)
		{
			outRect.set(0, 0, 0, _divider.getIntrinsicHeight());
		}
		else
		{
			outRect.setEmpty();
		}
	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
	{
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();
		int lastPosition = state.getItemCount() - 1;

		for (int i = 0; i < parent.getChildCount(); i++)
		{
			View child = parent.getChildAt(i);
			int position = parent.getChildAdapterPosition(child);
			if (position == RecyclerView.NO_POSITION || position >= lastPosition)
			{
				continue;
			}
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// Adding the bottom margin and translation keeps the line just under the row while the
			// row is moved, as in item animations.
			int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
			_divider.setBounds(left, top, right, top + _divider.getIntrinsicHeight());
			_divider.draw(canvas);
		}
	}
}
