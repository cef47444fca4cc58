/*
 * Builds request URLs for customer operations and starts the matching HTTP calls through
 * RequestManager. Each method gets a StringBuilder from the inherited initUrl with its path parts
 * in order, may add query parameters, then either passes the string to the inherited startRequest
 * or drives RequestManager.buildRequest itself. The caller's listener receives the typed response.
 * The endpoint given to the constructor is held by BaseWebRequests and used by every call, and the
 * methods keep no state of their own between calls. getGenerateReceiptURL returns a URL string and
 * sends nothing.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeQueryStringArgs;
import pt.inm.banka.webrequests.entities.requests.operation.OperationQueryStringArg;
import pt.inm.banka.webrequests.entities.requests.operation.SendEmailRequestData;
import pt.inm.banka.webrequests.entities.requests.operation.SendSmsRequestData;
import pt.inm.banka.webrequests.entities.requests.operation.operationsTypesStringArg;
import pt.inm.banka.webrequests.entities.requests.signatures.DeleteOperationsRequestData;
import pt.inm.banka.webrequests.entities.requests.signatures.SignaturesRequestData;
import pt.inm.banka.webrequests.entities.responses.generic.LineGroupsResponseData;
import pt.inm.banka.webrequests.entities.responses.operations.ListCustomerOperationsResponseData;
import pt.inm.banka.webrequests.entities.responses.operations.ListOperationStateResponseData;
import pt.inm.banka.webrequests.entities.responses.operations.OperationTypeResponseData;
import pt.inm.banka.webrequests.entities.responses.signatures.ListSignatureResponseData;
import pt.inm.banka.webrequests.entities.responses.signatures.ListSignatureResumeResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class CustomerOperationWebRequests extends BaseWebRequests{

    /**
     * This one is a query-parameter name, used only for the receipt URL. The constants after it
     * are path segments handed to initUrl.
     */
    private static final String OPERATION_ID_KEY = "operationID";
    private static final String RECEIPT_PATH_PART = "generateReceipt";
    private static final String TYPES_PATH_PART = "types";
    private static final String GENERIC_PATH_PART = "generic";
    private static final String SIGNED_PATH_PART = "signed";
    private static final String SIGNATURES_PATH_PART = "signatures";
    private static final String SIGNATURE_PATH_PART = "signature" ;
    private static final String STATUS_PATH_PART = "status";
    private static final String NOTIFICATION_PATH_PART = "notification";
    private static final String SMS_PATH_PART = "sms";
    private static final String EMAIL_PATH_PART = "email";


    public CustomerOperationWebRequests(String _endPoint) {
        super(_endPoint);
    }

    /**
     * Lists the customer's operations on the endpoint root, with no extra path part. The filters
     * in _args become query parameters, and the GET response is parsed into
     * ListCustomerOperationsResponseData.
     */
    public WebRequest getCustomerOperationsList(Context _context, WebRequest _webRequest, OperationQueryStringArg _args, RequestManager.RequestListener<ListCustomerOperationsResponseData> _requestListener){
        StringBuilder _uri = initUrl();
        addQueryParams(_uri, _args);
        return startRequest(_context, _webRequest, _uri.toString(), RequestManager.RequestMethod.GET, _requestListener, ListCustomerOperationsResponseData.class);
    }

    /**
     * The response class is an array type, so the listener gets one OperationTypeResponseData per
     * type returned under the types segment.
     */
    public WebRequest getOperationTypesList(Context _context, WebRequest _webRequest, operationsTypesStringArg _args, RequestManager.RequestListener<OperationTypeResponseData[]> _requestListener){
        StringBuilder _uri = initUrl(TYPES_PATH_PART);
        addQueryParams(_uri, _args);
       return startRequest(_context, _webRequest, _uri.toString(), RequestManager.RequestMethod.GET, _requestListener,  OperationTypeResponseData[].class);
    }

    /**
     * Nothing is sent here; the caller loads the returned URL itself. The id travels as a query
     * parameter, so 42 becomes the text "42" under operationID.
     */
    public String getGenerateReceiptURL(long _operationID) {
        StringBuilder _uri = initUrl(RECEIPT_PATH_PART);
        addQueryParam(_uri, OPERATION_ID_KEY, String.valueOf(_operationID));
        return _uri.toString();
    }

    /**
     * The operation id is passed to initUrl before generic, so it comes first in the path.
     * Swapping the two arguments changes the resource addressed.
     */
    public WebRequest getGenericDetails(Context _context, WebRequest _webRequest, RequestManager.RequestListener<LineGroupsResponseData> _requestListener, String operationId) {
        StringBuilder _uri = initUrl(operationId, GENERIC_PATH_PART);
        return startRequest(_context, _webRequest, _uri.toString(), RequestManager.RequestMethod.GET, _requestListener, LineGroupsResponseData.class);
    }

    /**
     * POSTs the email data to operationId, notification, email in that order. Void.class as the
     * response type means the listener gets no parsed body.
     */
    public WebRequest sendEmailNotification(Context _context, WebRequest _webRequest, RequestManager.RequestListener<Void> _requestListener, SendEmailRequestData data, String operationId) {
        StringBuilder _uri = initUrl(operationId, NOTIFICATION_PATH_PART, EMAIL_PATH_PART);
        return startRequest(_context, _webRequest, _uri.toString(), RequestManager.RequestMethod.POST, data, SendEmailRequestData.class, _requestListener, Void.class);
    }

    /**
     * Same shape as the email call, using the sms segment and a SendSmsRequestData body.
     */
    public WebRequest sendSmsNotification(Context _context, WebRequest _webRequest, RequestManager.RequestListener<Void> _requestListener, SendSmsRequestData data, String operationId) {
        StringBuilder _uri = initUrl(operationId, NOTIFICATION_PATH_PART, SMS_PATH_PART);
        return startRequest(_context, _webRequest, _uri.toString(), RequestManager.RequestMethod.POST, data, SendSmsRequestData.class, _requestListener, Void.class);
    }

    /**
     * A plain GET on the signed segment, with the result parsed into ListSignatureResponseData.
     */
    public WebRequest getSignatures(Context _context, WebRequest _webRequest, RequestManager.RequestListener<ListSignatureResponseData> _requestListener) {
        StringBuilder _uri = initUrl(SIGNED_PATH_PART);
        return startRequest(_context, _webRequest, _uri.toString(), RequestManager.RequestMethod.GET, _requestListener, ListSignatureResponseData.class);
    }

    /**
     * Uses the builder instead of startRequest so it can attach this._headers and the caller's
     * response validator. The challenge args go in the query string while the signatures go in the
     * POST body. The method returns nothing, so the result reaches the caller only through the
     * listener.
     */
    public void signSignatures(Context _context, WebRequest _webRequest, SignaturesRequestData requestData, RequestManager.RequestListener<ListSignatureResumeResponseData> _requestListener, RequestManager.ResponseValidator _responseValidator, ChallengeQueryStringArgs queryStringArgs) {
        StringBuilder _uri = initUrl(SIGNED_PATH_PART, SIGNATURES_PATH_PART);
        addQueryParams(_uri, queryStringArgs);
        RequestManager.buildRequest(_context, _webRequest, _uri.toString(), RequestManager.RequestMethod.POST)
                .withHeaders(this._headers)
                .withRequestListener(_requestListener, ListSignatureResumeResponseData.class)
                .withRequestEntity(requestData, SignaturesRequestData.class)
                .withResponseValidator(_responseValidator)
                .startRequest();
    }

    /**
     * Being a DELETE with no request entity set, the fields of deleteOperationsRequestData travel
     * only in the query string under signed, signature.
     */
    public WebRequest removeSignature(Context _context, WebRequest _webRequest, DeleteOperationsRequestData deleteOperationsRequestData, RequestManager.RequestListener<Void> _requestListener) {
        StringBuilder _uri = initUrl(SIGNED_PATH_PART, SIGNATURE_PATH_PART);
        addQueryParams(_uri, deleteOperationsRequestData);
        return RequestManager.buildRequest(_context, _webRequest, _uri.toString(), RequestManager.RequestMethod.DELETE)
                .withRequestListener(_requestListener, Void.class)
                .startRequest();
    }

    /**
     * GETs the status segment through the builder with only a listener attached, with no headers
     * or validator.
     */
    public WebRequest getOperationSate(Context _context, WebRequest _webRequest, RequestManager.RequestListener<ListOperationStateResponseData> _requestListener) {
        StringBuilder _uri = initUrl(STATUS_PATH_PART);
        return RequestManager.buildRequest(_context, _webRequest, _uri.toString(), RequestManager.RequestMethod.GET)
                .withRequestListener(_requestListener, ListOperationStateResponseData.class)
                .startRequest();
    }

    /**
     * Follows the same DELETE pattern as removeSignature, but on the endpoint root with no path
     * part.
     */
    public WebRequest cancelOperations(Context _context, WebRequest _webRequest, DeleteOperationsRequestData deleteOperationsRequestData, RequestManager.RequestListener<Void> _requestListener) {
        StringBuilder _uri = initUrl();
        addQueryParams(_uri, deleteOperationsRequestData);
        return RequestManager.buildRequest(_context, _webRequest, _uri.toString(), RequestManager.RequestMethod.DELETE)
                .withRequestListener(_requestListener, Void.class)
                .startRequest();
    }
}
