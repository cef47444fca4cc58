/*
 * Menu entry that opens the movements fragment on the authenticated main screen, passing the
 * item's title, and reports 0 as its icon resource.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.fragments.movements.MovementsFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class BalancesMovementsMenuItem extends MenuItem {
	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
		mainScreen.addFragment(MovementsFragment.newInstance(getTitle()));
	}

	@Override
	public int getIconResource() {
		return 0;
	}
}
