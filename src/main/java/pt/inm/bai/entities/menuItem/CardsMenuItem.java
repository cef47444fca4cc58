/*
 * Menu entry that opens the cards fragment, titled from this item, on the authenticated main
 * screen and shows the card menu icon selector.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.R;
import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.fragments.cards.CardsFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class CardsMenuItem extends MenuItem {
	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
		mainScreen.addFragment(CardsFragment.newInstance(getTitle()));
	}

	@Override
	public int getIconResource() {
		return R.drawable.card_menu_icon_selector;
	}
}
