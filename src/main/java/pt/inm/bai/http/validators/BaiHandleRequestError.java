/*
 * Singleton error handler for RequestManager that turns server errors, lost connectivity and
 * timeouts into either a dialog on the current Screen or a local broadcast. Each of the three
 * handlers first logs and drops events whose context is not a Screen. A request whose handleError
 * flag is set gets the "::REQUEST_FAIL::" broadcast, which carries a message, one of the three
 * public error-type constants and the request itself. Otherwise a default dialog is shown.
 * Checksum errors are ignored.
 */
package pt.inm.bai.http.validators;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import pt.inm.bai.R;
import pt.inm.bai.helpers.ErrorMessageHelper;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.banka.webrequests.entities.responses.ErrorMessageResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;
import pt.inm.webrequests.utils.DLog;

public class BaiHandleRequestError implements RequestManager.HandleRequestError {

    private static final String TAG = BaiHandleRequestError.class.getSimpleName();

    /**
     * Dialog code used when a server error is shown without a code that the screen treats as
     * specific.
     */
    private static final String BAI_REQUEST_ERROR = "BAI_REQUEST_ERROR_CODE";

    /**
     * Sent as the "::RequestFailType::" extra, so broadcast receivers compare against these
     * values.
     */
    public static final int REQUEST_ERROR_TYPE = 1;
    public static final int INTERNET_CONNECTION_ERROR_TYPE = 2;
    public static final int REQUEST_TIMEOUT_ERROR_TYPE = 3;

    private static BaiHandleRequestError instance;

    public static BaiHandleRequestError getInstance() {
        if (instance == null) {
            instance = new BaiHandleRequestError();
        }
        return instance;
    }

    @Override
    public void onRequestError(Context context, RequestManager.ResponseError error, WebRequest request) {

        if (!(context instanceof Screen)) {
            DLog.e(TAG, "onRequestError context -> " + context);
            return;
        }

        Screen screen = (Screen) context;
        BaiWebRequest baiWebRequest = (BaiWebRequest) request;
        String message;
        String code;

        ErrorMessageResponseData errorMessageResponseData = ErrorMessageHelper.extractErrorMessageEntity(error);

        message = errorMessageResponseData.getMessage();

        // Fallback when the server body has no message: the severs_error string is formatted with
        // the HTTP status, so a 503 response fills in "503".
        if (message == null) {
            message = context.getString(R.string.severs_error, error.getResponseCode() + "");
        }

        code = errorMessageResponseData.getCode();

        DLog.e(screen.getScreenTag(), "Error Code:" + code + " Error Message:" + message);

        // Codes the screen recognises always get a dialog carrying that code, even for requests
        // that set handleError; only other codes reach the broadcast-or-dialog choice below.
        if (screen.isCodeSpecificServerCode(code)) {
            screen.showDefaultAlertDialog(message, code, false);
        } else {
            if (baiWebRequest.handleError()) {
                sendRequestFailLocalBroadcast(screen, baiWebRequest, REQUEST_ERROR_TYPE, message);
            } else {
                screen.showDefaultAlertDialog(message, BAI_REQUEST_ERROR, false);
            }
        }
    }

    @Override
    public void onInternetConnectionError(Context context, WebRequest request) {

        if (!(context instanceof Screen)) {
            DLog.e(TAG, "onInternetConnectionError context -> " + context);
            return;
        }

        Screen screen = (Screen) context;
        BaiWebRequest baiWebRequest = (BaiWebRequest) request;

        // Connection failures broadcast a null message because there is no server text, so
        // receivers must tell the case apart by the type extra; timeouts do the same.
        if (baiWebRequest.handleError()) {
            sendRequestFailLocalBroadcast(screen, baiWebRequest, INTERNET_CONNECTION_ERROR_TYPE, null);
        } else {
            // Uses dialog id 1 under this class's TAG, while the timeout dialog uses 3, so the two
            // dialogs get different ids.
            screen.showConfirmationDialog(context.getString(R.string.check_your_internet_connection),
                    0, context.getString(R.string.ok),
                    FormatterHelper.dialogId(TAG, 1), null,
                    context.getString(R.string.failed_connection), 0);
        }
    }

    @Override
    public void onRequestTimeout(Context context, WebRequest request) {
        if (!(context instanceof Screen)) {
            DLog.e(TAG, "onRequestTimeout context -> " + context);
            return;
        }

        Screen screen = (Screen) context;
        BaiWebRequest baiWebRequest = (BaiWebRequest) request;

        if (baiWebRequest.handleError()) {
            sendRequestFailLocalBroadcast(screen, baiWebRequest, REQUEST_TIMEOUT_ERROR_TYPE, null);
        } else {
            screen.showConfirmationDialog(context.getString(R.string.request_timeout_error),
                    0, context.getString(R.string.ok),
                    FormatterHelper.dialogId(TAG, REQUEST_TIMEOUT_ERROR_TYPE), null,
                    context.getString(R.string.failed_connection), 0);
        }
    }

    @Override
    public void onChecksumError(Context context, WebRequest request) {
    }

    /**
     * LocalBroadcastManager delivers only within this app; receivers must register for the
     * "::REQUEST_FAIL::" action and read the three extras by these exact keys.
     */
    private void sendRequestFailLocalBroadcast(Context context, BaiWebRequest webRequest,
                                               int requestErrorType, String requestErrorMsg) {

        Intent iRequestFail = new Intent("::REQUEST_FAIL::");
        iRequestFail.putExtra("::RequestFailMsg::", requestErrorMsg);
        iRequestFail.putExtra("::RequestFailType::", requestErrorType);
        iRequestFail.putExtra("::WebRequest::", webRequest);
        LocalBroadcastManager.getInstance(context).sendBroadcast(iRequestFail);
    }
}
