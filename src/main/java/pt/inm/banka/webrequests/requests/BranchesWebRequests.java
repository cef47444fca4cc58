/*
 * Fetches the branch list with one GET on the bare endpoint URL from initUrl and decodes the
 * response into a ListBranchResponseData.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import pt.inm.banka.webrequests.entities.responses.branch.ListBranchResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class BranchesWebRequests extends BaseWebRequests {

    public BranchesWebRequests(String _endpoint) {
        super(_endpoint);
    }

    /**
     * Get the list of branches.
     * @param context
     * @param appRequest
     * @param listener
     */
    public void getBranchesList(Context context, WebRequest appRequest, RequestManager.RequestListener<ListBranchResponseData> listener) {
        StringBuilder url = initUrl();

        // Unlike the other subclasses' direct RequestManager calls, this one adds the shared
        // User-Agent headers; the method is a fixed GET, and the WebRequest is not returned, so
        // the caller cannot keep it.
        RequestManager.buildRequest(context, appRequest, url.toString(), RequestManager.RequestMethod.GET)
                .withHeaders(_headers)
                .withRequestListener(listener, ListBranchResponseData.class)
                .startRequest();
    }

}
