/*
 * Keeps one view per position in a SparseArray and leaves building each view to subclasses through
 * getView. instantiateItem passes any cached view to getView as convertView, caches the result and
 * adds it to the container. destroyItem removes both the view and its cache entry. The returned
 * view itself is the page object.
 */
package pt.inm.bai.adapter;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ViewPagerAdapter<T> extends PagerAdapter {
	protected List<T> _items;
	private SparseArray<View> _views;

	public ViewPagerAdapter(List<T> items) {
		_items = items;
		_views = new SparseArray<View>();
	}

	public T getItem(int position) {
		return _items.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View contentView = null;
		// The cache is checked only when it holds more entries than the position. With positions 0
		// and 1 cached, position 1 reuses its view, but position 3 gets null.
		if (_views.size() > position) {
			View view = _views.get(position);
			if (view != null)
				contentView = view;
		}
		contentView = getView(position, contentView, container);
		_views.put(position, contentView);
		container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return contentView;
	}

	@Override
	public int getCount() {
		return _items.size();
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object obj) {
		try {
			container.removeView((View) obj);
			_views.remove(position);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	protected abstract View getView(int position, View convertView, ViewGroup container);
}
