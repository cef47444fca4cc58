/*
 * Menu entry that adds a beneficiaries fragment to the main screen, passing the item's title and a
 * true flag, and shows the beneficiaries icon.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.R;
import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.fragments.beneficiaries.BeneficiariesFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class BeneficiariesMenuItem extends MenuItem {
	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
		mainScreen.addFragment(BeneficiariesFragment.newInstance(getTitle(), true));
	}

	@Override
	public int getIconResource() {
		return R.drawable.ic_beneficiaries;
	}
}
