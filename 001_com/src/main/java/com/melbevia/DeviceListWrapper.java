/*
 * Holds the "devices" array of a JSON response, mapped by Gson into a list of device records.
 */
package com.melbevia;

import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.bytedance.ttgame.sdk.module.account.pojo.DeviceInfoData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceListWrapper {
    @SerializedName("devices")
    @PrimaryKey
    @NonNull
    public List<DeviceInfoData> devices;
}
