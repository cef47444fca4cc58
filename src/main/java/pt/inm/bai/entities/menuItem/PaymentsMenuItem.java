/*
 * Menu entry that supplies the payment icon selector; its click handler performs no action on the
 * main screen.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.R;
import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class PaymentsMenuItem extends MenuItem {

	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
	}

	@Override
	public int getIconResource() {
		return R.drawable.payment_menu_icon_selector;
	}
}
