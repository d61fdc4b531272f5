package com.bytedance.ttgame.channel;

import android.support.annotation.Keep;

/**
 * 渠道配置参数类
 */
@Keep
public class CnEmptyConfig {

}
