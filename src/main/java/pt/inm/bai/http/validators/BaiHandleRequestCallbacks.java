/*
 * Singleton request-lifecycle listener for RequestManager. It logs each start and finish and
 * forwards both events to the context when that context is an ExecuteRequestScreen. Any other
 * context gets only the log line.
 */
package pt.inm.bai.http.validators;

import android.content.Context;

import pt.inm.bai.ui.screens.base.ExecuteRequestScreen;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;
import pt.inm.webrequests.utils.DLog;

public class BaiHandleRequestCallbacks implements RequestManager.HandleRequestCallbacks {

    private static final String TAG = BaiHandleRequestCallbacks.class.getSimpleName();

    private static BaiHandleRequestCallbacks instance;

    /**
     * Created lazily on the first call; later calls return the same instance.
     */
    public static BaiHandleRequestCallbacks getInstance() {
        if (instance == null) {
            instance = new BaiHandleRequestCallbacks();
        }
        return instance;
    }

    @Override
    public void onRequestStart(Context context, WebRequest request) {
        DLog.d(TAG, String.format("onRequestStart context = %s request = %s", context, request));

        if (context instanceof ExecuteRequestScreen) {
            // The cast assumes every request that reaches an ExecuteRequestScreen here is a
            // BaiWebRequest; a plain WebRequest would throw ClassCastException, and the same holds
            // in onRequestFinish.
            BaiWebRequest baiWebRequest = (BaiWebRequest) request;
            ((ExecuteRequestScreen) context).onRequestStart(baiWebRequest);
        }
    }

    @Override
    public void onRequestFinish(Context context, WebRequest request) {
        DLog.d(TAG, String.format("onRequestFinish context = %s request = %s", context, request));

        if (context instanceof ExecuteRequestScreen) {
            BaiWebRequest baiWebRequest = (BaiWebRequest) request;
            ((ExecuteRequestScreen) context).onRequestFinish(baiWebRequest);
        }
    }
}
