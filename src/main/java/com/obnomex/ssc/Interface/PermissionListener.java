/*
 * Callbacks for a permission check: not granted, already granted, or the result for a named
 * permission.
 */
package com.obnomex.ssc.Interface;

public interface PermissionListener {
    void onUserNotGrantedThePermission();
    void onPermissionALreadyGranted();
    void onCheckPermission(String permission, boolean isAccepted);
}
