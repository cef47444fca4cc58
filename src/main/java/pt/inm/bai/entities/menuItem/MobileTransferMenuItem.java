/*
 * Menu entry that opens the mobile transfer operation fragment on the authenticated main screen,
 * titled from this item, and returns 0 as its icon resource.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.fragments.operations.MobileTransferOperationFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class MobileTransferMenuItem extends MenuItem {
	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
		mainScreen.addFragment(MobileTransferOperationFragment.newInstance(getTitle()));
	}

	@Override
	public int getIconResource() {
		return 0;
	}
}
