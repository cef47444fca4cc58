package pt.inm.inmhockeykit.android.managers;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

/**
 * Static helpers around runtime permissions; every request call does nothing below API 23.
 */
public class PermissionManager {
    private static final String TAG = PermissionManager.class.getSimpleName();

    public static final int READ_EXTERNAL_STORAGE_PERMISSION_ID = 1;
    public static final int WRITE_EXTERNAL_STORAGE_PERMISSION_ID = 2;
    public static final int CAMERA_PERMISSION_ID = 3;
    public static final int PERMISSION_GRANTED_WRITE_PAYMENT_RECEIPT = 4;

    public static final int MULTIPLE_PERMISSIONS_ID = 1000;

    /**
     * Checks whether the given permission is currently granted.
     *
     * @param screen
     *            Activity.
     * @param permission
     *            Permission to check.
     * @return Whether the permission is granted.
     */
    public static boolean checkForPermission(Activity screen, String permission) {
        // Granted means exactly PERMISSION_GRANTED; any other result counts as not granted.
        boolean granted = ContextCompat.checkSelfPermission(screen, permission) == PackageManager.PERMISSION_GRANTED;

        return granted;
    }

    /**
     * Checks the results from a permission request call.
     *
     * @param grantResults
     *            Result from the comparison.
     * @return Whether the permission was granted.
     */
    public static boolean checkPermissionResult(int[] grantResults) {
        // Looks only at the first result, so it suits single-permission requests; an empty array,
        // as from an interrupted request, yields false.
        return grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Fragment fragment, String permission, int permissionId) {
        // Below API 23 permissions are granted at install time, so nothing is requested and no
        // result callback will arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fragment.requestPermissions(new String[] { permission }, permissionId);
        }
    }

    public static void requestPermissions(Fragment fragment, String[] permissionArray, int permissionId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fragment.requestPermissions(permissionArray, permissionId);
        }
    }

    public static void requestPermissions(Activity activity, String[] permissionArray, int permissionId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissionArray, permissionId);
        }
    }

    public static void requestPermission(Activity screen, String permission, int permissionId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Unlike the other overloads this goes through ActivityCompat, but the version guard
            // still skips the call below API 23.
            ActivityCompat.requestPermissions(screen, new String[] { permission }, permissionId);
        }
    }

    /**
     * Checks for a permission and automatically requests it if its not granted.
     *
     * @param fragment
     *            Calling fragment.
     * @param permission
     *            The permission to check.
     * @param permissionsId
     *            The ID of the permission to request in this request. This ID
     *            should be unique and will be returned to a receiver to know
     *            which permission was requested from the call.
     * @return {@code false} if the permission was requested; {@code true} otherwise.
     */
    public static boolean checkForPermissionAndRequest(Fragment fragment, String permission, int permissionsId) {
        // Stays true when already granted, and also below API M where nothing can be requested
        // even if the check fails.
        boolean granted = true;

        // The permission check runs first, so both conditions must hold before a request is made.
        if (ContextCompat.checkSelfPermission(fragment.getContext(), permission) != PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermission(fragment, permission, permissionsId);
            granted = false;
        }

        return granted;
    }

    /**
     * Checks for permissions and automatically requests the ones not granted.
     *
     * @param permissionArray
     *            Array of permissions to check.
     * @param permissionsId
     *            The ID of the permission to request in this request. This ID
     *            should be unique and will be returned to a receiver to know
     *            which permission was requested from the call.
     * @return Whether all the permissions are already granted.
     */
    public static boolean checkForPermissionsAndRequest(Fragment fragment, String[] permissionArray, int permissionsId) {
        // Starts false, so a null array returns false without requesting anything.
        boolean permissionsFullyGranted = false;

        if (permissionArray != null) {
            ArrayList<String> newPermissionList = new ArrayList<>();

            // Only permissions not yet granted are collected, so the request asks just for the
            // missing ones.
            for (int i = 0; i < permissionArray.length; i++) {
                if (ContextCompat.checkSelfPermission(fragment.getContext(), permissionArray[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    newPermissionList.add(permissionArray[i]);
                }
            }

            // An empty array also lands here and returns true.
            if (newPermissionList.isEmpty()) {
                permissionsFullyGranted = true;
            } else {
                // Below API M missing permissions are neither requested nor reported as granted,
                // so the method returns false and no callback follows.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    String[] newPermissionArray = new String[newPermissionList.size()];
                    newPermissionList.toArray(newPermissionArray);
                    requestPermissions(fragment, newPermissionArray, permissionsId);
                }
            }
        }

        return permissionsFullyGranted;
    }

    /**
     * Checks for permissions and automatically requests the ones not granted.
     *
     * @param permissionArray
     *            Array of permissions to check.
     * @param permissionsId
     *            The ID of the permission to request in this request. This ID
     *            should be unique and will be returned to a receiver to know
     *            which permission was requested from the call.
     * @return Whether all the permissions are already granted.
     */
    public static boolean checkForPermissionsAndRequest(Activity activity, String[] permissionArray, int permissionsId) {
        // Same rules as the Fragment overload: null gives false, empty or fully granted gives
        // true.
        boolean permissionsFullyGranted = false;

        if (permissionArray != null) {
            ArrayList<String> newPermissionList = new ArrayList<>();

            for (int i = 0; i < permissionArray.length; i++) {
                if (ContextCompat.checkSelfPermission(activity, permissionArray[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    newPermissionList.add(permissionArray[i]);
                }
            }

            if (newPermissionList.isEmpty()) {
                permissionsFullyGranted = true;
            } else {
                // Missing permissions on older versions give false without any request.
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    String[] newPermissionArray = new String[newPermissionList.size()];
                    newPermissionList.toArray(newPermissionArray);
                    requestPermissions(activity, newPermissionArray, permissionsId);
                }
            }
        }

        return permissionsFullyGranted;
    }

    /**
     * Checks for a permission and automatically requests it if its not granted.
     *
     * @param screen
     *            Current activity.
     * @param permission
     *            The permission to check.
     * @param permissionsId
     *            The ID of the permission to request in this request. This ID
     *            should be unique and will be returned to a receiver to know
     *            which permission was requested from the call.
     * @return {@code false} if the permission was requested; {@code true} otherwise.
     */
    public static boolean checkForPermissionAndRequest(Activity screen, String permission, int permissionsId) {
        boolean granted = true;

        // Returns false only when a request was actually issued.
        if (ContextCompat.checkSelfPermission(screen, permission) != PackageManager.PERMISSION_GRANTED
                && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermission(screen, permission, permissionsId);
            granted = false;
        }

        return granted;
    }
}
