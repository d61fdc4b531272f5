package com.bytedance.ttgame.rocketapi.pay;

import android.support.annotation.Keep;

/**
 * One activity entry of a Goods ("activities"); no part reads its fields.
 */
@Keep
public class ActivityProduct {
}
