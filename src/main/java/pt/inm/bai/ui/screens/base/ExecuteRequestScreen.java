/*
 * Gives screens web request lifecycle handling. Each request's start and finish is announced by a
 * local broadcast, a loader is shown for requests that want one, and the loader is dismissed only
 * when no running request in the same context still needs it. On destroy, all requests in the
 * screen's context are cancelled and its failed requests are cleared.
 */
package pt.inm.bai.ui.screens.base;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;
import pt.inm.webrequests.utils.DLog;

public abstract class ExecuteRequestScreen extends Screen {

    protected String _webRequestContext;
    public ExecuteRequestScreen() {
        super();
        // The context is captured once here, so a subclass's getWebRequestContext runs before that
        // subclass's own fields are set.
        _webRequestContext = getWebRequestContext();
    }

    public void onRequestStart(BaiWebRequest webRequest) {

        sendLocalBroadcast(webRequest, "::REQUEST_START::");
        if(webRequest.showLoader()) {
            showLoader(webRequest);
        }
    }


    /**
     * For example, if two loader requests share a context and one finishes while the other is
     * still listed as running, this returns early and the loader stays up.
     */
    public void onRequestFinish(BaiWebRequest webRequest) {

        sendLocalBroadcast(webRequest, "::REQUEST_FINISH::");
        Iterable<WebRequest> webRequestsIterable = RequestManager.getWebRequestManager().getRunningWebRequests(webRequest.getContext());

        for(WebRequest request : webRequestsIterable) {
            BaiWebRequest baiWebRequest = (BaiWebRequest) request;

            if(baiWebRequest.showLoader()) {
                return;
            }
        }

        dismissLoader();
    }


    protected abstract String getWebRequestContext();

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Uses the context captured in the constructor, so requests made under any other context
        // are left untouched.
        finishPendingWebRequests();
    }

    private void finishPendingWebRequests() {

        DLog.d(_tag, "Cancelling request: context = " + _webRequestContext);

        int numberOfRequestsCanceled = RequestManager.getWebRequestManager().cancelAll(_webRequestContext);

        DLog.d(_tag, numberOfRequestsCanceled + " requests canceled");

        int numberOfFailedRequestsCleared = RequestManager.getWebRequestManager().clearFailedWebRequests(_webRequestContext);

        DLog.d(_tag, numberOfFailedRequestsCleared + " cleared failed requests");
    }

    /**
     * Listeners find the request under the "::WebRequest::" extra, with the start or finish action
     * as the intent action.
     */
    private void sendLocalBroadcast(BaiWebRequest webRequest, String action) {
        Intent intent = new Intent(action);
        intent.putExtra("::WebRequest::", webRequest);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
