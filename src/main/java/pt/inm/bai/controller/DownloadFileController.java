/*
 * Downloads files through the system DownloadManager and opens each one when it completes. The
 * constructor calls onCreate, which registers a receiver for completion broadcasts on the screen;
 * onDestroy must be called to unregister it. The three getUrl methods build an endpoint from the
 * web request objects and pass it to downloadFileUsingDownloadManager, which enqueues the request.
 * When a completion broadcast reports success, the file is opened with ACTION_VIEW. If no app can
 * open it, the system downloads list is shown instead.
 */
package pt.inm.bai.controller;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import pt.inm.bai.ui.screens.AuthenticatedMainScreen;
import pt.inm.banka.webrequests.WebRequestsContainer;
import pt.inm.banka.webrequests.requests.AOPaymentsWebRequests;
import pt.inm.banka.webrequests.requests.CustomerOperationWebRequests;
import pt.inm.banka.webrequests.requests.ExtractsWebRequests;
import pt.inm.webrequests.utils.DLog;

public class DownloadFileController {

    private DownloadManager _downloadManager;

    private BroadcastReceiver _receiver;

    /**
     * Set on each enqueue; the receiver uses the id carried by the broadcast, not this field.
     */
    private long _downloadId;

    private AuthenticatedMainScreen _screen;

    private static final String USER_AGENT = "User-Agent";

    private static final String TAG = DownloadFileController.class.getSimpleName();


    public DownloadFileController(AuthenticatedMainScreen myContext) {
        this._screen = myContext;
        onCreate();
    }

    /**
     * Each call registers another receiver, so it should run once per onDestroy.
     */
    public void onCreate() {

        _downloadManager = (DownloadManager) _screen.getSystemService(Context.DOWNLOAD_SERVICE);

        _receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    // The id defaults to 0 when the broadcast carries no id extra.
                    long downloadId = intent.getLongExtra(
                            DownloadManager.EXTRA_DOWNLOAD_ID, 0);
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(downloadId);
                    Cursor c = _downloadManager.query(query);
                    // An empty cursor or any status other than successful opens nothing; the
                    // cursor is closed in all of these cases.
                    if (c.moveToFirst()) {
                        int columnIndex = c
                                .getColumnIndex(DownloadManager.COLUMN_STATUS);
                        if (DownloadManager.STATUS_SUCCESSFUL == c
                                .getInt(columnIndex)) {
                            DLog.i(TAG, "Download successful!!!");
                            opedDownloadedFile(downloadId);
                        }
                    }
                    c.close();
                }
            }
        };
        _screen.registerReceiver(_receiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }

    /**
     * Method that URL-encodes a value in UTF-8 so that it can be used by the download manager
     *
     * @param url value to be encoded
     * @return Encoded value, or an empty string if encoding fails
     */
    protected String encodeUTF8(String url) {
        // Returns the empty string if encoding fails, although Java always supports UTF-8.
        // URLEncoder turns spaces into '+', so "AB 1" becomes "AB+1".
        String encodedURL = "";
        try {
            encodedURL = URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "encodeUTF8() error encoding to UTF-8: " + e.getMessage());
        }
        return encodedURL;
    }

    public void downloadFileUsingDownloadManager(String fileName, String mimeType, String endpoint) {

        Uri uri = Uri.parse(endpoint);

        // The extension is appended as is, so callers pass it with its dot: "123" and ".pdf" give
        // "123.pdf".
        fileName += mimeType;

        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle(fileName);

        // The header is manufacturer|model|release, each part URL-encoded so that a space cannot
        // split it.
        String userAgent = encodeUTF8(Build.MANUFACTURER) + "|" + encodeUTF8(Build.MODEL) + "|" + encodeUTF8(Build.VERSION.RELEASE);
        request.addRequestHeader(USER_AGENT, userAgent);

        // The saved file name is URL-encoded, so spaces in it become '+', while the notification
        // title keeps the raw name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, encodeUTF8(fileName));

        request.allowScanningByMediaScanner();
        request.setVisibleInDownloadsUi(true);
        request.allowScanningByMediaScanner();
        // The notification stays visible during the download and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        _downloadId = _downloadManager.enqueue(request);

    }

    public void showDownload() {
        Intent intent = new Intent();

        intent.setAction(DownloadManager.ACTION_VIEW_DOWNLOADS);
        _screen.startActivity(intent);
    }

    /**
     * The uri and mime type come from the DownloadManager's own record of the finished download.
     */
    public void opedDownloadedFile(long id) {
        Uri path = _downloadManager.getUriForDownloadedFile(id);
        String mime = _downloadManager.getMimeTypeForDownloadedFile(id);

        openFileIntent(path, mime);
    }

    private void openFileIntent(Uri uri, String mime) {

        Intent openFileIntent = new Intent(Intent.ACTION_VIEW);

        // Any exception, such as no activity handling the type, falls back to the downloads list.
        try {
            openFileIntent.setDataAndType(uri, mime);

            _screen.startActivity(openFileIntent);
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(TAG, "No application to open this file!");
            showDownload();
        }
    }

    /**
     * Unregistering a receiver that is not registered throws, so call this only once after
     * onCreate.
     */
    public void onDestroy() {
        _screen.unregisterReceiver(_receiver);
    }


    /**
     * Adds the downloaded file to the Android Download app
     *
     * @param file file to be added to the Android Download app
     */
    private void addFilesToSystemDownloadList(File file, String mimeType) {
        if (_downloadManager != null) {
            _downloadManager.addCompletedDownload(file.getName(), file.getName(), true, mimeType, file.getAbsolutePath(), file.length(), true);
        }
    }

    public void getUrlExtract(String fileName, String fileExtension, String externalId) {
        ExtractsWebRequests downloadFileWebRequest = WebRequestsContainer.getInstance().getExtractsWebRequests();
        // Spaces are escaped as %20 only in the endpoint; the raw name is still used for the title
        // and the file name.
        String endPoint = downloadFileWebRequest.getEndPoint(externalId, fileName.replaceAll(" ", "%20"));

        downloadFileUsingDownloadManager(fileName, fileExtension, endPoint);
    }

    public void getUrlOperationReceipt(String operationID, String fileExtension) {
        CustomerOperationWebRequests getCustomerOperationsList = WebRequestsContainer.getInstance().getCustomerOperationWebRequests();
        // operationID must be numeric, because Long.parseLong throws NumberFormatException
        // otherwise.
        String endPoint = getCustomerOperationsList.getGenerateReceiptURL(Long.parseLong(operationID));

        downloadFileUsingDownloadManager(operationID, fileExtension, endPoint);
    }

    public void getUrlPaymentsReceipt(long id, String fileExtension) {
        AOPaymentsWebRequests aoPaymentsWebRequests = WebRequestsContainer.getInstance().getAoPaymentsWebRequests();
        String endPoint = aoPaymentsWebRequests.getGenerateReceiptURL(id);

        // The numeric id also serves as the base of the file name.
        downloadFileUsingDownloadManager(String.valueOf(id), fileExtension, endPoint);
    }

    /**
     * Verify if the app has the required permission to write to the Android external storage
     *
     * @return true if there are the permission, otherwise return false
     */
    public boolean isStoragePermissionGranted(int permissionCode) {
        // Runtime permissions exist from API 23. When the permission is missing, the request is
        // sent and false is returned at once. The user's answer arrives later at the screen's
        // permission result callback under permissionCode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (_screen.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {

                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(_screen, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionCode);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

}
