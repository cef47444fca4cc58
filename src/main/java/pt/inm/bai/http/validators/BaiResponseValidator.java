/*
 * Checks the header of each JSON response but never rejects one: headerIsValid always returns true
 * and only reacts to what the header holds. A degraded-mode flag from the server shows a one-time
 * warning on the authenticated main screen. The session-expiry countdown in the header restarts
 * the application's session timer. The header is read from the whole response object and the body
 * from its "data" member. Subclasses receive every non-null header through onHeaderReceivedData;
 * the shared instance leaves that hook empty.
 */
package pt.inm.bai.http.validators;

import android.content.Context;

import org.json.JSONObject;

import pt.inm.bai.R;
import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.helpers.FormatterHelper;
import pt.inm.bai.ui.dialogs.BaiDialogFragment;
import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.banka.webrequests.entities.responses.HeaderResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public abstract class BaiResponseValidator implements RequestManager.ResponseValidator<HeaderResponseData> {

    private static final String BODY_NAME = "data";

    private static BaiResponseValidator instance;

    /**
     * The shared instance is an anonymous subclass with an empty hook, so code that needs the hook
     * must subclass rather than call this.
     */
    public static BaiResponseValidator getInstance() {
        if (instance == null) {
            instance = new BaiResponseValidator() {

                @Override
                protected void onHeaderReceivedData(HeaderResponseData headerEntity) {
                }
            };
        }
        return instance;
    }

    @Override
    public boolean headerIsValid(Context context, HeaderResponseData headerEntity, WebRequest request) {

        BaiApplication application;

        // A null header skips the degraded-mode check.
        if (headerEntity != null
                && headerEntity.isInDegradedMode()
                && context instanceof AuthenticatedMainScreen
                && request instanceof BaiWebRequest
                && ((BaiWebRequest) request).isCheckBankOffline()) {

            application = BaiApplication.getInstance();

            // The application-wide flag makes the warning show once: after it is set, later
            // degraded headers show nothing for as long as the flag stays true.
            if (!application.isHasInDegradedMode()) {
                application.setHasInDegradedMode(true);
                ((Screen) context).showConfirmationDialog(context.getString(R.string.system_closing_process_msg),
                        0, context.getString(R.string.ok),
                        FormatterHelper.dialogId(((Screen) context).getScreenTag(), 1), null, context.getString(R.string.operation_state_warning),
                        BaiDialogFragment.YELLOW_DIALOG);
            }
        }

        if (headerEntity != null) {
            onHeaderReceivedData(headerEntity);

            Integer remainingSecondsForSessionExpired = headerEntity.getRemainingSecondsForSessionExpire();

            // Only a positive count restarts the timer, and only for Screen contexts and requests
            // that allow it. For example, 300 calls startOrRestartSessionTimer(300), while null or
            // 0 leaves the timer as it is.
            if (remainingSecondsForSessionExpired != null
                    && remainingSecondsForSessionExpired > 0
                    && context instanceof Screen
                    && request instanceof BaiWebRequest
                    && ((BaiWebRequest) request).canStartSessionTimer()) {

                application = BaiApplication.getInstance();

                application.startOrRestartSessionTimer(remainingSecondsForSessionExpired);
            }
        }

        return true;
    }

    @Override
    public JSONObject getHeaderFromResponse(JSONObject jsonEntity) {
        return jsonEntity;
    }

    @Override
    public JSONObject getBodyFromResponse(JSONObject jsonEntity) {
        // optJSONObject yields null when "data" is missing or is not a JSON object.
        return jsonEntity.optJSONObject(BODY_NAME);
    }

    @Override
    public String getBodyNameFromResponse() {
        return BODY_NAME;
    }

    @Override
    public Class<HeaderResponseData> getHeaderClass() {
        return HeaderResponseData.class;
    }

    protected abstract void onHeaderReceivedData(HeaderResponseData headerEntity);
}
