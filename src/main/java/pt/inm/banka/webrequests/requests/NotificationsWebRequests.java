/*
 * Fetches notifications with a GET to the endpoint given at construction and parses the reply into
 * NotificationsResponseData.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import com.android.volley.Request;

import pt.inm.banka.webrequests.entities.responses.menu.NotificationsResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class NotificationsWebRequests extends BaseWebRequests {
    public NotificationsWebRequests(String builtEndpoint) {
        super(builtEndpoint);
    }

    public void getNotifications(Context screen, WebRequest _outgoingRequests, RequestManager.RequestListener<NotificationsResponseData> listener) {
        StringBuilder urlBuilder = initUrl();
        // Uses the builder directly so that the inherited _headers can be attached before the
        // listener. startRequest ends the chain because it sends the request.
        RequestManager.buildRequest(screen, _outgoingRequests, urlBuilder.toString(), Request.Method.GET)
                .withHeaders(_headers)
                .withRequestListener(listener, NotificationsResponseData.class)
                .startRequest();
    }
}
