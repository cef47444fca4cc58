/*
 * Menu entry that opens the historic transfers fragment on the authenticated main screen using the
 * item's title; its icon resource is 0.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.fragments.transfers.HistoricTransfersFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class TransfersHistoryMenuItem extends MenuItem {
	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
		mainScreen.addFragment(HistoricTransfersFragment.newInstance(getTitle()));
	}

	@Override
	public int getIconResource() {
		return 0;
	}
}
