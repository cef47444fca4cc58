/*
 * Sends session requests: password login, remember-me login and its invalidation, logout, password
 * change and check, and choosing the session's contract account group. Login and remember-me login
 * both decode LoginResponseData. Four calls go through startRequest. Logout, modifyPassword and
 * validatePassword use the RequestManager builder directly, where they set logout headers, an
 * error handler or challenge parameters. The nested MigrationWebRequest is a separate client with
 * its own base URL for migration login and password setup.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import pt.inm.banka.webrequests.entities.requests.authentication.InvalidateRememberRequestData;
import pt.inm.banka.webrequests.entities.requests.authentication.LoginRequestData;
import pt.inm.banka.webrequests.entities.requests.authentication.RememberMeRequestDada;
import pt.inm.banka.webrequests.entities.requests.authentication.SessionContractAccountGroupRequestData;
import pt.inm.banka.webrequests.entities.requests.authentication.ValidatePasswordRequestData;
import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeQueryStringArgs;
import pt.inm.banka.webrequests.entities.requests.migration.MigrationRequestData;
import pt.inm.banka.webrequests.entities.responses.authentication.LoginResponseData;
import pt.inm.banka.webrequests.entities.responses.authentication.ModifyPasswordRequestData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class AuthenticationWebRequests extends BaseWebRequests {

    /**
     * Segments appended to this client's base URL; login itself uses the base URL with no segment.
     */
    private static final String REMEMBER_ME_LOGIN_PART_PATH = "rememberMeLogin";
    private static final String INVALIDATE_REMEMBER_ME_LOGIN = "invalidateRememberMeLogin";
    private static final String MODIFY_PASSWORD = "modifyPassword";
    private static final String VALIDATE_PASSWORD_PART_PATH = "validatePassword";
    private static final String SET_SESSION_CONTRACT_ACCOUNT_GROUP = "setSessionContractAccountGroup";

    public AuthenticationWebRequests(String baseUrl) {
        super(baseUrl);
    }

    /**
     * Execute the Login Request
     *
     * @param context     Activity Context
     * @param webRequest  Holder ref to cancel requests
     * @param requestData Login request Data
     * @param listener    Listener for the response
     * @return The WebRequest so it can be canceled.
     */
    public WebRequest login(Context context, WebRequest webRequest, LoginRequestData requestData, RequestManager.RequestListener<LoginResponseData> listener) {
        // No path part: login posts straight to the base URL, the same URL that logout sends its
        // DELETE to.
        StringBuilder stringBuilder = initUrl();
        return startRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.POST, requestData, LoginRequestData.class, listener, LoginResponseData.class);
    }

    /**
     * DELETE on the base URL using _logoutHeaders instead of the shared _headers. No body is sent
     * and nothing is returned.
     */
    public void logout(Context context, WebRequest webRequest, RequestManager.RequestListener<Void> voidRequestListener) {
        StringBuilder stringBuilder = initUrl();
        RequestManager.buildRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.DELETE)
                .withHeaders(_logoutHeaders)
                .withRequestListener(voidRequestListener, Void.class)
                .startRequest();
    }

    /**
     * Decodes into the same LoginResponseData as login, so both login paths can be handled by one
     * kind of listener.
     */
    public WebRequest rememberMeLogin(Context context, WebRequest webRequest, RememberMeRequestDada requestData, RequestManager.RequestListener<LoginResponseData> responseDataRequestListener) {
        StringBuilder stringBuilder = initUrl(REMEMBER_ME_LOGIN_PART_PATH);
        return startRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.POST, requestData, RememberMeRequestDada.class, responseDataRequestListener, LoginResponseData.class);
    }

    /**
     * Uses the startRequest overload that also takes a Void validator and an error handler, and
     * passes both on with the request.
     */
    public WebRequest invalidateRememberMeLogin(Context context, InvalidateRememberRequestData requestData, WebRequest webRequest, RequestManager.RequestListener<Void> responseDataRequestListener, RequestManager.ResponseValidator<Void> validator, RequestManager.HandleRequestError handleRequestError) {
        StringBuilder stringBuilder = initUrl(INVALIDATE_REMEMBER_ME_LOGIN);
        return startRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.POST, requestData, InvalidateRememberRequestData.class, responseDataRequestListener, Void.class, validator, handleRequestError);
    }

    public void modifyPassword(Context context, WebRequest webRequest, ModifyPasswordRequestData requestData,
                               RequestManager.RequestListener<Void> requestListener, ChallengeQueryStringArgs challengeQueryStringArgs,
                               RequestManager.ResponseValidator responseValidator, RequestManager.HandleRequestError requestError) {
        // Optional challenge arguments are added only when non-null, after the modifyPassword
        // segment.
        StringBuilder stringBuilder = initUrl(MODIFY_PASSWORD);
        if (challengeQueryStringArgs != null) {
            addQueryParams(stringBuilder, challengeQueryStringArgs);
        }
        // Besides headers, listener, body and validator, this builder also receives requestError.
        RequestManager.buildRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.POST)
                .withHeaders(_headers)
                .withHandleRequestError(requestError)
                .withRequestListener(requestListener, Void.class)
                .withRequestEntity(requestData, ModifyPasswordRequestData.class)
                .withResponseValidator(responseValidator)
                .startRequest();
    }

    /**
     * Like modifyPassword but with no challenge arguments and no response validator; only the
     * error handler is added.
     */
    public void validatePassword(Context context, WebRequest webRequest, ValidatePasswordRequestData requestData,
                                 RequestManager.RequestListener<Void> requestListener, RequestManager.HandleRequestError requestError) {
        StringBuilder stringBuilder = initUrl(VALIDATE_PASSWORD_PART_PATH);
        RequestManager.buildRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.POST)
                .withHeaders(_headers)
                .withHandleRequestError(requestError)
                .withRequestListener(requestListener, Void.class)
                .withRequestEntity(requestData, ValidatePasswordRequestData.class)
                .startRequest();
    }

    public WebRequest setSessionContractAccountGroup(Context context, WebRequest webRequest,
                                                     SessionContractAccountGroupRequestData requestData, RequestManager.RequestListener<Void> requestListener) {
        // POST with SessionContractAccountGroupRequestData as the body and a Void response.
        StringBuilder stringBuilder = initUrl(SET_SESSION_CONTRACT_ACCOUNT_GROUP);
        return startRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.POST, requestData, SessionContractAccountGroupRequestData.class, requestListener, Void.class);
    }

    /**
     * A static nested class, so it holds no reference to an outer instance and is built with its
     * own base URL. Its login adds a login segment, while the outer login posts to the base URL
     * itself.
     */
    public static class MigrationWebRequest extends BaseWebRequests {

        private static final String LOGIN_PATH_PART = "login";
        private static final String SET_PASSWORD_PATH_PART = "setPassword";

        public MigrationWebRequest(String baseUrl) {
            super(baseUrl);
        }

        public WebRequest login(Context context, WebRequest webRequest, LoginRequestData requestData, RequestManager.RequestListener<LoginResponseData> listener) {
            StringBuilder stringBuilder = initUrl(LOGIN_PATH_PART);
            return startRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.POST, requestData, LoginRequestData.class, listener, LoginResponseData.class);
        }

        public WebRequest setPassword(Context context, WebRequest webRequest, MigrationRequestData requestData, RequestManager.RequestListener<Void> listener) {
            // POST with MigrationRequestData to the setPassword segment; the response type is
            // Void.
            StringBuilder stringBuilder = initUrl(SET_PASSWORD_PATH_PART);
            return startRequest(context, webRequest, stringBuilder.toString(), RequestManager.RequestMethod.POST, requestData, MigrationRequestData.class, listener, Void.class);
        }

    }

}
