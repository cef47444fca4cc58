/*
 * Binds the card image view and the loader layout of the pager item fragment as required views,
 * and clears both on unbind. The fragment's image callbacks check these fields for null before
 * they touch the views.
 */
package pt.inm.bai.ui.fragments.cards;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import pt.inm.bai.R;

public class CardPagerItemFragment$$ViewBinder<T extends CardPagerItemFragment> implements ButterKnife.ViewBinder<T> {
	@Override 
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {

		View view;
		view = (View) finder.findRequiredView(source, R.id.card_bg_image, "field 'cardImageView'");
		target.cardImageView = (ImageView) finder.castView(view, R.id.card_bg_image, "field 'cardImageView'");
		view = (View) finder.findRequiredView(source, R.id.card_loader_layout, "field 'loaderLayout'");
		target.loaderLayout = view;
	}

	@Override 
	public void unbind(T target) {

		target.cardImageView = null;
		target.loaderLayout = null;
	}
}
