/*
 * Menu entry that adds the request-checks fragment, titled with the item's title, to the main
 * screen; its icon resource is 0.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.fragments.RequestChecksFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class CheckMenuItem extends MenuItem{
	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
		mainScreen.addFragment(RequestChecksFragment.newInstance(getTitle()));
	}

	@Override
	public int getIconResource() {
		return 0;
	}
}
