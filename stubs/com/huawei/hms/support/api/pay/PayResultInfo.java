// Stand-in for the Huawei HMS agent SDK: the store's receipt for a payment that was made.
package com.huawei.hms.support.api.pay;

public class PayResultInfo {
}
