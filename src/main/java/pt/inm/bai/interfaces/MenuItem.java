/*
 * Base for menu entries: it holds the server menu data, takes its title from that data's name, and
 * leaves the icon and the click action to subclasses.
 */
package pt.inm.bai.interfaces;

import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.banka.webrequests.entities.responses.menu.MenuItemResponseData;

public abstract class MenuItem {
    private MenuItemResponseData _itemMenuResponse;

    public void setItemMenuResponse(MenuItemResponseData _itemMenuResponse) {
        this._itemMenuResponse = _itemMenuResponse;
    }

    public MenuItemResponseData getItemMenuResponse() {
        return _itemMenuResponse;
    }

    /**
     * Throws NullPointerException if called before setItemMenuResponse.
     */
    public String getTitle() {
        return _itemMenuResponse.getName();
    }

    public abstract int getIconResource();
    public abstract void onItemClick(AuthenticatedMainScreen screen);
}
