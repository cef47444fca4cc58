/*
 * Lists the user's channels and disables a channel. Both call RequestManager directly, without the
 * shared User-Agent header, using fixed methods that ignore fixture mode. Disabling posts a
 * DisableChannelRequestData to the disable sub-path, adds the challenge arguments as query
 * parameters and runs a validator on the response.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeQueryStringArgs;
import pt.inm.banka.webrequests.entities.requests.channel.DisableChannelRequestData;
import pt.inm.banka.webrequests.entities.responses.channel.ChannelResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class ChannelsWebRequests extends BaseWebRequests {

    /**
     * Path part used by disableChannel.
     */
    private final String DISABLE_PATH_PART = "disable";

    public ChannelsWebRequests(String _endpoint) {
        super(_endpoint);
    }

    /**
     *    Returns list of user's channels
     * @param context
     * @param appRequest
     * @param listener
     * @return
     */
    public WebRequest getChannels(Context context, WebRequest appRequest,
                                  RequestManager.RequestListener<ChannelResponseData[]> listener){
        StringBuilder url = initUrl();

        // Fixed GET; the response decodes to an array of channels.
        return RequestManager.buildRequest(context, appRequest, url.toString(), RequestManager.RequestMethod.GET)
                .withRequestListener(listener, ChannelResponseData[].class).startRequest();
    }

    public WebRequest disableChannel(Context context, WebRequest appRequest,
                                         DisableChannelRequestData disableChannelRequestData,
                                         RequestManager.RequestListener<Void> listener,
                                         RequestManager.ResponseValidator responseValidator,
                                         ChallengeQueryStringArgs challengeQueryStringArgs) {
        StringBuilder url = initUrl(DISABLE_PATH_PART);
        // Null challenge arguments are allowed, because addQueryParams then leaves the URL as it
        // is.
        addQueryParams(url, challengeQueryStringArgs);

        // A fixed POST that does not go through getMethodType, so fixture mode still uses POST
        // for this call.
        return RequestManager.buildRequest(context, appRequest, url.toString(), RequestManager.RequestMethod.POST)
                .withRequestListener(listener, Void.class)
                .withRequestEntity(disableChannelRequestData, DisableChannelRequestData.class)
                .withResponseValidator(responseValidator)
                .startRequest();
    }
}
