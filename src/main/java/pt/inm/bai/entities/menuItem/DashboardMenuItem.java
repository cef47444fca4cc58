/*
 * Menu entry that opens the dashboard fragment on the authenticated main screen, titled from this
 * item, and shows the dashboard icon selector drawable.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.R;
import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.fragments.dashboard.DashBoardFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class DashboardMenuItem extends MenuItem {
	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
		mainScreen.addFragment(DashBoardFragment.newInstance(getTitle()));
	}

	@Override
	public int getIconResource() {
		return R.drawable.dashboard_menu_icon_selector;
	}
}
