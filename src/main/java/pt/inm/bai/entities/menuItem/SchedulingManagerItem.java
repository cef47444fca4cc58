/*
 * Menu entry that adds the scheduling manager fragment, titled with the item's title, to the
 * authenticated main screen; its icon resource is 0.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.fragments.SchedulingManagerFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class SchedulingManagerItem extends MenuItem{
	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
		mainScreen.addFragment(SchedulingManagerFragment.newInstance(getTitle()));
	}

	@Override
	public int getIconResource() {
		return 0;
	}
}
