/*
 * Menu entry that opens the interbank operation fragment on the authenticated main screen using
 * the item's title; its icon resource is 0.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.fragments.operations.InterBankOperationFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class InterbankMenuItem extends MenuItem {
	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
		mainScreen.addFragment(InterBankOperationFragment.newInstance(getTitle()));
	}

	@Override
	public int getIconResource() {
		return 0;
	}
}
