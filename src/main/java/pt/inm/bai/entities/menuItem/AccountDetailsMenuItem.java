/*
 * Menu entry that, when clicked, pushes an account details fragment titled with the item's own
 * title onto the authenticated main screen, and reports 0 as its icon resource.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.fragments.accounts.AccountDetailsFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class AccountDetailsMenuItem extends MenuItem {
	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
		mainScreen.addFragment(AccountDetailsFragment.newInstance(getTitle()));
	}

	@Override
	public int getIconResource() {
		return 0;
	}
}
