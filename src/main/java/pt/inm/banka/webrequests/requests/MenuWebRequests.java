/*
 * Fetches the menu as an array of MenuItemResponseData by sending a GET to the endpoint given at
 * construction, with no added path segments or query string.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import com.android.volley.Request;

import pt.inm.banka.webrequests.entities.responses.menu.MenuItemResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class MenuWebRequests extends BaseWebRequests {

    public MenuWebRequests(String builtEndpoint) {
        super(builtEndpoint);
    }

    public WebRequest getMenu(Context screen, WebRequest _outgoingRequests, RequestManager.RequestListener<MenuItemResponseData[]> requestListener) {
        // Calling initUrl with no parts leaves the URL as the endpoint alone.
        StringBuilder urlBuilder = initUrl();
        return startRequest(screen, _outgoingRequests, urlBuilder.toString(), Request.Method.GET, requestListener, MenuItemResponseData[].class);
    }
}
