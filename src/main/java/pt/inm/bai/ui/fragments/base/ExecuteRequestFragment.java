/*
 * Base fragment that follows web requests through local broadcasts and drives loader, content and
 * error views through abstract hooks. Receivers for the start, finish and fail broadcasts are
 * registered in onCreate and unregistered in onDestroy; each reacts only to requests whose context
 * equals getWebRequestsContext. onDestroyView cancels that context's running requests and clears
 * its failed ones, and onRetryButtonClicked hands each failed request to onRequestRetry. Loader
 * and content visibility are decided from the requests still running in the same context, so
 * overlapping requests don't hide the loader early.
 */
package pt.inm.bai.ui.fragments.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import pt.inm.bai.R;
import pt.inm.bai.http.validators.BaiWebRequest;
import pt.inm.bai.ui.screens.base.Screen;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;
import pt.inm.webrequests.utils.DLog;

public abstract class ExecuteRequestFragment<S extends Screen> extends BaseFragment<S> {
    private RequestFailBroadcastReceiver _requestFailBroadcastReceiver;
    private RequestFinishBroadcastReceiver _requestFinishBroadcastReceiver;
    private RequestStartBroadcastReceiver _requestStartBroadcastReceiver;
    /**
     * Set to true once the receivers are unregistered; a receiver still invoked after that logs an
     * error and does nothing else.
     */
    private boolean _broadcastsUnregistered;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerLocalBroadcasts();
    }

    private void registerLocalBroadcasts() {
        _requestStartBroadcastReceiver = new RequestStartBroadcastReceiver();
        _requestFinishBroadcastReceiver = new RequestFinishBroadcastReceiver();
        _requestFailBroadcastReceiver = new RequestFailBroadcastReceiver();

        // Uses _screen as the Context, so _screen must already be set when onCreate calls this.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(_screen);
        localBroadcastManager.registerReceiver(_requestStartBroadcastReceiver, new IntentFilter("::REQUEST_START::"));
        localBroadcastManager.registerReceiver(_requestFinishBroadcastReceiver, new IntentFilter("::REQUEST_FINISH::"));
        localBroadcastManager.registerReceiver(_requestFailBroadcastReceiver, new IntentFilter("::REQUEST_FAIL::"));
        _broadcastsUnregistered = false;
    }

    private void unregisterLocalBroadcasts() {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(_screen);
        localBroadcastManager.unregisterReceiver(_requestStartBroadcastReceiver);
        localBroadcastManager.unregisterReceiver(_requestFinishBroadcastReceiver);
        localBroadcastManager.unregisterReceiver(_requestFailBroadcastReceiver);
        _broadcastsUnregistered = true;
    }

    /**
     * The failed requests are copied into a new list first, and onRequestRetry is called for each
     * entry of that copy rather than while walking the manager's list.
     */
    protected void onRetryButtonClicked() {
        List<WebRequest> webRequests = RequestManager.getWebRequestManager().getFailedWebRequests(getWebRequestsContext());
        List<BaiWebRequest> webRequestsToRetry = new ArrayList<>();

        for (WebRequest webRequest : webRequests) {
            webRequestsToRetry.add((BaiWebRequest) webRequest);
        }
        for (BaiWebRequest webRequest : webRequestsToRetry) {
            onRequestRetry(webRequest);
        }
    }

    protected void showInternetConnectionError() {
    }

    protected void showServiceError(String errorMsg) {
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, cancelling this context's running requests and dropping
        // its failed ones so a later retry finds none.
        finishPendingWebRequests();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Receivers stay registered from onCreate to onDestroy, so broadcasts can still arrive
        // between onDestroyView and onDestroy, when the view may already be gone.
        unregisterLocalBroadcasts();
        super.onDestroy();
    }

    private void finishPendingWebRequests() {
        String webRequestsContext = getWebRequestsContext();
        DLog.d(_tag, "Cancelling request: context = " + webRequestsContext);
        int numberOfRequestsCanceled = RequestManager.getWebRequestManager().cancelAll(webRequestsContext);
        DLog.d(_tag, numberOfRequestsCanceled + " requests canceled");
        int numberOfFailedRequestsCleared = RequestManager.getWebRequestManager().clearFailedWebRequests(webRequestsContext);
        DLog.d(_tag, numberOfFailedRequestsCleared + " cleared failed requests");
    }

    private void tryShowLoader(BaiWebRequest webRequest) {
        if (webRequest.showLoader()) {
            showLoader();
        }
    }

    /**
     * Dismisses the loader only when no other running request in the same context still wants it:
     * with requests A and B both showing the loader, A finishing while B still runs hits the
     * return and leaves the loader visible; once B finishes and none remain, dismissLoader runs.
     */
    private void tryDismissLoader(BaiWebRequest webRequest) {
        if (webRequest.showLoader()) {
            Iterable<WebRequest> webRequests = RequestManager.getWebRequestManager().getRunningWebRequests(webRequest.getContext());
            for (WebRequest request : webRequests) {
                BaiWebRequest baiWebRequest = (BaiWebRequest) request;
                if (baiWebRequest.showLoader()) {
                    return;
                }
            }
            dismissLoader();
        }
    }

    /**
     * Same rule for the content: the root view comes back only once no running request with
     * handleError remains in this context, so it stays hidden until every error-handling request
     * is done.
     */
    private void tryShowFragmentRootView(BaiWebRequest webRequest) {
        if (webRequest.handleError()) {
            Iterable<WebRequest> webRequests = RequestManager.getWebRequestManager().getRunningWebRequests(webRequest.getContext());
            for (WebRequest request : webRequests) {
                BaiWebRequest baiWebRequest = (BaiWebRequest) request;
                if (baiWebRequest.handleError()) {
                    return;
                }
            }
            showFragmentRootView();
        }
    }

    /**
     * Hides the content as soon as any error-handling request starts; tryShowFragmentRootView
     * brings it back.
     */
    private void tryDismissFragmentRootView(BaiWebRequest webRequest) {
        if (webRequest.handleError() == true) {
            dismissFragmentRootView();
        }
    }

    protected void cancelPendingWebRequests(final String context, final int id)
    {
        DLog.i(_tag, "cancelPendingWebRequests");
        RequestManager.getWebRequestManager().cancel(context, id);
    }

    protected abstract void onRequestRetry(BaiWebRequest webRequest);

    protected abstract void showLoader();

    protected abstract void dismissLoader();

    protected abstract void showFragmentRootView();

    protected abstract void dismissFragmentRootView();

    protected abstract void hideHandleErrorLayout();

    protected abstract String getWebRequestsContext();

    private class RequestFailBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (_broadcastsUnregistered) {
                DLog.e(_tag, "RequestFailBroadcastReceiver called after broadcastsUnregistered");
            } else {
                BaiWebRequest webRequest = intent.getParcelableExtra("::WebRequest::");
                // LocalBroadcastManager delivers to every registered fragment, so this context
                // check keeps one fragment from reacting to another's requests.
                if (getWebRequestsContext().equals(webRequest.getContext())) {
                    String errorMsg = intent.getStringExtra("::RequestFailMsg::");
                    int errorType = intent.getIntExtra("::RequestFailType::", 0);
                    // Type 1 shows the broadcast's message, 2 the connection error and 3 a timeout
                    // message through showServiceError; 0, which is also the value when the extra
                    // is missing, and any other value are only logged.
                    switch (errorType) {
                        case 1:
                            showServiceError(errorMsg);
                            break;
                        case 2:
                            showInternetConnectionError();
                            break;
                        case 3:
                            showServiceError(getStringFrom(R.string.request_timeout_error));
                            break;
                        case 0:
                        default:
                            DLog.e(_tag, String.format("RequestFailBroadcastReceiver onReceive - errorType %d is not valid", errorType));
                            break;
                    }
                }
            }
        }
    }

    private class RequestFinishBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (_broadcastsUnregistered) {
                DLog.e(_tag, "RequestFinishBroadcastReceiver called after broadcastsUnregistered");
            } else {
                BaiWebRequest webRequest = intent.getParcelableExtra("::WebRequest::");
                if (getWebRequestsContext().equals(webRequest.getContext())) {
                    tryDismissLoader(webRequest);
                    tryShowFragmentRootView(webRequest);
                }
            }
        }
    }

    private class RequestStartBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (_broadcastsUnregistered) {
                DLog.e(_tag, "RequestStartBroadcastReceiver called after broadcastsUnregistered");
            } else {
                BaiWebRequest webRequest = intent.getParcelableExtra("::WebRequest::");
                if (getWebRequestsContext().equals(webRequest.getContext())) {
                    List<WebRequest> failedWebRequests = RequestManager.getWebRequestManager().getFailedWebRequests(getWebRequestsContext());

                    // The error panel is hidden only for an error-handling request and only when
                    // the context has no failed requests left; a null list counts as empty.
                    if (webRequest.handleError() && (failedWebRequests == null || failedWebRequests.isEmpty())) {
                        hideHandleErrorLayout();
                    }
                    tryShowLoader(webRequest);
                    tryDismissFragmentRootView(webRequest);
                }
            }
        }
    }
}
