/*
 * Empty configuration type kept by @Keep and used as Channel's init-config type parameter.
 */
package com.bytedance.ttgame.channel;

import android.support.annotation.Keep;

@Keep
public class YingyongbaoInitConfig {
}
