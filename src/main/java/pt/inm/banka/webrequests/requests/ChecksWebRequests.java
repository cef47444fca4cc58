/*
 * Reads the supported check types, requests checks and confirms a check request by email. All
 * three call RequestManager directly with fixed methods, no shared headers and no validator. They
 * return nothing, so callers cannot keep the WebRequest. Requesting and confirming send the same
 * CheckRequestData body, to issue and to issue/sendmail.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import pt.inm.banka.webrequests.entities.requests.checks.CheckRequestData;
import pt.inm.banka.webrequests.entities.responses.checks.ListCheckTypesResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class ChecksWebRequests extends BaseWebRequests {

    /**
     * Path parts: types for getCheckTypes, issue for both writes, and sendmail appended after
     * issue for the confirmation.
     */
    private final String TYPE_PATH_PART = "types";
    private final String ISSUE_PATH_PART = "issue";
    private final String SEND_EMAIL_PARTIAL = "sendmail";

    public ChecksWebRequests(String _endpoint) {
        super(_endpoint);
    }

    /**
     * Get the check types supported
     *
     * @param context
     * @param appRequest
     * @param listener
     */
    public void getCheckTypes(Context context, WebRequest appRequest,
                              RequestManager.RequestListener<ListCheckTypesResponseData> listener) {
        final StringBuilder url = initUrl(TYPE_PATH_PART);

        // Fixed GET that ignores fixture mode; the response decodes to ListCheckTypesResponseData.
        RequestManager.buildRequest(context, appRequest, url.toString(), RequestManager.RequestMethod.GET)
                .withRequestListener(listener, ListCheckTypesResponseData.class)
                .startRequest();
    }

    /**
     * Request checks
     * @param context
     * @param appRequest
     * @param checkRequest
     * @param listener
     */
    public void requestChecks(Context context, WebRequest appRequest, CheckRequestData checkRequest,
                              RequestManager.RequestListener<Void> listener) {
        final StringBuilder url = initUrl(ISSUE_PATH_PART);

        // POST to endpoint/issue with the check data as the body; the Void listener gets no
        // response entity.
        RequestManager.buildRequest(context, appRequest, url.toString(), RequestManager.RequestMethod.POST)
                .withRequestListener(listener, Void.class)
                .withRequestEntity(checkRequest, CheckRequestData.class)
                .startRequest();
    }

    public void confirmRequestChecks(Context context, WebRequest appRequest, CheckRequestData checkRequest,
                                     RequestManager.RequestListener<Void> listener) {
        // The two parts give endpoint/issue/sendmail, with the same body type as requestChecks.
        final StringBuilder url = initUrl(ISSUE_PATH_PART, SEND_EMAIL_PARTIAL);

        RequestManager.buildRequest(context, appRequest, url.toString(), RequestManager.RequestMethod.POST)
                .withRequestListener(listener, Void.class)
                .withRequestEntity(checkRequest, CheckRequestData.class)
                .startRequest();
    }
}
