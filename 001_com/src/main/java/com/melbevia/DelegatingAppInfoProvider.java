/*
 * Answers app and device information queries by passing each one to a single AppInfoSource given
 * at construction. Most getters first ask Robust's PatchProxy whether the call should be handled
 * elsewhere, then read from the delegate, and fall back to null or 0 when the delegate is null. A
 * few getters (the ab values and first install time) skip both steps and return a constant. No
 * state is shared apart from the immutable delegate and the static redirect field, so calls have
 * no required order.
 */
package com.melbevia;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DelegatingAppInfoProvider implements AppInfoProvider {
    /**
     * Static hook read by every PatchProxy.proxy call in this class; while it stays null, each
     * proxied getter goes straight to the delegate path.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * May be null because the constructor does not check it, which is why every forwarding getter
     * tests it before use.
     */
    private final AppInfoSource delegate;

    /**
     * Stores the source as given with no copying or validation; a null source makes every getter
     * return its default.
     */
    public DelegatingAppInfoProvider(AppInfoSource delegate) {
        this.delegate = delegate;
    }

    @Override // com.melbevia.AppInfoProvider
    public Context getContext() {
        // Each getter passes an empty argument array, this instance, the redirect field and its
        // own distinct constant; when the returned result has isSupported set, its result value
        // replaces the whole method body.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7522);
        if (proxy.isSupported) {
            // The replacement result must be a Context or null for this cast to succeed.
            return (Context) proxy.result;
        }
        AppInfoSource appInfoSource = this.delegate;
        if (appInfoSource != null) {
            return appInfoSource.getContext();
        }
        // Reached only when no delegate was supplied; callers must treat null as unknown.
        return null;
    }

    @Override // com.melbevia.AppInfoProvider
    public String getPackageName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7523);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        AppInfoSource appInfoSource = this.delegate;
        if (appInfoSource != null) {
            return appInfoSource.getPackageName();
        }
        return null;
    }

    @Override // com.melbevia.AppInfoProvider
    public String getAppName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7524);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        AppInfoSource appInfoSource = this.delegate;
        if (appInfoSource != null) {
            return appInfoSource.getAppName();
        }
        return null;
    }

    @Override // com.melbevia.AppInfoProvider
    public String getVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7525);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        AppInfoSource appInfoSource = this.delegate;
        if (appInfoSource != null) {
            return appInfoSource.getVersion();
        }
        return null;
    }

    @Override // com.melbevia.AppInfoProvider
    public String getAppId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7526);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        AppInfoSource appInfoSource = this.delegate;
        if (appInfoSource != null) {
            return appInfoSource.getAppId();
        }
        return null;
    }

    @Override // com.melbevia.AppInfoProvider
    public String getChannel() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7527);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        AppInfoSource appInfoSource = this.delegate;
        if (appInfoSource != null) {
            return appInfoSource.getChannel();
        }
        return null;
    }

    @Override // com.melbevia.AppInfoProvider
    public String getSdkVersion() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7528);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        AppInfoSource appInfoSource = this.delegate;
        if (appInfoSource != null) {
            return appInfoSource.getSdkVersion();
        }
        return null;
    }

    @Override // com.melbevia.AppInfoProvider
    public int getVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7529);
        if (proxy.isSupported) {
            // For int getters the replacement result is unboxed, so it must be an Integer.
            return ((Integer) proxy.result).intValue();
        }
        AppInfoSource appInfoSource = this.delegate;
        // With no delegate the version code reads as 0, for example a provider built with new
        // DelegatingAppInfoProvider(null) reports 0 here.
        return appInfoSource != null ? appInfoSource.getVersionCode() : 0;
    }

    @Override // com.melbevia.AppInfoProvider
    public String getDeviceId() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7530);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        AppInfoSource appInfoSource = this.delegate;
        if (appInfoSource != null) {
            return appInfoSource.getDeviceId();
        }
        return null;
    }

    /**
     * Returns null without consulting PatchProxy or the delegate, so the delegate's value, if any,
     * is never exposed through this method.
     */
    @Override // com.melbevia.AppInfoProvider
    public String getAbClient() {
        return null;
    }

    @Override // com.melbevia.AppInfoProvider
    public int getAid() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7531);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        AppInfoSource appInfoSource = this.delegate;
        // Same pattern as getVersionCode: the delegate's aid when present, otherwise 0.
        return appInfoSource != null ? appInfoSource.getAid() : 0;
    }

    @Override // com.melbevia.AppInfoProvider
    public int getUpdateVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7532);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        AppInfoSource appInfoSource = this.delegate;
        return appInfoSource != null ? appInfoSource.getUpdateVersionCode() : 0;
    }

    @Override // com.melbevia.AppInfoProvider
    public long getFirstInstallTime() {
        // Always 0L regardless of the delegate, so callers cannot tell an unknown install time
        // from a real one through this provider.
        return 0L;
    }

    @Override // com.melbevia.AppInfoProvider
    public String getManifestName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7533);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        AppInfoSource appInfoSource = this.delegate;
        if (appInfoSource != null) {
            return appInfoSource.getManifestName();
        }
        return null;
    }

    /**
     * Like getAbClient, a fixed null that bypasses both the redirect check and the delegate.
     */
    @Override // com.melbevia.AppInfoProvider
    public String getAbVersion() {
        return null;
    }

    @Override // com.melbevia.AppInfoProvider
    public int getAppFlavor() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7534);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        AppInfoSource appInfoSource = this.delegate;
        // Falls back to 0 when no delegate exists, matching the other int getters.
        return appInfoSource != null ? appInfoSource.getAppFlavor() : 0;
    }

    /**
     * Constant null with no redirect check or delegate lookup.
     */
    @Override // com.melbevia.AppInfoProvider
    public String getAbSettings() {
        return null;
    }

    /**
     * Constant null with no redirect check or delegate lookup, like the other ab getters.
     */
    @Override // com.melbevia.AppInfoProvider
    public String getAbFeature() {
        return null;
    }
}
