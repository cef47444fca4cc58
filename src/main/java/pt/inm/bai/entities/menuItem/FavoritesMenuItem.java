/*
 * Menu entry that opens the favorites fragment with a title read from the favorite_item string
 * resource rather than from getTitle(); its icon resource is 0.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.R;
import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.fragments.favourites.FavoritesFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class FavoritesMenuItem extends MenuItem {
	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
		mainScreen.addFragment(FavoritesFragment.newInstance(mainScreen.getString(R.string.favorite_item)));
	}

	@Override
	public int getIconResource() {
		return 0;
	}
}
