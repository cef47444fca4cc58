/*
 * Menu entry that adds the extracts fragment, titled from this item, to the authenticated main
 * screen; its icon resource is 0.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.fragments.ExtractsFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class ExtractsMenuItem extends MenuItem {
	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
		mainScreen.addFragment(ExtractsFragment.newInstance(getTitle()));
	}

	@Override
	public int getIconResource() {
		return 0;
	}
}
