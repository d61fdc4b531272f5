/*
 * Lazily starts two named HandlerThreads and hands out their loopers, so location connect work and
 * schedule work each share one background thread across the process. Creation happens under the
 * class lock, so concurrent first calls start only one thread each. getLooper blocks until the new
 * thread's looper is ready. Nothing in this class quits the threads, so each one lives once
 * created.
 */
package com.melbevia;

import android.os.HandlerThread;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class LooperHolder {
   public static ChangeQuickRedirect changeQuickRedirect;
   private static HandlerThread connectThread;
   private static HandlerThread scheduleThread;

   private LooperHolder() {
   }

   public static Looper connectLooper() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 774);
      if (proxyResult.isSupported) {
         return (Looper)proxyResult.result;
      } else {
         // The lock makes the null check and start atomic; without it two callers could each start
         // a thread.
         synchronized (LooperHolder.class) {
            if (connectThread == null) {
               connectThread = new HandlerThread("LocationConnectWorker");
               connectThread.start();
            }
         }

         // Read after the lock; the field is already assigned, and getLooper waits for the looper
         // to be prepared.
         return connectThread.getLooper();
      }
   }

   public static Looper scheduleLooper() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], (Object)null, changeQuickRedirect, true, 773);
      if (proxyResult.isSupported) {
         return (Looper)proxyResult.result;
      } else {
         synchronized (LooperHolder.class) {
            if (scheduleThread == null) {
               scheduleThread = new HandlerThread("LocationScheduleWorker");
               scheduleThread.start();
            }
         }

         return scheduleThread.getLooper();
      }
   }
}
