/*
 * Builds request URLs for payment services under the endpoint given at construction, covering
 * reference payments, multichoice package lookup, client validation and payment, and phone
 * recharges, then sends each one through the request machinery inherited from BaseWebRequests.
 * Each method passes path constants and caller-supplied identifiers to initUrl in the order they
 * should appear, so the argument order is the URL order. The pay methods append challenge query
 * arguments and POST a body, while the lookups are GETs with no body that name the class the reply
 * is parsed into. Every call hands the caller's existing WebRequest and listener on to the request
 * builder.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import com.android.volley.Request;

import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeQueryStringArgs;
import pt.inm.banka.webrequests.entities.requests.payments.PaymentRequestData;
import pt.inm.banka.webrequests.entities.requests.payments.mz_payments.multichoice.MultichoicePaymentRequestData;
import pt.inm.banka.webrequests.entities.responses.payments.mz_services.multichoice.ListBusinessUnitsResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.mz_services.multichoice.ListInterbancosMultichoicePackageResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.mz_services.multichoice.MultichoiceValidationResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.mz_services.recharges.ListRechargeServiceResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class MZPaymentsWebRequests extends BaseWebRequests {

    private final String INTERBANCOS_SERVICE_PATH_PART = "interbancos_service";
    private final String INTERBANCOS_MULTICHOICE_PATH_PART = "interbancos_multichoice";
    private final String INTERBANCOS_RECHARGE_PATH_PART = "interbancos_recharge";

    private final String REFERENCES_PATH_PART = "references";
    private final String ENTITY_PATH_PART = "entity";
    private final String PAY_PATH_PART = "pay";
    private final String MULTICHOICE_PATH_PART = "multichoice";
    private final String VALIDATE_CLIENT_PATH_PART = "validateClient";
    private final String BUSINESS_ID_PATH_PART = "businessId";
    private final String RECHARGE_PATH_PART = "recharge";
    private final String SERVICE_PATH_PART = "service";
    private final String ALL_PATH_PART = "all";

    public MZPaymentsWebRequests(String builtEndpoint) {
        super(builtEndpoint);
    }

    /**
     * POSTs the payment body to references/{entityId}/entity/{referenceNumber}/pay. The challenge
     * arguments become the query string before sending, and the reply is parsed as Void. The
     * response validator goes to startRequest alongside the listener.
     */
    public WebRequest payInterbancosService(Context screen, String entityId, String referenceNumber, PaymentRequestData requestData, WebRequest outgoingRequests, RequestManager.RequestListener<Void> requestListener, ChallengeQueryStringArgs queryStringArgs, RequestManager.ResponseValidator responseValidator) {
        StringBuilder urlBuilder = initUrl(REFERENCES_PATH_PART, entityId, ENTITY_PATH_PART, referenceNumber, PAY_PATH_PART);
        addQueryParams(urlBuilder, queryStringArgs);
        return startRequest(screen, outgoingRequests, urlBuilder.toString(), Request.Method.POST, requestData, PaymentRequestData.class, requestListener, Void.class, responseValidator);
    }

    /**
     * GETs multichoice/service/{userCardNumber}. The business units call uses the same prefix with
     * the literal "all" as its third segment, so both share one path level.
     */
    public WebRequest getInterbancosMultichoiceList(Context screen, WebRequest _outgoingRequests, String userCardNumber, RequestManager.RequestListener<ListInterbancosMultichoicePackageResponseData> requestListener) {
        StringBuilder urlBuilder = initUrl(MULTICHOICE_PATH_PART, SERVICE_PATH_PART, userCardNumber);
        return startRequest(screen, _outgoingRequests, urlBuilder.toString(), Request.Method.GET, requestListener, ListInterbancosMultichoicePackageResponseData.class);
    }

    public WebRequest validateInterbancosMultichoiceClient(Context screen, String userCardNumber, String businessId, WebRequest _outgoingRequests, RequestManager.RequestListener<MultichoiceValidationResponseData> requestListener) {
        // The literal businessId segment labels the value that follows it, for example
        // multichoice/validateClient/{card}/businessId/{id}.
        StringBuilder urlBuilder = initUrl(MULTICHOICE_PATH_PART, VALIDATE_CLIENT_PATH_PART, userCardNumber, BUSINESS_ID_PATH_PART, businessId);
        return startRequest(screen, _outgoingRequests, urlBuilder.toString(), Request.Method.GET, requestListener, MultichoiceValidationResponseData.class);
    }

    public WebRequest payInterbancosMultichoice(Context screen, String entityId, String referenceNumber, WebRequest _outgoingRequests, MultichoicePaymentRequestData requestData, RequestManager.RequestListener<Void> requestListener, ChallengeQueryStringArgs queryStringArgs, RequestManager.ResponseValidator responseValidator) {
        // Same shape and query handling as payInterbancosService, but under the multichoice prefix
        // and with the multichoice body class.
        StringBuilder urlBuilder = initUrl(MULTICHOICE_PATH_PART, entityId, ENTITY_PATH_PART, referenceNumber, PAY_PATH_PART);
        addQueryParams(urlBuilder, queryStringArgs);
        return startRequest(screen, _outgoingRequests, urlBuilder.toString(), Request.Method.POST, requestData, MultichoicePaymentRequestData.class, requestListener, Void.class, responseValidator);
    }

    public WebRequest getInterbancosMultichoiceBusinessUnitsList(Context screen, WebRequest _outgoingRequests, RequestManager.RequestListener<ListBusinessUnitsResponseData> requestListener) {
        // The fixed "all" segment takes the place where getInterbancosMultichoiceList puts a card
        // number.
        StringBuilder urlBuilder = initUrl(MULTICHOICE_PATH_PART, SERVICE_PATH_PART, ALL_PATH_PART);
        return startRequest(screen, _outgoingRequests, urlBuilder.toString(), Request.Method.GET, requestListener, ListBusinessUnitsResponseData.class);
    }

    public WebRequest getInterbancosRechargeList(Context screen, String challengeId, WebRequest _outgoingRequests, RequestManager.RequestListener<ListRechargeServiceResponseData> requestListener) {
        // The value passed as challengeId is used as the third path segment after recharge/entity.
        StringBuilder urlBuilder = initUrl(RECHARGE_PATH_PART, ENTITY_PATH_PART, challengeId);
        return startRequest(screen, _outgoingRequests, urlBuilder.toString(), Request.Method.GET, requestListener, ListRechargeServiceResponseData.class);
    }

    /**
     * Returns nothing and builds the request directly with RequestManager's builder instead of
     * startRequest, so no response validator is attached and the caller gets no WebRequest back.
     */
    public void payInterbancosRecharge(Context screen, WebRequest _outgoingRequests, String MSIN, String referenceNumber, PaymentRequestData requestData, ChallengeQueryStringArgs challengeQueryStringArgs, RequestManager.RequestListener<Void> requestListener) {
        StringBuilder urlBuilder = initUrl(RECHARGE_PATH_PART, MSIN, ENTITY_PATH_PART, referenceNumber, PAY_PATH_PART);
        addQueryParams(urlBuilder, challengeQueryStringArgs);
        // The listener and body are attached before startRequest, which sends the request, so
        // startRequest has to come last in the chain.
        RequestManager.buildRequest(screen, _outgoingRequests, urlBuilder.toString(), Request.Method.POST)
                .withRequestListener(requestListener, Void.class)
                .withRequestEntity(requestData, PaymentRequestData.class)
                .startRequest();
    }
}
