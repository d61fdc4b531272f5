/*
 * Performs two platform operations: enabling WebView contents debugging and scheduling an alarm.
 * The implementation is picked once at class load: SystemApi19Impl on API 19 and above,
 * SystemBaseImpl below. On the older path, debugging is a no-op and alarms use AlarmManager.set.
 * On the newer path, alarms use setExact and fall back to set only when setExact throws
 * NoSuchMethodError. Platform failures are caught and dropped, so callers receive no error signal.
 */
package com.melbevia;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.os.Build;
import android.webkit.WebView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SystemCompat {
    public static ChangeQuickRedirect changeQuickRedirect;
    static SystemBaseImpl impl;

    @TargetApi(19)
    public static class SystemApi19Impl extends SystemBaseImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private SystemApi19Impl() {
            super();
        }

        @Override
        public void setWebContentsDebuggingEnabled(boolean debugging) {
            // The boolean is passed to the proxy as a Byte, 1 for true and 0 for false.
            if (PatchProxy.proxy(new Object[]{new Byte(debugging ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                    879).isSupported) {
                return;
            }
            try {
                // The platform call is static and applies to every WebView in the process; any
                // Exception it throws is swallowed.
                WebView.setWebContentsDebuggingEnabled(debugging);
            } catch (Exception e) {

            }
        }

        @Override
        public void setAlarm(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent operation) {
            if (PatchProxy.proxy(new Object[]{alarmManager, new Integer(type), new Long(triggerAtMillis), operation}, this,
                    changeQuickRedirect, false, 880).isSupported) {
                return;
            }
            try {
                // A null AlarmManager makes the call a no-op instead of throwing.
                if (alarmManager != null) {
                    // triggerAtMillis is read in the time base selected by type, exactly as the
                    // platform defines for AlarmManager.
                    alarmManager.setExact(type, triggerAtMillis, operation);
                }
            } catch (Throwable th) {
                // Fall back to the inexact alarm when setExact is not available
                if (th instanceof NoSuchMethodError) {
                    // Only reached for NoSuchMethodError; any other Throwable from setExact is
                    // swallowed, and no alarm is set.
                    try {
                        if (alarmManager != null) {
                            alarmManager.set(type, triggerAtMillis, operation);
                        }
                    } catch (Throwable th2) {
                        return;
                    }
                }
            }
        }
    }

    public static class SystemBaseImpl {
        public static ChangeQuickRedirect changeQuickRedirect;

        private SystemBaseImpl() {
        }

        /**
         * Below API 19 debugging is never enabled, and no proxy check is made.
         */
        public void setWebContentsDebuggingEnabled(boolean debugging) {
        }

        public void setAlarm(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent operation) {
            if (PatchProxy.proxy(new Object[]{alarmManager, new Integer(type), new Long(triggerAtMillis), operation}, this,
                    changeQuickRedirect, false, 878).isSupported) {
                return;
            }
            try {
                if (alarmManager != null) {
                    // The only attempt on older platforms; any Throwable from it is swallowed.
                    alarmManager.set(type, triggerAtMillis, operation);
                }
            } catch (Throwable th) {
            }
        }
    }

    static {
        // For example, on API 18 setAlarm calls set directly, while on API 19 it tries setExact
        // first.
        if (Build.VERSION.SDK_INT >= 19) {
            impl = new SystemApi19Impl();
        } else {
            impl = new SystemBaseImpl();
        }
    }

    public static void setWebContentsDebuggingEnabled(boolean debugging) {
        if (PatchProxy.proxy(new Object[]{new Byte(debugging ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true,
                876).isSupported) {
            return;
        }
        impl.setWebContentsDebuggingEnabled(debugging);
    }

    public static void setAlarm(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent operation) {
        if (PatchProxy.proxy(new Object[]{alarmManager, new Integer(type), new Long(triggerAtMillis), operation}, null,
                changeQuickRedirect, true, 877).isSupported) {
            return;
        }
        // Arguments are forwarded unchanged; the null check on alarmManager happens inside each
        // implementation.
        impl.setAlarm(alarmManager, type, triggerAtMillis, operation);
    }
}
