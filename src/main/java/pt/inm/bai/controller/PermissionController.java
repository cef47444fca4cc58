/*
 * Static helpers that wrap Android runtime-permission checks and requests for either a Screen or a
 * Fragment. The request methods do nothing below API 23 (M). The checkForPermissionAndRequest
 * variants check first and start a request only when the permission is missing on M or later, and
 * they return false only in that case. The outcome then arrives in the permission result callback,
 * which checkPermissionResult can read.
 */
package pt.inm.bai.controller;

import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import pt.inm.bai.ui.screens.base.Screen;

public class PermissionController {

    private static final String TAG = PermissionController.class.getSimpleName();
    public static final int READ_EXTERNAL_STORAGE_PERMISSION_ID = 1;

    /**
     * Screen is passed as the Context that ContextCompat needs, so it must be one.
     */
    public static boolean checkForPermission(Screen screen, String permission){
        return ContextCompat.checkSelfPermission(screen, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only the first entry is checked, so for a multi-permission request the others are ignored;
     * an empty array, as from a cancelled request, counts as not granted.
     */
    public static boolean checkPermissionResult(@NonNull int[] grantResults){
        return grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Fragment fragment, String permission, int requestCode){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fragment.requestPermissions(new String[]{permission}, requestCode);
        }
    }

    public static void requestPermission(Fragment fragment, String[] permissions, int requestCode){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Screen is passed where ActivityCompat needs an Activity.
     */
    public static void requestPermission(Screen screen, String permission, int requestCode){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(screen, new String[]{permission}, requestCode);
        }
    }

    /**
     * Returns true when the permission is already granted, and also when it is missing below M,
     * where no request is made.
     */
    public static boolean checkForPermissionAndRequest(Fragment fragment, String permission, int requestCode) {
        boolean result = true;
        if (ContextCompat.checkSelfPermission(fragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = false;
                requestPermission(fragment, permission, requestCode);
            }
        }

        return result;
    }

    public static boolean checkForPermissionAndRequest(Screen screen, String permission, int requestCode) {
        boolean result = true;

        if (ContextCompat.checkSelfPermission(screen, permission) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                result = false;

                requestPermission(screen, permission, requestCode);
            }
        }

        return result;
    }
}
