/*
 * Reports whether any of a set of runtime permissions is still denied, checked against the
 * application context.
 */
package com.zallerix.freeride.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {


    private Context mContext;
    public PermissionsChecker(Context context) {
        // Keeps the application context, so no Activity reference is held.
        mContext = context.getApplicationContext();
    }

    // 判断权限集合
    public boolean judgePermissions(String... permissions) {
        // Returns true at the first denied permission; an empty argument list returns false.
        for (String permission : permissions) {
            if (deniedPermission(permission)) {
                return true;
            }
        }
        return false;
    }


    // 判断是否缺少权限
    private boolean deniedPermission(String permission) {
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;

    }
}
