/*
 * Ends the user's session and returns to the public login screen. executeLogout first resets
 * session state in the application. It then either sends a plain logout request or, when
 * remember-me is to be removed and a token is stored, asks the server to invalidate that token.
 * The plain path starts its request and navigates at once. The remember-me path waits for the
 * outcome and, on success or failure alike, clears the stored token and user picture before
 * navigating. Navigation broadcasts a finish action to listening screens, then starts
 * PublicAreaScreen.
 */
package pt.inm.bai.helpers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;

import pt.inm.bai.applications.BaiApplication;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.screens.PublicAreaScreen;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.entities.requests.authentication.InvalidateRememberRequestData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class NavigationHelper {

    private static final int INVALIDATE_WEB_REQUEST_ID = 1;
    private static final int LOGOUT_REQUEST_ID = 2;

    /**
     * Reassigned on every logoutWIthRememberMe call.
     */
    private static BaiWebRequest _invalidateRememberMeTokenWebRequest;

    public static void executeLogout(final Screen screen, final boolean removeRememberMe){
        BaiApplication baiApplication = BaiApplication.getInstance();

        // Session state is reset before either path runs.
        baiApplication.setCompanySelected(0,0);
        baiApplication.setCanStartTimer(false);
        baiApplication.deactivateSessionTimer();
        baiApplication.setHasInDegradedMode(false);

        if(!removeRememberMe){
            logout(screen);
        } else {
            String tokenRememberME = getRememberMeToken();
            // With no stored token there is nothing to invalidate, so a plain logout is done
            // instead.
            if(tokenRememberME != null){
                logoutWIthRememberMe(screen, tokenRememberME);
            } else {
                logout(screen);
            }
        }
    }

    public static String getRememberMeToken(){
        BaiApplication baiApplication = BaiApplication.getInstance();
        return baiApplication.getStringPreference("::USER_TOKEN_KEY_ID::");
    }

    public static void logout(final Screen screen){

        // goToLoginScreen is called right after the request is started, not from the listener, so
        // navigation does not wait for the server, and the result is ignored.
        BaiWebRequest logoutWebRequest = new BaiWebRequest(screen.getScreenWebRequestsContext(), LOGOUT_REQUEST_ID, false, false, false, false, false);
        final RequestManager.RequestListener<Void> logoutListener = new RequestManager.RequestListener<Void>() {
            @Override
            public void onRequestSuccess(Void aResult) {

            }
        };

        WebRequestsContainer.getInstance().getAuthenticationWebRequests()
                .logout(screen, logoutWebRequest, logoutListener);

       goToLoginScreen(screen);
    }

    public static void logoutWIthRememberMe(final Screen screen, String rememberMeToken){
        BaiApplication baiApplication = BaiApplication.getInstance();
        // Repeated here because performLogOutAndClearAllInfo calls this method directly, without
        // going through executeLogout.
        baiApplication.setCompanySelected(0,0);
        _invalidateRememberMeTokenWebRequest = new BaiWebRequest(screen.getScreenWebRequestsContext(), INVALIDATE_WEB_REQUEST_ID, true, false, true);
        InvalidateRememberRequestData requestData = new InvalidateRememberRequestData();
        requestData.setToken(rememberMeToken);
        RequestManager.RequestListener<Void> requestListener = new RequestManager.RequestListener<Void>() {

            @Override
            public void onRequestSuccess(Void aResult) {
                // Success and failure both end in the same cleanup, so the local token is removed
                // even if the server call fails; onRequestFail also keeps the parent's default
                // handling.
                leaveAndClearRememberMeToken(screen);
            }

            @Override
            public void onRequestFail(WebRequest wr) {
                super.onRequestFail(wr);
                leaveAndClearRememberMeToken(screen);
            }
        };

        // The supplied HandleRequestError has empty callbacks, so request errors, no-connection,
        // timeouts and checksum errors trigger nothing extra here.
        WebRequestsContainer.getInstance().getAuthenticationWebRequests()
                .invalidateRememberMeLogin(screen, requestData, _invalidateRememberMeTokenWebRequest, requestListener,
                        null, new RequestManager.HandleRequestError() {
                            @Override
                            public void onRequestError(Context context, RequestManager.ResponseError responseError, WebRequest webRequest) {

                            }

                            @Override
                            public void onInternetConnectionError(Context context, WebRequest webRequest) {

                            }

                            @Override
                            public void onRequestTimeout(Context context, WebRequest webRequest) {

                            }


                            @Override
                            public void onChecksumError(Context context, WebRequest webRequest) {

                            }
                        });
    }

    public static void leaveAndClearRememberMeToken(final Screen screen) {
        BaiApplication baiApplication = BaiApplication.getInstance();
        baiApplication.setHasInDegradedMode(false);
        baiApplication.deactivateSessionTimer();
        // The token and picture are removed before navigation, which runs last.
        baiApplication.cleanUserToken();
        clearUserImage(baiApplication);
        goToLoginScreen(screen);
    }

    public static void goToLoginScreen(Screen screen){
        finishAllScreens(screen);
        screen.startActivity(new Intent(screen, PublicAreaScreen.class));
    }

    public static void finishAllScreens(Screen screen) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(screen);
        // Screens must register for this exact action string to be closed by it.
        Intent intent = new Intent("::FINISH_SCREENS::");
        localBroadcastManager.sendBroadcast(intent);
    }

    public static void performLogOutAndClearAllInfo(final Screen screen) {
        BaiApplication baiApplication = BaiApplication.getInstance();

        baiApplication.setHasInDegradedMode(false);
        baiApplication.deactivateSessionTimer();
        String tokenRememberME = baiApplication.getStringPreference("::USER_TOKEN_KEY_ID::");

        // Always takes the remember-me path, and clears the user picture right away without
        // waiting for the invalidate response.
        logoutWIthRememberMe(screen, tokenRememberME);
        clearUserImage(baiApplication);
    }

    private static void clearUserImage(BaiApplication baiApplication){
        String pathImageUser = baiApplication.getStringPreference(":USER_PICTURE_PATH:");

        if(pathImageUser != null){
            // The stored path only shows that a picture exists; the file deleted is built from the
            // files directory and getUserImageName. The preference is cleared before deletion
            // starts, and the completion callback does nothing.
            File bitmapFile = new File(baiApplication.getFilesDir(), BaiApplication.getInstance().getUserImageName());

            baiApplication.savedPreference(":USER_PICTURE_PATH:", null);
            ImagesHelper.deleteImage(bitmapFile, new Runnable() {
                @Override
                public void run() {
                    //do nothing
                }
            });
        }
    }
}
