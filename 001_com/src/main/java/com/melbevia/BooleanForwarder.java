/*
 * Relays foreground changes to the inherited dispatchBackground, passing the flag to PatchProxy as
 * a Byte of 1 or 0; nothing is dispatched when the proxy reports the call as supported.
 */
package com.melbevia;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BooleanForwarder extends AppBackgroundProvider implements AppForegroundMonitor.ForegroundListener {
   public static ChangeQuickRedirect changeQuickRedirect;

   @Override
   public void onForegroundChanged(boolean foreground) {
      if (!PatchProxy.proxy(new Object[]{new Byte(foreground ? (byte)1 : (byte)0)}, this, changeQuickRedirect, false, 768).isSupported) {
         this.dispatchBackground(foreground);
      }
   }
}
