/*
 * Menu entry that opens the intrabank operation fragment on the authenticated main screen using
 * the item's title; its icon resource is 0.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.fragments.operations.IntraBankOperationFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class IntrabankMenuItem extends MenuItem {
	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
		mainScreen.addFragment(IntraBankOperationFragment.newInstance(getTitle()));
	}

	@Override
	public int getIconResource() {
		return 0;
	}
}
