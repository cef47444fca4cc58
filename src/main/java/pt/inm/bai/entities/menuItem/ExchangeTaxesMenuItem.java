/*
 * Menu entry that opens the authenticated currency exchange fragment on the main screen with the
 * item's title, and returns 0 as its icon resource.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.fragments.exchange.authenticate.CurrencyExchangeAuthFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class ExchangeTaxesMenuItem extends MenuItem {
	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
		mainScreen.addFragment(CurrencyExchangeAuthFragment.newInstance(getTitle()));
	}

	@Override
	public int getIconResource() {
		return 0;
	}
}
