/*
 * Builds its whole screen in code: a header with the icon, app name and newest version, a list of
 * versions with their notes, a progress bar and a download button. onCreate reads the versions,
 * the apk URL and the name from the Intent, sorts the versions and builds the views. A button tap
 * calls startDownload, which runs a DownloadTask in the background. The task feeds the bar and, on
 * completion, calls onDownloadFinished, which asks the installer to open the file through the URI
 * from getApkUri.
 */
package pt.inm.inmhockeykit.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pt.inm.inmhockeykit.android.communication.entities.AppVersionEntity;

/**
 * Shows the versions the update server offers, newest first with their release notes, and
 * downloads the apk from the URL HockeyKit passes. The downloaded file is then handed to the
 * device's package installer.
 * Extras: HockeyKit.JSON_FORMAT (the version list), HockeyKit.URL_ARG (the apk URL) and
 * HockeyKit.APP_NAME_ARG (the app name shown as title).
 */
public class UpdateActivity extends Activity {

    private static final String TAG = UpdateActivity.class.getSimpleName();

    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";
    /**
     * A fixed name, so each download overwrites the file left by the one before it.
     */
    private static final String APK_FILE_NAME = "update.apk";
    /**
     * Screen padding and icon-to-title gap in dp; dpToPx converts it, e.g. 16 dp at density 2.0
     * gives 32 px.
     */
    private static final int PADDING_DP = 16;

    /**
     * Icon shown beside the app name; set by HockeyKit.checkForUpdate, 0 for none.
     */
    public static int iconDrawableId;

    /**
     * Read once in onCreate. If the extra is missing this is null; new URL then throws in the
     * task, and the download fails.
     */
    private String _apkUrl;
    private Button _downloadButton;
    private ProgressBar _progressBar;
    /**
     * Non-null only from startDownload until onDownloadFinished, so onDestroy can tell whether a
     * task is running that needs cancelling.
     */
    private DownloadTask _downloadTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // getSerializableExtra returns a Serializable, so the cast to a list of AppVersionEntity
        // is unchecked.
        @SuppressWarnings("unchecked")
        ArrayList<AppVersionEntity> versionList = (ArrayList<AppVersionEntity>) intent.getSerializableExtra(HockeyKit.JSON_FORMAT);
        _apkUrl = intent.getStringExtra(HockeyKit.URL_ARG);
        String appName = intent.getStringExtra(HockeyKit.APP_NAME_ARG);

        // A missing extra gives an empty list rather than null, which the isEmpty check in
        // buildContentView relies on.
        List<AppVersionEntity> versions = new ArrayList<>();
        if (versionList != null) {
            versions.addAll(versionList);
        }
        // HockeyKit sorts ascending; the newest version goes on top here.
        Collections.sort(versions, Collections.reverseOrder(new VersionListComparator()));

