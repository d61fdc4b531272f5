/*
 * Room entity and Gson model in one: each instance is one notify_order row, keyed by a non-null
 * order id, with its open id stored beside it under the same names in both forms.
 */
package com.bytedance.ttgame.channel.dao;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity(tableName = "notify_order")
@Keep
public class NotifyOrderData implements Serializable{

    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "orderId")
    @SerializedName("orderId")
    public String orderId;

    @ColumnInfo(name = "sdkOpenId")
    @SerializedName("sdkOpenId")
    public String sdkOpenId;

}
