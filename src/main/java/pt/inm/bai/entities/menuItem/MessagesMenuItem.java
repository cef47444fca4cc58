/*
 * Menu entry that opens the messages fragment with a title read from the item_message_title string
 * resource rather than the item's own title; its icon resource is 0.
 */
package pt.inm.bai.entities.menuItem;

import pt.inm.bai.R;
import pt.inm.bai.interfaces.MenuItem;
import pt.inm.bai.ui.fragments.message.MessagesFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;

public class MessagesMenuItem extends MenuItem {
	@Override
	public void onItemClick(AuthenticatedMainScreen mainScreen) {
		mainScreen.addFragment(MessagesFragment.newInstance(mainScreen.getString(R.string.item_message_title)));
	}

	@Override
	public int getIconResource() {
		return 0;
	}
}
