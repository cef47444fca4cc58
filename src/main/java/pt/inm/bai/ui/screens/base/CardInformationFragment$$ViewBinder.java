/*
 * Binds the six TextViews of CardInformationFragment (account, owner, card type, card number,
 * status and expiry date) by id, and nulls them on unbind. It implements the ButterKnife binder
 * interface directly, so there is no parent binder to call.
 */
package pt.inm.bai.ui.screens.base;

import android.view.View;

import butterknife.ButterKnife;

public class CardInformationFragment$$ViewBinder<T extends pt.inm.bai.ui.screens.base.CardInformationFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each findRequiredView fails with an error naming the field if the view is missing, so
		// the layout must contain all six ids.
		view = finder.findRequiredView(source, pt.inm.bai.R.id.card_information_fragment_account, "field 'card_information_fragment_account'");
		target.card_information_fragment_account = finder.castView(view, pt.inm.bai.R.id.card_information_fragment_account, "field 'card_information_fragment_account'");
		view = finder.findRequiredView(source, pt.inm.bai.R.id.card_information_first_owner, "field 'card_information_first_owner'");
		target.card_information_first_owner = finder.castView(view, pt.inm.bai.R.id.card_information_first_owner, "field 'card_information_first_owner'");
		view = finder.findRequiredView(source, pt.inm.bai.R.id.card_information_type_card, "field 'card_information_type_card'");
		target.card_information_type_card = finder.castView(view, pt.inm.bai.R.id.card_information_type_card, "field 'card_information_type_card'");
		view = finder.findRequiredView(source, pt.inm.bai.R.id.card_information_number_card, "field 'card_information_number_card'");
		target.card_information_number_card = finder.castView(view, pt.inm.bai.R.id.card_information_number_card, "field 'card_information_number_card'");
		view = finder.findRequiredView(source, pt.inm.bai.R.id.card_information_status, "field 'card_information_status'");
		target.card_information_status = finder.castView(view, pt.inm.bai.R.id.card_information_status, "field 'card_information_status'");
		view = finder.findRequiredView(source, pt.inm.bai.R.id.card_information_expiration_date, "field 'card_information_expiration_date'");
		target.card_information_expiration_date = finder.castView(view, pt.inm.bai.R.id.card_information_expiration_date, "field 'card_information_expiration_date'");
	}

	/**
	 * Nulling every field stops the fragment from keeping references to the views after unbinding.
	 */
	@Override public void unbind(T target) {
		target.card_information_fragment_account = null;
		target.card_information_first_owner = null;
		target.card_information_type_card = null;
		target.card_information_number_card = null;
		target.card_information_status = null;
		target.card_information_expiration_date = null;
	}
}
