/*
 * Keeps one pending account event and one listener in a single shared instance, and delivers the
 * event once both are present. An event recorded before any listener registers therefore still
 * reaches the first listener set later. Both setters store their argument and, if a listener is
 * present, call sendCallback. sendCallback maps the event's method name to onLogout or
 * onDifferentAccount and then clears the event, so it is delivered at most once.
 */
package com.bytedance.ttgame.rocketapi.account;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AccountStatusChangeWrapper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static AccountStatusChangeWrapper sInstance;
    public  IAccountStatusChangeListener iAccountStatusChangeListener;
    private StatusChangeInfo statusChangeInfo;

    public static AccountStatusChangeWrapper getInstance() {
        // When the Robust redirect reports the call as supported, its result is used and the rest
        // of the method is skipped; each method here opens with this same check.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4912);
        if (result.isSupported) {
            return (AccountStatusChangeWrapper) result.result;
        }
        // The second null check inside the class lock stops a thread that waited on the lock from
        // replacing an instance another thread created meanwhile.
        if (sInstance == null) {
            synchronized (AccountStatusChangeWrapper.class) {
                if (sInstance == null) {
                    sInstance = new AccountStatusChangeWrapper();
                }
            }
        }
        return sInstance;
    }

    private AccountStatusChangeWrapper() {

    }

    public void setStatusChangeInfo(StatusChangeInfo statusChangeInfo) {
        if (PatchProxy.proxy(new Object[]{statusChangeInfo}, this, changeQuickRedirect, false, 4913).isSupported) {
            return;
        }
        this.statusChangeInfo = statusChangeInfo;
        if (iAccountStatusChangeListener != null) {
            sendCallback();
        }
    }

    public void setIAccountStatusChangeWrapper(IAccountStatusChangeListener iAccountStatusChangeListener) {
        if (PatchProxy.proxy(new Object[]{iAccountStatusChangeListener}, this, changeQuickRedirect, false, 4914).isSupported) {
            return;
        }
        this.iAccountStatusChangeListener = iAccountStatusChangeListener;
        if (iAccountStatusChangeListener != null) {
            sendCallback();
        }
    }

    private void sendCallback() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4915).isSupported) {
            return;
        }
        // Any other method name is not dispatched, and the clear below still drops that event.
        if (statusChangeInfo != null)
            switch (statusChangeInfo.methodName) {
                case "onLogout":
                    iAccountStatusChangeListener.onLogout();
                    break;


                case "onDifferentAccount":
                    iAccountStatusChangeListener.onDifferentAccount(statusChangeInfo.userInfoResult);
                    break;
            }
        statusChangeInfo = null;
    }
}
