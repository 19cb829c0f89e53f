/*
 * Checks whether a set of runtime permissions is granted and asks the system to grant them.
 */
package com.example.zhibaoteacher.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * True only when every permission is granted; an empty array returns true, and the loop stops
     * at the first one that is denied.
     */
    public static boolean checkPermissionsGroup(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The user's answer arrives in the activity's onRequestPermissionsResult, carrying this
        // requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
