package pt.inm.bai.helpers;

import android.content.pm.PackageManager;

import pt.inm.bai.applications.BaiApplication;
import pt.inm.webrequests.utils.DLog;

/**
 * Facts about the installed app.
 */
public class DeviceHelper {

    private static final String TAG = DeviceHelper.class.getSimpleName();

    /**
     * The versionName of the installed package, as the package manager reports it; empty when
     * the package cannot be read. BaiApplication must have run onCreate.
     */
    public static String getAppVersionName() {
        BaiApplication application = BaiApplication.getInstance();
        String versionName = "";
        try {
            versionName = application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DLog.e(TAG, "package not found: " + e.getMessage());
        }
        return versionName;
    }
}
