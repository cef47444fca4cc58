/*
 * Menu entry that opens the authenticated contact fragment on the main screen with the item's
 * title and uses the sidebar contact icon drawable.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.R;
import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.fragments.contact.authenticate.ContactFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class ContactMenuItem extends MenuItem {
	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
		mainScreen.addFragment(ContactFragment.newInstance(getTitle()));
	}

	@Override
	public int getIconResource() {
		return R.drawable.sidebar_contact_icon;
	}
}
