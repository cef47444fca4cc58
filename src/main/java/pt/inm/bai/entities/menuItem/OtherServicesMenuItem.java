/*
 * Menu entry that supplies only the other services icon selector; clicking it runs no action on
 * the main screen.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.R;
import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class OtherServicesMenuItem extends MenuItem {
	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
	}

	@Override
	public int getIconResource() {
		return R.drawable.other_services_menu_icon_selector;
	}
}
