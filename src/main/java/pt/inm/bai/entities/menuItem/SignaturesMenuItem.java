/*
 * Menu entry that opens the signatures operation fragment on the main screen with the item's
 * title, and returns the same approvals icon selector that the approvals entry uses.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.R;
import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.fragments.operations.signatures.SignaturesOperationFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class SignaturesMenuItem extends MenuItem {
    @Override
    public void onItemClick(AuthenticatedMainScreen mainScreen) {
        mainScreen.addFragment(SignaturesOperationFragment.newInstance(getTitle()));
    }

    @Override
    public int getIconResource() {
        return R.drawable.approvals_menu_icon_selector;
    }
}
