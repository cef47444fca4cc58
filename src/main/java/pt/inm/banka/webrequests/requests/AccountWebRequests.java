/*
 * Sends account requests: list, read and update accounts, read generic detail lines for an account
 * or one movement, list movements with query arguments, and send account info by email or SMS.
 * Each method builds a URL with initUrl, putting the account id first where one applies. It may
 * add query parameters, then passes the HTTP method, the optional body and its class, and the
 * response class to the inherited startRequest. Each method returns the WebRequest that
 * startRequest gives back. Integrated position and balances use a single segment with no account
 * id.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import pt.inm.banka.webrequests.entities.requests.MovementDetailRequestData;
import pt.inm.banka.webrequests.entities.requests.account.AccountsQueryStringArgs;
import pt.inm.banka.webrequests.entities.requests.account.UpdateAccountRequestData;
import pt.inm.banka.webrequests.entities.requests.account.movement.MovementQueryStringArgs;
import pt.inm.banka.webrequests.entities.requests.operation.SendEmailRequestData;
import pt.inm.banka.webrequests.entities.requests.operation.SendSmsRequestData;
import pt.inm.banka.webrequests.entities.responses.account.AccountResponseData;
import pt.inm.banka.webrequests.entities.responses.account.ListAccountsResponseData;
import pt.inm.banka.webrequests.entities.responses.account.balances.ListBalancesResponseData;
import pt.inm.banka.webrequests.entities.responses.generic.LineGroupsResponseData;
import pt.inm.banka.webrequests.entities.responses.integratedposition.IntegratedPositionResponseData;
import pt.inm.banka.webrequests.entities.responses.movement.ListMovementsResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class AccountWebRequests extends BaseWebRequests {

    /**
     * Segments placed after the account id, or after the movement id for generic. The
     * integratedPosition and balances segments stand alone with no id before them.
     */
    private static final String GENERIC_PATH_PART = "generic";
    private static final String MOVEMENTS_PATH_PART = "movements";
    private static final String BALANCES_PATH_PART = "balances";
    private static final String INTEGRATED_POSITION_PATH_PART = "integratedPosition";
    private static final String SMS_PATH_PART = "sms";
    private static final String EMAIL_PATH_PART = "email";
    private static final String SEND_INFO_PATH_PART = "sendinfo";

    private static final String RELEASE_NUMBER_POSITION = "orderNumberPosition";
    private static final String RELEASE_DATE_POSITION = "releaseDatePosition";

    public AccountWebRequests(String baseUrl) {
        super(baseUrl);
    }

    /**
     * Overload that passes null query arguments, so the list URL gets no query string.
     */
    public WebRequest getAccountList(Context context, WebRequest webRequest, RequestManager.RequestListener<ListAccountsResponseData> stringRequestListener) {
        return this.getAccountList(context, webRequest, null, stringRequestListener);

    }

    public WebRequest getAccountList(Context context, WebRequest webRequest, AccountsQueryStringArgs queryStringArgs, RequestManager.RequestListener<ListAccountsResponseData> stringRequestListener) {
        StringBuilder stringBuilder = initUrl();
        // Filtering arguments are optional here; null skips addQueryParams.
        if (queryStringArgs != null) {
            addQueryParams(stringBuilder, queryStringArgs);
        }
        return startRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.GET, stringRequestListener, ListAccountsResponseData.class);
    }

    /**
     * Argument order differs from getAccountList: accountId comes before webRequest, so callers
     * must not mix the two up.
     */
    public WebRequest getAccountById(Context context, String accountId, WebRequest webRequest, RequestManager.RequestListener<AccountResponseData> stringRequestListener) {
        StringBuilder stringBuilder = initUrl(accountId);
        return startRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.GET, stringRequestListener, AccountResponseData.class);
    }

    public WebRequest updateAccount(Context context, String id, UpdateAccountRequestData data, WebRequest webRequest, RequestManager.RequestListener<AccountResponseData> stringRequestListener) {
        StringBuilder stringBuilder = initUrl(id);
        // PUT to the account's own path, with UpdateAccountRequestData as the body and the reply
        // decoded as AccountResponseData.
        return startRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.PUT, data, UpdateAccountRequestData.class, stringRequestListener, AccountResponseData.class);
    }

    public WebRequest getAccountGenericDetails(Context context, String accountId, WebRequest webRequest, RequestManager.RequestListener<LineGroupsResponseData> stringRequestListener) {
        // Path parts are accountId then generic; the reply is decoded into LineGroupsResponseData,
        // the same type used for movement details.
        StringBuilder stringBuilder = initUrl(accountId, GENERIC_PATH_PART);
        return startRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.GET, stringRequestListener, LineGroupsResponseData.class);
    }

    public WebRequest getAccountMovements(Context context, String accountId, MovementQueryStringArgs movementQueryStringArgs, WebRequest webRequest, RequestManager.RequestListener<ListMovementsResponseData> stringRequestListener) {
        StringBuilder stringBuilder = initUrl(accountId, MOVEMENTS_PATH_PART);
        // Unlike getAccountList, the query arguments are passed to addQueryParams with no null
        // check.
        addQueryParams(stringBuilder, movementQueryStringArgs);

        return startRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.GET, stringRequestListener, ListMovementsResponseData.class);
    }

    public WebRequest getIntegratedPosition(Context context, WebRequest webRequest, RequestManager.RequestListener<IntegratedPositionResponseData> stringRequestListener) {
        // Not tied to one account; the segment is the whole path after the base.
        StringBuilder stringBuilder = initUrl(INTEGRATED_POSITION_PATH_PART);
        return startRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.GET, stringRequestListener, IntegratedPositionResponseData.class);
    }

    public WebRequest getBalances(Context context, WebRequest webRequest, RequestManager.RequestListener<ListBalancesResponseData> stringRequestListener) {
        StringBuilder stringBuilder = initUrl(BALANCES_PATH_PART);
        return startRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.GET, stringRequestListener, ListBalancesResponseData.class);
    }

    public WebRequest getMovementGenericDetails(Context context, WebRequest webRequest, RequestManager.RequestListener<LineGroupsResponseData> stringRequestListener,
                                                String accountId, String movementId, MovementDetailRequestData movementDetailRequestData) {
        // Path parts are accountId, movements, movementId, generic. movementDetailRequestData goes
        // into the query string, not into a body, because this is a GET.
        StringBuilder stringBuilder = initUrl(accountId, MOVEMENTS_PATH_PART, movementId, GENERIC_PATH_PART);
        addQueryParams(stringBuilder, movementDetailRequestData);
        return startRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.GET, stringRequestListener, LineGroupsResponseData.class);
    }

    public WebRequest sendEmailInfoAccount(Context context, WebRequest webRequest, RequestManager.RequestListener<Void> voidRequestListener,
                                           SendEmailRequestData _requestData, String accountId) {
        // Path parts are accountId, sendinfo, email. The body is SendEmailRequestData and the
        // response type is Void.
        StringBuilder stringBuilder = initUrl(accountId, SEND_INFO_PATH_PART, EMAIL_PATH_PART);
        return startRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.POST, _requestData, SendEmailRequestData.class, voidRequestListener, Void.class);
    }

    public WebRequest sendSmsInfoAccount(Context context, WebRequest webRequest, RequestManager.RequestListener<Void> voidRequestListener,
                                         SendSmsRequestData _requestData, String accountId) {
        // Same as sendEmailInfoAccount except the last segment is sms and the body is
        // SendSmsRequestData.
        StringBuilder stringBuilder = initUrl(accountId, SEND_INFO_PATH_PART, SMS_PATH_PART);
        return startRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.POST, _requestData, SendSmsRequestData.class, voidRequestListener, Void.class);
    }
}
