/*
 * Menu entry that supplies only the current account icon selector; its click handler performs no
 * action on the main screen.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.R;
import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class AccountsMenuItem extends MenuItem {

	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
	}

	@Override
	public int getIconResource() {
		return R.drawable.current_account_menu_icon_selector;
	}
}
