/*
 * Menu entry that opens the historic payments fragment on the main screen with the item's title,
 * and returns the same payment icon selector as the payments entry.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.R;
import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.fragments.payments.HistoricPaymentFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class PaymentsHistoryMenuItem extends MenuItem {
	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
		mainScreen.addFragment(HistoricPaymentFragment.newInstance(getTitle()));
	}

	@Override
	public int getIconResource() {
		return R.drawable.payment_menu_icon_selector;
	}
}
