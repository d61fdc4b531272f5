package com.bytedance.ttgame.sdk.module.account.pojo;

/**
 * One device of an account's device list (DeviceListWrapper.devices, the JSON key "devices"). No
 * part reads a field of it.
 */
public class DeviceInfoData {
}
