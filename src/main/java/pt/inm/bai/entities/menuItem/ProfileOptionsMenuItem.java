/*
 * Menu entry that opens the profile options fragment on the authenticated main screen, titled from
 * this item, and uses the sidebar profile icon drawable.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.R;
import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.fragments.profile.ProfileOptionsFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class ProfileOptionsMenuItem extends MenuItem {
	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
		mainScreen.addFragment(ProfileOptionsFragment.newInstance(getTitle()));
	}

	@Override
	public int getIconResource() {
		return R.drawable.sidebar_profile_icon;
	}
}
