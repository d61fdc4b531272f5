/*
 * Static helpers for location code: a shared Gson instance configured for Location and BDLocation
 * objects, a null-safe collection emptiness check, and a location permission check that returns an
 * int code. Each method first hands its arguments to PatchProxy.proxy with the changeQuickRedirect
 * field, and when the result is marked supported it returns that value instead of running its own
 * logic.
 */
package com.bytedance.bdlocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.v4.content.PermissionChecker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.melbevia.BDLocationGsonAdapter;
import com.melbevia.BDLocationGsonHierarchyAdapter;
import com.melbevia.GsonExclusionStrategy;
import com.melbevia.LocationGsonAdapter;
import com.melbevia.LocationGsonHierarchyAdapter;

import java.util.Collection;

public class Util {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The same exclusion strategy class is applied to both serialization and deserialization, and
     * two adapters are registered for each of Location and BDLocation.
     */
    public static Gson sGson = new GsonBuilder()
            .addDeserializationExclusionStrategy(new GsonExclusionStrategy())
            .addSerializationExclusionStrategy(new GsonExclusionStrategy())
            .registerTypeHierarchyAdapter(Location.class, new LocationGsonAdapter())
            .registerTypeHierarchyAdapter(Location.class, new LocationGsonHierarchyAdapter())
            .registerTypeHierarchyAdapter(BDLocation.class, new BDLocationGsonAdapter())
            .registerTypeHierarchyAdapter(BDLocation.class, new BDLocationGsonHierarchyAdapter())
            .create();

    public static boolean isEmpty(Collection collection) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{collection}, null, changeQuickRedirect, true, 606);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null collection counts as empty, so callers need no separate null check.
        return collection == null || collection.isEmpty();
    }

    /**
     * Return codes of checkLocationPermissions; callers compare against these fields.
     */
    public static int LOCATION_PERMISSION_OK = 1;
    public static int LOCATION_PERMISSION_NO = 71;

    // 判断Location 相关的权限是否已经获得到
    public static int checkLocationPermissions(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 607);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        // Either permission is enough: with only coarse granted, fine fails, coarse passes, and 1
        // is returned; 71 comes back only when neither is granted.
        for (String perm : permissions) {
            if (PermissionChecker.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED) {
                return LOCATION_PERMISSION_OK;
            }
        }
        return LOCATION_PERMISSION_NO;
    }
}
