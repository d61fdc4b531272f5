/*
 * Settings holder for this channel with no fields. Builder.build() creates an instance unless
 * PatchProxy supplies the result, and Channel.init casts config.sdkConfig to this type.
 */
package com.bytedance.ttgame.channel;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class QihooSdkConfig {

    QihooSdkConfig(Builder builder) {
		
    }

    public static class Builder {
		
		public static ChangeQuickRedirect changeQuickRedirect;

		public QihooSdkConfig build() {
			PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3991);
			if (proxyResult.isSupported) {
				return (QihooSdkConfig) proxyResult.result;
			}
			return new QihooSdkConfig(this);
		}

	}
}
