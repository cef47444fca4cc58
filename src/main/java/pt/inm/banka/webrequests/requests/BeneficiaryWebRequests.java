package pt.inm.banka.webrequests.requests;

import android.content.Context;

import pt.inm.banka.webrequests.entities.requests.beneficiary.CreateBeneficiaryRequestData;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeQueryStringArgs;
import pt.inm.banka.webrequests.entities.responses.beneficiary.BeneficiaryResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

/**
 * Requests for the beneficiary resource under the endpoint. None of these calls send _headers.
 */
public class BeneficiaryWebRequests extends BaseWebRequests {

    public BeneficiaryWebRequests(String _endpoint) {
        super(_endpoint);
    }

    /**
     * Returns list of all beneficiaries.
     * @param context
     * @param appRequest
     * @param listener
     * @return
     */
    public WebRequest getBeneficiaryList(Context context, WebRequest appRequest,
                                         RequestManager.RequestListener<BeneficiaryResponseData[]> listener) {
        StringBuilder url = initUrl();

        // Built directly with a fixed GET rather than getMethodType, and without the User-Agent
        // header.
        return RequestManager.buildRequest(context, appRequest, url.toString(), RequestManager.RequestMethod.GET)
                .withRequestListener(listener, BeneficiaryResponseData[].class)
                .startRequest();
    }

    /**
     * Gets a beneficiary by id
     * @param context
     * @param appRequest
     * @param id
     * @param listener
     * @return
     */
    public WebRequest getBeneficiary(Context context, WebRequest appRequest,
                                     long id, RequestManager.RequestListener<BeneficiaryResponseData> listener) {
        StringBuilder url = initUrl(String.valueOf(id));

        return RequestManager.buildRequest(context, appRequest, url.toString(), RequestManager.RequestMethod.GET)
                .withRequestListener(listener, BeneficiaryResponseData.class)
                .startRequest();
    }

    /**
     * Creates a beneficiary.
     * @param context
     * @param appRequest
     * @param beneficiaryRequest
     * @param challengeQueryStringArgs
     * @param requestListener
     * @param validator
     * @return
     */
    public WebRequest createBeneficiary(Context context, WebRequest appRequest,
                                        CreateBeneficiaryRequestData beneficiaryRequest, ChallengeQueryStringArgs challengeQueryStringArgs,
                                        RequestManager.RequestListener<BeneficiaryResponseData> requestListener, RequestManager.ResponseValidator validator) {

        final StringBuilder url = initUrl();
        // The challenge arguments are optional, and without them the URL only carries the common
        // parameters. addQueryParams would also return early on null.
        if (challengeQueryStringArgs != null) {
            addQueryParams(url, challengeQueryStringArgs);
        }

        // POST with a body. The validator checks the response before the listener gets it.
        return RequestManager.buildRequest(context, appRequest, url.toString(), RequestManager.RequestMethod.POST)
                .withRequestListener(requestListener, BeneficiaryResponseData.class)
                .withRequestEntity(beneficiaryRequest, CreateBeneficiaryRequestData.class)
                .withResponseValidator(validator)
                .startRequest();
    }

    /**
     * Updates a beneficiary
     * @param context
     * @param appRequest
     * @param id
     * @param beneficiary
     * @param challengeQueryStringArgs
     * @param requestListener
     * @param validator
     * @return
     */
    public WebRequest updateBeneficiary(Context context, WebRequest appRequest,
                                        long id, CreateBeneficiaryRequestData beneficiary, ChallengeQueryStringArgs challengeQueryStringArgs,
                                        RequestManager.RequestListener<BeneficiaryResponseData> requestListener, RequestManager.ResponseValidator validator) {

        final StringBuilder url = initUrl(String.valueOf(id));
        if (challengeQueryStringArgs != null) {
            addQueryParams(url, challengeQueryStringArgs);
        }

        // PUT on the id path, with the same body type as create.
        return RequestManager.buildRequest(context, appRequest, url.toString(), RequestManager.RequestMethod.PUT)
                .withRequestListener(requestListener, BeneficiaryResponseData.class)
                .withRequestEntity(beneficiary, CreateBeneficiaryRequestData.class)
                .withResponseValidator(validator)
                .startRequest();
    }

    /**
     * Deletes a beneficiary
     * @param context
     * @param appRequest
     * @param id
     * @param listener
     * @return
     */
    public WebRequest deleteBeneficiary(Context context, WebRequest appRequest,
                                        long id, RequestManager.RequestListener<Void> listener) {

        final StringBuilder url = initUrl(String.valueOf(id));

        // DELETE on the id path deletes one beneficiary. The same method on the bare endpoint
        // deletes all of them.
        return RequestManager.buildRequest(context, appRequest, url.toString(), RequestManager.RequestMethod.DELETE)
                .withRequestListener(listener, Void.class)
                .startRequest();
    }

    /**
     * Deletes all beneficiaries
     * @param context
     * @param appRequest
     * @param listener
     * @return
     */
    public WebRequest deleteAllBeneficiaries(Context context, WebRequest appRequest,
                                             RequestManager.RequestListener<Void> listener) {

        final StringBuilder url = initUrl();

        // Same method type as deleteBeneficiary, but on the root URL with no id, so the request
        // applies to every beneficiary.
        return RequestManager.buildRequest(context, appRequest, url.toString(), RequestManager.RequestMethod.DELETE)
                .withRequestListener(listener, Void.class)
                .startRequest();
    }
}
