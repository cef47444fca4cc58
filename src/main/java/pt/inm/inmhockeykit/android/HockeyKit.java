/*
 * Checks a remote distribution server for newer builds of the running app and offers to install
 * them. init must run first, because it creates the Volley queue, retry policy, base URL and log
 * flag that later calls read. checkForUpdate records the activity and asks for the version list in
 * JSON. If any entry's version is higher than the installed versionCode, it shows a dialog whose
 * accept button opens UpdateActivity with the sorted list and an APK URL. startRequest attaches
 * the shared retry policy to a request before adding it to the queue.
 */
package pt.inm.inmhockeykit.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;

import pt.inm.inmhockeykit.android.communication.WebRequests;
import pt.inm.inmhockeykit.android.communication.entities.AppVersionEntity;

public class HockeyKit {

    private static final String TAG = HockeyKit.class.getSimpleName();

    public static final String JSON_FORMAT = "json";
    public static final String APK_FORMAT = "apk";

    public static final String URL_ARG = "URL_ARG";
    public static final String APP_NAME_ARG = "APP_NAME_ARG";


    /**
     * Timeout in milliseconds per attempt; with zero retries a request gives up after a single 30
     * s attempt.
     */
    private static final int REQUESTS_TIMEOUT = 30000;
    private static final int MAX_NUM_OF_REQUESTS_RETRY = 0;
    private static RequestQueue _requestQueue;
    private static boolean _showLogs;
    private static RetryPolicy _retryPolicy;
    /**
     * Set by checkForUpdate and read later by the dialog and by getURLString, so building a URL
     * needs checkForUpdate to have run first.
     */
    private static Activity _activity;
    private static String _url;
    private static String _appIdentifier = null;
    private static String _appName;

    public static void init (Context context, String appName, String url, boolean showLogs) {
        _requestQueue = Volley.newRequestQueue(context);
        _url = url;
        _showLogs = showLogs;
        _appName = appName;
        // Volley's DefaultRetryPolicy takes a timeout, a retry count and a backoff multiplier:
        // here one 30000 ms try, no retries, no backoff.
        _retryPolicy = new DefaultRetryPolicy(REQUESTS_TIMEOUT, MAX_NUM_OF_REQUESTS_RETRY, 0f);
        Constants.loadFromContext(context);
    }


    private HockeyKit () {}

    public static void checkForUpdate (Activity activity, int drawableId) {
        // The icon id is stored statically on UpdateActivity, so it is already set when the dialog
        // later launches that activity.
        UpdateActivity.iconDrawableId = drawableId;
        _activity = activity;
        try {
            // Final so the anonymous success listener below can capture it and compare server
            // versions against it.
            final int versionCode = _activity.getPackageManager().getPackageInfo(_activity.getPackageName(), PackageManager.GET_META_DATA).versionCode;
            dLog(TAG, "Check for Update");

            Response.Listener<String> succListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    dLog(TAG, "Update Request Success!");
                    if (response != null) {
                        dLog(TAG, "Response = " + response);
                        AppVersionEntity[] appVersions = new Gson().fromJson(response, AppVersionEntity[].class);
                        if (appVersions != null) {
                            for (AppVersionEntity appVersion : appVersions) {
                                // Only whether some entry is newer matters: with versionCode 5 and
                                // versions [3, 7], 7 triggers the dialog once and the loop stops,
                                // and the whole array is handed on, not just that entry.
                                if (appVersion.getVersion() > versionCode) {
                                    dLog(TAG, "New version available!");
                                    showUpdateDialog(appVersions);
                                    break;
                                }
                            }
                        }
                    }
                }
            };

            Response.ErrorListener errListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    eLog(TAG, "Update Request Error!");
                }
            };


            // The listeners run later, when the response arrives; this method returns without
            // waiting for them.
            WebRequests.checkForUpdate(getURLString(JSON_FORMAT), succListener, errListener);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs init to have run, otherwise _requestQueue is still null.
     */
    public static void startRequest(Request request) {
        request.setRetryPolicy(_retryPolicy);
        _requestQueue.add(request);
    }

    private static void showUpdateDialog (final AppVersionEntity[] appVersions) {
        // The response can arrive after the activity has gone, and a dialog cannot be shown on a
        // finishing activity, so in that case nothing is shown.
        if (_activity != null && !_activity.isFinishing()) {
            final ArrayList<AppVersionEntity> versionList = new ArrayList<AppVersionEntity>();
            for (AppVersionEntity appVersion : appVersions) {
                versionList.add(appVersion);
            }
            // Sorted ascending by version, so the oldest entry comes first in the list that
            // UpdateActivity receives.
            Collections.sort(versionList, new VersionListComparator());

            AlertDialog.Builder builder = new AlertDialog.Builder(_activity);
            builder.setTitle(R.string.update_dialog_title);
            builder.setMessage(R.string.update_dialog_message);
            // The negative button does nothing beyond the dialog's default dismissal.
            builder.setNegativeButton(R.string.update_dialog_negative_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setPositiveButton(R.string.update_dialog_positive_button, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent i = new Intent(_activity, UpdateActivity.class);
                    // JSON_FORMAT doubles as the extra key under which UpdateActivity finds the
                    // version list; the URL in the next extra asks for the APK format instead.
                    i.putExtra(JSON_FORMAT, versionList);
                    i.putExtra(URL_ARG, getURLString(APK_FORMAT));
                    i.putExtra(APP_NAME_ARG, _appName);
                    _activity.startActivity(i);
                }
            });
            builder.create().show();
        }
    }


    private static String getURLString(String format) {
        StringBuilder builder = new StringBuilder();
        // _url is concatenated as given, so it must end with its own separator; the app is named
        // by _appIdentifier or else the package name, giving for example
        // <_url>api/2/apps/<package>?format=json.
        builder.append(_url).append("api/2/apps/")
                .append(_appIdentifier != null ? _appIdentifier : _activity.getPackageName())
                .append("?format=").append(format);
        String uid = Settings.Secure.getString(_activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The device id is added only when the system returns one, and every appended value is
        // URL-encoded as UTF-8.
        if (uid != null) {
            builder.append("&udid=").append(encodeStr(uid));
        }
        builder.append("&os=Android")
                .append("&os_version=").append(encodeStr(Constants.ANDROID_VERSION))
                .append("&device=").append(encodeStr(Constants.PHONE_MODEL))
                .append("&oem=").append(encodeStr(Constants.PHONE_MANUFACTURER))
                .append("&app_version=").append(encodeStr(Constants.APP_VERSION));
        return builder.toString();
    }

    /**
     * Returns null if encoding throws, which cannot happen for UTF-8 since every Java platform
     * supports it.
     */
    private static String encodeStr(String str) {
        String toReturn = null;
        try {
            toReturn = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return toReturn;
    }



    /**
     * Both log helpers print nothing unless init enabled logging; before init, _showLogs is false.
     */
    public static void dLog(String TAG, String text) {
        if (_showLogs) {
            Log.d(TAG, text);
        }
    }

    public static void eLog(String TAG, String text) {
        if (_showLogs) {
            Log.e(TAG, text);
        }
    }

}
