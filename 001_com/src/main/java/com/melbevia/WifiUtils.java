/*
 * Static helpers that read Wi-Fi state from WifiManager and ConnectivityManager: the current
 * connection, its IPv4 address as text, a filtered scan list, a BSSID format check and an
 * active-network type test. getWifiInfo and getWifiIpAddress both gate on isWifi before touching
 * WifiManager. Failures are logged under the "BDLocation" tag and turned into null or an empty
 * string rather than thrown. Every method first lets PatchProxy supply the result when it reports
 * the call as supported.
 */
package com.melbevia;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class WifiUtils {
   public static ChangeQuickRedirect changeQuickRedirect;

   /**
    * Returns the connection info only when isWifi holds, getNetworkInfo(1) reports CONNECTED and
    * the SSID is non-null; any other case, or any Throwable along the way, yields null.
    */
   public static WifiInfo getWifiInfo(Context context) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 778);
      if (proxyResult.isSupported) {
         return (WifiInfo)proxyResult.result;
      } else {
         if (context != null && isWifi(context)) {
            try {
               WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService("wifi");
               WifiInfo connectionInfo = wifiManager.getConnectionInfo();
               ConnectivityManager connectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService("connectivity");
               State state = connectivityManager.getNetworkInfo(1).getState();
               State connected = State.CONNECTED;
               if (state == connected && connectionInfo.getSSID() != null) {
                  return connectionInfo;
               }
            } catch (Throwable e) {
               LocationLogger.d("BDLocation", e);
            }
         }

         return null;
      }
   }

   /**
    * Returns an empty string for a null context, when isWifi is false, or on any Throwable.
    */
   public static String getWifiIpAddress(Context context) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 779);
      if (proxyResult.isSupported) {
         return (String)proxyResult.result;
      } else {
         if (context != null && isWifi(context)) {
            try {
               WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService("wifi");
               int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
               // The address is stored little-endian, lowest byte first.
               String address = (ipAddress & 255) + "." + (ipAddress >> 8 & 255) + "." + (ipAddress >> 16 & 255) + "." + (ipAddress >> 24 & 255);
               return address;
            } catch (Throwable e) {
               LocationLogger.d("BDLocation", e);
            }
         }

         return "";
      }
   }

   /**
    * Returns null for a null context or on any Exception, including a null scan list hitting the
    * for-each; otherwise a new list in first-seen order.
    */
   public static List<ScanResult> getScanResults2(Context context) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 780);
      if (proxyResult.isSupported) {
         return (List)proxyResult.result;
      } else if (context == null) {
         return null;
      } else {
         ArrayList<ScanResult> results = new ArrayList<>();

         try {
            List<ScanResult> scanResults = ((WifiManager)context.getApplicationContext().getSystemService("wifi")).getScanResults();
            // Skips hidden and ad-hoc networks and keeps one entry per SSID and capabilities.
            for (ScanResult scanResult : scanResults) {
               if (scanResult.SSID != null && scanResult.SSID.length() != 0 && !scanResult.capabilities.contains("[IBSS]")) {
                  boolean duplicate = false;
                  for (ScanResult kept : results) {
                     // The duplicate check compares against every kept entry, so the cost is
                     // quadratic in the number of scan results. Example: two "Home" entries with
                     // equal capabilities keep only the first, and different capabilities keep
                     // both.
                     if (kept.SSID.equals(scanResult.SSID) && kept.capabilities.equals(scanResult.capabilities)) {
                        duplicate = true;
                        break;
                     }
                  }

                  if (!duplicate) {
                     results.add(scanResult);
                  }
               }
            }

            return results;
         } catch (Exception e) {
            LocationLogger.d("BDLocation", e);
            return null;
         }
      }
   }

   public static boolean isValidBssid(WifiInfo info) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, (Object)null, changeQuickRedirect, true, 781);
      if (proxyResult.isSupported) {
         return (Boolean)proxyResult.result;
      } else if (info == null) {
         return false;
      } else {
         String bssid = info.getBSSID();
         // The pattern needs six colon-separated groups of two characters; inside the brackets '|'
         // is taken literally, so letters past F and '|' also pass. "02:00:00:00:00:00" is
         // rejected explicitly.
         return bssid != null && bssid.matches("^[0-9|A-Z|a-z]{2}(:[0-9|A-Z|a-z]{2}){5}$") && !TextUtils.equals(bssid, "02:00:00:00:00:00");
      }
   }

   /**
    * True only when an active network exists, reports itself available and has type 1. A null
    * context or any Exception gives false. It calls getSystemService on the given context, not on
    * the application context.
    */
   public static boolean isWifi(Context context) {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, (Object)null, changeQuickRedirect, true, 782);
      if (proxyResult.isSupported) {
         return (Boolean)proxyResult.result;
      } else {
         try {
            NetworkInfo networkInfo = ((ConnectivityManager)context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
               return 1 == networkInfo.getType();
            } else {
               return false;
            }
         } catch (Exception e) {
            return false;
         }
      }
   }
}
