package pt.inm.bai.views;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Fast-scroll bar laid beside a RecyclerView: a handle that follows the list's scroll and can be
 * dragged to jump through it, and a bubble beside the handle that, while dragging, shows the text
 * the list's adapter gives for the row reached (when the adapter is a BubbleTextGetter).
 */
public class RecyclerViewFastScroller extends LinearLayout
{
	/**
	 * Implemented by an adapter to name the row at a position in the bubble, e.g. its first letter.
	 */
	public interface BubbleTextGetter
	{
		String getTextToShowInBubble(int pos);
	}

	private TextView _bubble;
	private View _handle;
	private RecyclerView _recyclerView;
	private int _height;

	private final RecyclerView.OnScrollListener _onScrollListener = new RecyclerView.OnScrollListener()
	{
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy)
		{
			updateHandleFromList();
		}
	};

	public RecyclerViewFastScroller(Context context)
	{
		super(context);
		init();
	}

	public RecyclerViewFastScroller(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}

	public RecyclerViewFastScroller(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init()
	{
		setOrientation(HORIZONTAL);
		setClipChildren(false);
	}

	/**
	 * Inflates the scroller's look into this view and takes the bubble (a TextView) and the handle
	 * from it. The bubble shows only while the handle is dragged.
	 */
	public void setViewsToUse(@LayoutRes int layoutResId, @IdRes int bubbleResId, @IdRes int handleResId)
	{
		LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
		_bubble = (TextView) findViewById(bubbleResId);
		_bubble.setVisibility(INVISIBLE);
		_handle = findViewById(handleResId);
		// Places the handle when the list was set first. Otherwise it waits for the next scroll or
		// size change.
		updateHandleFromList();
	}

	public void setRecyclerView(RecyclerView recyclerView)
	{
		// recyclerView must not be null. Setting the same list again adds no second listener, and
		// a new list takes the listener from the old one.
		if (_recyclerView != recyclerView)
		{
			if (_recyclerView != null)
			{
				_recyclerView.removeOnScrollListener(_onScrollListener);
			}
			_recyclerView = recyclerView;
			_recyclerView.addOnScrollListener(_onScrollListener);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// The track is this view's own height. The handle is placed again so it keeps its share
		// after a resize.
		_height = h;
		updateHandleFromList();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Before setViewsToUse there is no handle, so touches are treated as in a plain
		// LinearLayout.
		if (_handle == null)
		{
			return super.onTouchEvent(event);
		}

		switch (event.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
				// Only a touch on the handle's column starts a drag; the bubble's side lets it through.
				if (event.getX() < _handle.getX())
				{
					// Declining the down also leaves the rest of that gesture to other views.
					return false;
				}
				// Selected marks a drag in progress, and updateHandleFromList then leaves the
				// handle to the finger.
				_handle.setSelected(true);
				_bubble.setVisibility(VISIBLE);
				// falls through: the handle jumps to the touched height at once
			case MotionEvent.ACTION_MOVE:
				// Must come first, since the row is worked out from the handle's new Y.
				setPositions(event.getY());
				scrollListToHandle();
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				_handle.setSelected(false);
				_bubble.setVisibility(INVISIBLE);
				// The handle stays where it was let go, and the next list scroll moves it again.
				return true;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Scrolls the list to the row whose share of the list matches the handle's share of the track,
	 * and names that row in the bubble.
	 */
	private void scrollListToHandle()
	{
		if (_recyclerView == null || _recyclerView.getAdapter() == null)
		{
			return;
		}
		RecyclerView.Adapter adapter = _recyclerView.getAdapter();
		int itemCount = adapter.getItemCount();
		if (itemCount == 0)
		{
			return;
		}

		// E.g. height 500, handle 100: track 400. A handle at Y 200 over 50 rows gives 0.5 × 50 =
		// row 25. At the bottom, the clamp gives row 49, not 50.
		int track = _height - _handle.getHeight();
		float proportion = track > 0 ? _handle.getY() / track : 0f;
		int position = Math.min(Math.max((int) (proportion * itemCount), 0), itemCount - 1);

		RecyclerView.LayoutManager layoutManager = _recyclerView.getLayoutManager();
		if (layoutManager instanceof LinearLayoutManager)
		{
			((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
		}
		else
		{
			_recyclerView.scrollToPosition(position);
		}

		if (adapter instanceof BubbleTextGetter)
		{
			_bubble.setText(((BubbleTextGetter) adapter).getTextToShowInBubble(position));
		}
	}

	/**
	 * Moves the handle to follow the list, unless the user is dragging it.
	 */
	private void updateHandleFromList()
	{
		if (_handle == null || _recyclerView == null || _handle.isSelected())
		{
			return;
		}
		int offset = _recyclerView.computeVerticalScrollOffset();
		// Range is the part that can actually be scrolled, so offset / range runs from 0 to 1. A
		// list that fits gives range 0, and the handle stays at the top.
		int range = _recyclerView.computeVerticalScrollRange() - _recyclerView.computeVerticalScrollExtent();
		float proportion = range > 0 ? offset / (float) range : 0f;

		int handleHeight = _handle.getHeight();
		// Passes the handle's centre. E.g. at proportion 1 it is height - handleHeight / 2, which
		// setPositions turns into a top of height - handleHeight.
		setPositions(handleHeight / 2f + proportion * (_height - handleHeight));
	}

	/**
	 * Centres the handle on y, kept inside the track, with the bubble's bottom at the handle's
	 * centre.
	 */
	private void setPositions(float y)
	{
		int handleHeight = _handle.getHeight();
		// The upper bound is never below 0, so a handle taller than this view sticks to the top.
		float handleTop = Math.min(Math.max(y - handleHeight / 2f, 0), Math.max(_height - handleHeight, 0));
		_handle.setY(handleTop);

		int bubbleHeight = _bubble.getHeight();
		// The bubble never rises above the top edge. Near the top it sits lower than the handle's
		// centre.
		_bubble.setY(Math.max(handleTop + handleHeight / 2f - bubbleHeight, 0));
	}
}
