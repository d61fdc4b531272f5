// Stand-in for the SoulPermission library: told the outcome of checkAndRequestPermissions.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionsListener {
    void onAllPermissionOk(Permission[] allPermissions);

    void onPermissionDenied(Permission[] refusedPermissions);
}
