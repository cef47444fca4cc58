/*
 * Submits a challenge and asks for a challenge to be sent again, both as POST with a
 * ChallengeRequestData body. Both go through getMethodType, so in fixture mode they become GET
 * against the .json file. They call RequestManager directly and so send no User-Agent header.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeRequestData;
import pt.inm.banka.webrequests.entities.responses.challenge.AfterChallengeResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class ChallengesWebRequests extends BaseWebRequests {

    /**
     * Sub-path under the endpoint, used by resendChallenge.
     */
    private final String RESEND_PATH_PART = "reSend";

    public ChallengesWebRequests(String _endpoint) {
        super(_endpoint);
    }

    /**
     * Challenge
     *
     * @param context
     * @param appRequest
     * @param requestData
     * @param requestListener
     * @param responseEntityClass
     * @param responseValidator
     * @param <T>
     * @return
     */
    public <T extends AfterChallengeResponseData> WebRequest challenge(Context context, WebRequest appRequest, ChallengeRequestData requestData,
                                           RequestManager.RequestListener<T> requestListener, Class<T> responseEntityClass, RequestManager.ResponseValidator<?> responseValidator) {
        // The caller picks the response class, which can be any subtype of
        // AfterChallengeResponseData, so one method serves different results; the validator's type
        // is left open with ?.
        final StringBuilder url = initUrl();

        return RequestManager.buildRequest(context, appRequest, url.toString(), getMethodType(RequestManager.RequestMethod.POST))
                .withRequestListener(requestListener, responseEntityClass)
                .withRequestEntity(requestData, ChallengeRequestData.class)
                .withResponseValidator(responseValidator)
                .startRequest();
    }

    /**
     * ReSend
     *
     * @param context
     * @param appRequest
     * @param requestData
     * @param requestListener
     * @return
     */
    public WebRequest resendChallenge(Context context, WebRequest appRequest, ChallengeRequestData requestData,
                                           RequestManager.RequestListener<Void> requestListener) {
        // The path is endpoint/reSend; the response has no body, so it decodes to Void and no
        // validator is set.
        final StringBuilder url = initUrl(RESEND_PATH_PART);

        return RequestManager.buildRequest(context, appRequest, url.toString(), getMethodType(RequestManager.RequestMethod.POST))
                .withRequestListener(requestListener, Void.class)
                .withRequestEntity(requestData, ChallengeRequestData.class)
                .startRequest();
    }
}