        setTitle(appName);
        setContentView(buildContentView(appName, versions));
    }

    @Override
    protected void onDestroy() {
        // The task's loop checks isCancelled after each block, and a cancelled AsyncTask gets
        // onCancelled instead of onPostExecute, so the destroyed activity's views are not touched.
        if (_downloadTask != null) {
            _downloadTask.cancel(true);
        }
        super.onDestroy();
    }

    private View buildContentView(String appName, List<AppVersionEntity> versions) {
        int padding = dpToPx(PADDING_DP);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout header = new LinearLayout(this);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        if (iconDrawableId != 0) {
            ImageView icon = new ImageView(this);
            icon.setImageResource(iconDrawableId);
            icon.setPadding(0, 0, padding, 0);
            header.addView(icon);
        }
        TextView title = new TextView(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        // After the reverse sort, element 0 is the newest, so a list with 2.0 and 2.1 gives the
        // title "App 2.1". With no versions, only the name is shown.
        title.setText(versions.isEmpty() ? appName
                : String.format("%s %s", appName, versions.get(0).getShortversion()));
        header.addView(title);
        root.addView(header);

        ListView list = new ListView(this);
        list.setAdapter(new VersionAdapter(versions));
        // Height 0 with weight 1 gives the list all the space the header, bar and button leave
        // over, so the button stays on screen however long the list is.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // The horizontal style is needed for a percent bar; the max of 100 matches the percentages
        // DownloadTask publishes.
        _progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        _progressBar.setMax(100);
        _progressBar.setVisibility(View.GONE);
        root.addView(_progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        _downloadButton = new Button(this);
        _downloadButton.setText(R.string.update_dialog_positive_button);
        _downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
        root.addView(_downloadButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return root;
    }

    private void startDownload() {
        // Disabled so that a second tap cannot start another task writing to the same file;
        // onDownloadFinished enables it again.
        _downloadButton.setEnabled(false);
        _progressBar.setProgress(0);
        // Stays indeterminate until the first progress update, and for the whole download when the
        // server sends no length.
        _progressBar.setIndeterminate(true);
        _progressBar.setVisibility(View.VISIBLE);

        // External app storage, so the installer can read the file on every version; without
        // external storage the app's own files are used, shared through its FileProvider.
        File dir = getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is not available.
        if (dir == null) {
            dir = getFilesDir();
        }
        _downloadTask = new DownloadTask(new File(dir, APK_FILE_NAME));
        _downloadTask.execute(_apkUrl);
    }

    private void onDownloadFinished(File apk) {
        // Cleared first so that onDestroy does not cancel a task that has already ended.
        _downloadTask = null;
        _progressBar.setVisibility(View.GONE);
        _downloadButton.setEnabled(true);

        // null means the download failed; the button is enabled again, so the user can retry.
        if (apk == null) {
            HockeyKit.eLog(TAG, "Update download failed");
            return;
        }

        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(getApkUri(apk), APK_MIME_TYPE);
        // The read grant lets the installer open a content URI from the FileProvider, and NEW_TASK
        // starts the installer in its own task.
        install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(install);
        } catch (ActivityNotFoundException e) {
            HockeyKit.eLog(TAG, "No package installer: " + e.getMessage());
        }
    }

    /**
     * A content URI from the app's FileProvider from Android 7 on (file URIs may not leave the
     * app there), a file URI before.
     */
    private Uri getApkUri(File apk) {
        String authority = findFileProviderAuthority();
        // Before Android 7, or when the hosting app declares no FileProvider, a plain file URI is
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && authority != null) {
            // The provider's configured paths must cover the directory chosen in startDownload, or
            // getUriForFile throws IllegalArgumentException.
            return FileProvider.getUriForFile(this, authority, apk);
        }
        return Uri.fromFile(apk);
    }

    /**
     * The authority of the FileProvider the hosting app declares, or null when it has none.
     */
    private String findFileProviderAuthority() {
        try {
            // PackageInfo.providers is filled only when GET_PROVIDERS is requested.
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                for (ProviderInfo provider : providers) {
                    // Matched by exact class name, so a subclass of FileProvider is skipped; the
                    // first match wins.
                    if (FileProvider.class.getName().equals(provider.name)) {
                        return provider.authority;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            HockeyKit.eLog(TAG, "Package not found: " + e.getMessage());
        }
        return null;
    }

    private int dpToPx(int dp) {
        // applyDimension returns a float, which is truncated here; at density 1.5, 16 dp gives 24
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Rows of version name and number, with the release notes (HTML) below.
     */
    private class VersionAdapter extends BaseAdapter {
        private final List<AppVersionEntity> _versions;

        VersionAdapter(List<AppVersionEntity> versions) {
            _versions = versions;
        }

        @Override
        public int getCount() {
            return _versions.size();
        }

        @Override
        public AppVersionEntity getItem(int position) {
            return _versions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getVersion();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            // The ListView hands back recycled rows; a new simple_list_item_2 row is inflated only
            // when none is offered.
            if (row == null) {
                row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            AppVersionEntity version = getItem(position);
            TextView name = (TextView) row.findViewById(android.R.id.text1);
            TextView notes = (TextView) row.findViewById(android.R.id.text2);

            name.setText(String.format("%s (%d)", version.getShortversion(), version.getVersion()));
            // Html.fromHtml is called only for non-empty notes; empty or null notes show an empty
            // text.
            notes.setText(TextUtils.isEmpty(version.getNotes()) ? "" : Html.fromHtml(version.getNotes()));
            return row;
        }
    }

    /**
     * Downloads the apk into the given file, reporting progress in percent when the size is known.
     * Gives the file, or null when the download failed or was cancelled.
     */
    private class DownloadTask extends AsyncTask<String, Integer, File> {
        private final File _target;

        DownloadTask(File target) {
            _target = target;
        }

        @Override
        protected File doInBackground(String... urls) {
            // Declared outside the try so that finally can release whatever was opened, whichever
            // step failed.
            HttpURLConnection connection = null;
            InputStream in = null;
            OutputStream out = null;
            try {
                connection = (HttpURLConnection) new URL(urls[0]).openConnection();
                connection.setRequestProperty("User-Agent", "Hockey/Android");
                connection.connect();
                // Any status other than 200 is a failure, and the target file is never opened.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    HockeyKit.eLog(TAG, "Update download answered " + connection.getResponseCode());
                    return null;
                }

                // -1 when the server sends no length; progress is then never published.
                int total = connection.getContentLength();
                in = connection.getInputStream();
                out = new FileOutputStream(_target);
                byte[] buffer = new byte[8192];
                long done = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // Checked after every read, so a cancel from onDestroy stops the copy within
                    // one 8 KB block; the partial file stays on disk.
                    if (isCancelled()) {
                        return null;
                    }
                    out.write(buffer, 0, read);
                    // done is a long, so done * 100 cannot overflow on large files; e.g. 5,000,000
                    // of 20,000,000 bytes publishes 25.
                    done += read;
                    if (total > 0) {
                        publishProgress((int) (done * 100 / total));
                    }
                }
                return _target;
            } catch (IOException e) {
                HockeyKit.eLog(TAG, "Update download error: " + e.getMessage());
                return null;
            } finally {
                // finally runs before the result reaches onPostExecute, so the file is fully
                // flushed and closed before the installer is asked to open it.
                closeQuietly(out);
                closeQuietly(in);
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            _progressBar.setIndeterminate(false);
            _progressBar.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(File apk) {
            // When the activity is finishing, no install is started for a screen that is closing.
            if (!isFinishing()) {
                onDownloadFinished(apk);
            }
        }

        /**
         * Close errors are logged, not thrown, so one failing close cannot stop the other stream
         * or the connection from being released.
         */
        private void closeQuietly(java.io.Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    HockeyKit.eLog(TAG, "close failed: " + e.getMessage());
                }
            }
        }
    }
}
