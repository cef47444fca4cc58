/*
 * Menu entry that opens the historic operations fragment on the authenticated main screen, titled
 * from this item, and uses the black list icon drawable.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.R;
import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.fragments.HistoricOperationFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class OperationsHistoryMenuItem extends MenuItem {

	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
        mainScreen.addFragment(HistoricOperationFragment.newInstance(getTitle()));
	}

	@Override
	public int getIconResource() {
		return R.drawable.ic_list_black;
	}

}
