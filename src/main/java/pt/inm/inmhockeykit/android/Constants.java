package pt.inm.inmhockeykit.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Device and app facts sent with every update check. Filled by loadFromContext, which
 * HockeyKit.init calls; until then they are empty.
 */
public class Constants {

    private static final String TAG = Constants.class.getSimpleName();

    /**
     * Android release, e.g. "7.1.1".
     */
    public static String ANDROID_VERSION = "";
    public static String PHONE_MODEL = "";
    public static String PHONE_MANUFACTURER = "";
    /**
     * The installed versionCode, the number the server's versions are compared with.
     */
    public static String APP_VERSION = "";

    private Constants() {}

    /**
     * Each call overwrites the values of the previous one.
     */
    public static void loadFromContext(Context context) {
        ANDROID_VERSION = Build.VERSION.RELEASE;
        PHONE_MODEL = Build.MODEL;
        PHONE_MANUFACTURER = Build.MANUFACTURER;

        try {
            // The versionCode as a decimal string, e.g. 42 gives "42".
            APP_VERSION = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // APP_VERSION then keeps its previous value, which is empty before the first
            // successful load.
            HockeyKit.eLog(TAG, "Package not found: " + e.getMessage());
        }
    }
}
