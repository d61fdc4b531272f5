/*
 * Holds one configuration record that Gson fills from JSON through the @SerializedName keys and
 * Room stores in the request_cloud table through the @ColumnInfo names.
 */
package com.bytedance.ttgame.sdk.module.account.pojo;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.melbevia.IntListConverter;

import java.util.List;

@Entity(tableName = "request_cloud")
@Keep
public class RequestCloudData {
    @PrimaryKey
    public int id;
    @SerializedName("logo_url")
    @ColumnInfo(name = "logo_url")
    public String logoUrl;
    /**
     * The JSON key protocol_url and the column name protocol differ, so renaming either one
     * changes only that side's mapping.
     */
    @SerializedName("protocol_url")
    @ColumnInfo(name = "protocol")
    public String protocolUrl;
    @SerializedName("policy_url")
    @ColumnInfo(name= "policy_url")
    public String policyUrl;
    @SerializedName("protocol_check")
    @ColumnInfo(name = "protocol_check")
    public boolean protocolCheck;
    @SerializedName("identity_type")
    @ColumnInfo(name = "identity_type")
    public int identityType;
    @SerializedName("little_helper")
    @ColumnInfo(name = "little_helper")
    public String little_helper;
    /**
     * The class has a no-arg constructor, so Gson keeps this initializer when the key is missing
     * and display_visitor reads as true.
     */
    @SerializedName("display_visitor")
    @ColumnInfo(name = "display_visitor")
    public boolean display_visitor = true;

    /**
     * Both integer lists are stored through IntListConverter and stay null when the JSON leaves
     * out the key.
     */
    @SerializedName("hide_login_way")
    @TypeConverters(IntListConverter.class)
    @ColumnInfo(name = "hide_login_way")
    public List<Integer> hide_login_way;

    @SerializedName("login_list")
    @TypeConverters(IntListConverter.class)
    @ColumnInfo(name = "login_list")
    public List<Integer> loginList;

    @SerializedName("one_key_conf")
    @ColumnInfo(name = "one_key_conf")
    public String oneKeyConf;
    @Override
    public String toString() {
        return "RequestCloudData{" +
                "id=" + id +
                ", logoUrl='" + logoUrl + '\'' +
                ", protocolUrl='" + protocolUrl + '\'' +
                ", policyUrl='" + policyUrl + '\'' +
                ", protocolCheck=" + protocolCheck +
                ", identityType=" + identityType +
                ", little_helper='" + little_helper + '\'' +
                ", display_visitor=" + display_visitor +
                '}';
    }
}
