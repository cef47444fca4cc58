/*
 * Menu entry that opens the payment operators fragment, titled with the item's title, on the
 * authenticated main screen; its icon resource is 0.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.fragments.payments.PaymentOperatorsFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class NewPaymentItem extends MenuItem {
    @Override
    public void onItemClick(AuthenticatedMainScreen mainScreen) {
        mainScreen.addFragment(PaymentOperatorsFragment.newInstance(getTitle()));
    }

    @Override
    public int getIconResource() {
        return 0;
    }
}
