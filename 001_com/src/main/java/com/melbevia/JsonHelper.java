/*
 * Reads and writes single keys of an org.json JSONObject without throwing. Each static method
 * first offers its arguments to PatchProxy and returns the patched result when one is supported;
 * otherwise it runs its own logic. The getters return the caller's default when the object is
 * null, the key is empty per StringUtils2, or the key is absent. put silently skips those cases
 * and only prints a JSONException.
 */
package com.melbevia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    // Robust hot-fix redirect hook
    public static ChangeQuickRedirect changeQuickRedirect;

    public JsonHelper() {
    }

    public static void put(JSONObject obj, String k, Object v) {
        // When isSupported is true, a loaded patch has already handled the call, so the original
        // body is skipped.
        if (PatchProxy.proxy(new Object[]{obj, k, v}, null, changeQuickRedirect, true, 928).isSupported) {
            return;
        }
        if (obj != null && !StringUtils2.isEmpty(k)) {
            try {
                // A null v removes any existing mapping for k instead of storing a value.
                obj.put(k, v);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    public static int getInt(JSONObject ret, String k, int defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ret, k, new Integer(defValue)}, null, changeQuickRedirect, true, 929);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // The has(k) check makes an absent key fall straight to defValue. optInt still returns
        // defValue for a present but non-numeric value: "12" gives 12, "abc" gives defValue.
        return ret != null && !StringUtils2.isEmpty(k) && ret.has(k) ? ret.optInt(k, defValue) : defValue;
    }

    public static String getString(JSONObject ret, String k, String defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ret, k, defValue}, null, changeQuickRedirect, true, 930);
        if (result.isSupported) {
            return (String) result.result;
        }
        return ret != null && !StringUtils2.isEmpty(k) && ret.has(k) ? ret.optString(k, defValue) : defValue;
    }

    public static long getLong(JSONObject ret, String k, long defValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ret, k, new Long(defValue)}, null, changeQuickRedirect, true, 931);
        if (result.isSupported) {
            return (Long) result.result;
        }
        return ret != null && !StringUtils2.isEmpty(k) && ret.has(k) ? ret.optLong(k, defValue) : defValue;
    }

    public static boolean getBoolean(JSONObject ret, String k, boolean defValue) {
        // The boolean is passed to the proxy as a Byte of 1 or 0, matching how post boxes its
        // flags.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ret, k, new Byte(defValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 932);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // optBoolean coerces the strings "true" and "false" regardless of case; any other present
        // value yields defValue.
        return ret != null && !StringUtils2.isEmpty(k) && ret.has(k) ? ret.optBoolean(k, defValue) : defValue;
    }
}
