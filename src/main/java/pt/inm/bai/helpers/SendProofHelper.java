/*
 * Sends proof of an operation, or account details, by SMS or email, and opens the confirmation
 * dialog that asks for the phone number or address first. Each execute method wraps the
 * destination in a SendSmsRequestData or SendEmailRequestData. It passes that, the caller's
 * BaiWebRequest and a target id to the shared WebRequestsContainer. Each listener overrides only
 * onRequestSuccess, which shows a success alert on the same screen. The two dialog methods differ
 * only in the layout they pass to showDialog.
 */
package pt.inm.bai.helpers;

import android.os.Bundle;

import pt.inm.bai.R;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.fragments.base.ServiceBaseFragment;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.operation.SendEmailRequestData;
import pt.inm.banka.webrequests.entities.requests.operation.SendSmsRequestData;
import pt.inm.webrequests.RequestManager;

public class SendProofHelper {

    /**
     * Operation-level SMS: id is the operation id given as the last argument to
     * sendSmsNotification, and screenBase is both the request context and the screen that shows
     * the result.
     */
    public static void executeSendSmsRequest(final Screen screenBase, String phoneNumber,
                                             BaiWebRequest sendSmsWebRequest, String id) {

        WebRequestsContainer.getInstance().getCustomerOperationWebRequests().sendSmsNotification(screenBase, sendSmsWebRequest,
                new RequestManager.RequestListener<Void>() {

                    @Override
                    public void onRequestSuccess(Void responseEntity) {
                        // All four execute methods show this identical alert on success, so a
                        // change to its text or buttons must be repeated in each of them.
                        screenBase.showAlertDialog(screenBase.getString(R.string.notification_success),
                                screenBase.getString(R.string.ok), "", screenBase.getString(R.string.operation_state_success));
                    }

                }, new SendSmsRequestData(phoneNumber), id);
    }

    /**
     * Email counterpart of executeSendSmsRequest: it uses the same customer-operation requests,
     * with the address wrapped in SendEmailRequestData.
     */
    public static void executeSendEmailRequest(final Screen screenBase, String email,
                                               BaiWebRequest sendEmailWebRequest, String id) {

        WebRequestsContainer.getInstance().getCustomerOperationWebRequests().sendEmailNotification(screenBase, sendEmailWebRequest,
                new RequestManager.RequestListener<Void>() {

                    @Override
                    public void onRequestSuccess(Void responseEntity) {
                        screenBase.showAlertDialog(screenBase.getString(R.string.notification_success),
                                screenBase.getString(R.string.ok), "", screenBase.getString(R.string.operation_state_success));
                    }

                }, new SendEmailRequestData(email), id);
    }

    /**
     * The account variants go through the account web requests instead of the customer-operation
     * ones, and take an account id rather than an operation id as the target.
     */
    public static void executeAccountSendSmsRequest(final Screen screenBase, String phoneNumber,
                                                    BaiWebRequest sendSmsWebRequest, String accountId) {

        WebRequestsContainer.getInstance().getAccountWebRequests().sendSmsInfoAccount(screenBase, sendSmsWebRequest,
                new RequestManager.RequestListener<Void>() {

                    @Override
                    public void onRequestSuccess(Void responseEntity) {
                        screenBase.showAlertDialog(screenBase.getString(R.string.notification_success),
                                screenBase.getString(R.string.ok), "", screenBase.getString(R.string.operation_state_success));
                    }

                }, new SendSmsRequestData(phoneNumber), accountId);
    }

    /**
     * Email twin of executeAccountSendSmsRequest; only the request data type and the
     * sendEmailInfoAccount call differ.
     */
    public static void executeAccountSendEmailRequest(final Screen screenBase, String email,
                                                      BaiWebRequest sendEmailWebRequest, String accountId) {

        WebRequestsContainer.getInstance().getAccountWebRequests().sendEmailInfoAccount(screenBase, sendEmailWebRequest,
                new RequestManager.RequestListener<Void>() {

                    @Override
                    public void onRequestSuccess(Void responseEntity) {
                        screenBase.showAlertDialog(screenBase.getString(R.string.notification_success),
                                screenBase.getString(R.string.ok), "", screenBase.getString(R.string.operation_state_success));
                    }

                }, new SendEmailRequestData(email), accountId);
    }

    /**
     * Uses the SMS layout; FormatterHelper.dialogId combines tag and dialogId, so a screen that
     * tells this dialog apart from others must use the same pair.
     */
    public static void showDialogSendProofSms(Screen screen, String tag, int dialogId,
                                              String title, String message, String operationId) {
        showDialog(screen, tag, dialogId, title, message, operationId, R.layout.dialog_operation_send_sms);
    }

    public static void showDialogSendProofEmail(Screen screen, String tag, int dialogId,
                                                String title, String message, String operationId) {
        showDialog(screen, tag, dialogId, title, message, operationId, R.layout.dialog_operation_add_to_email);
    }

    /**
     * Shared dialog builder: layoutId picks the input view, while the operation id travels in the
     * extras bundle rather than in the dialog text.
     */
    public static void showDialog(Screen screen, String tag, int dialogId,
                                  String title, String message, String operationId, int layoutId) {

        Bundle extras = new Bundle();
        // Code that reads the dialog's extras must look the id up under
        // ServiceBaseFragment.OPERATION_ID_BUNDLE, the same key used here.
        extras.putString(ServiceBaseFragment.OPERATION_ID_BUNDLE, operationId);

        // The send and cancel strings label the two buttons; the null argument and layoutId are
        // passed straight through to the screen.
        screen.showConfirmationDialogExtrasBundleWithView(
                message,
                screen.getString(R.string.send),
                screen.getString(R.string.cancel),
                FormatterHelper.dialogId(tag, dialogId),
                title,
                null,
                layoutId,
                extras);
    }
}
