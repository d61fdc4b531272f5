/*
 * Holds one configuration record that Gson fills from JSON through the @SerializedName keys and
 * that Room stores as a row of request_cloud keyed by id. Since the JSON keys and column names
 * mostly coincide, a parsed object can be saved without conversion. The one exception is
 * protocolUrl, which reads protocol_url but is stored in column protocol.
 */
package com.bytedance.melbevia.sdk.module.account.pojo;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.melbevia.IntListConverter;

import java.util.List;

@Entity(tableName = "request_cloud")
@Keep
public class RequestCloudData {
    public static ChangeQuickRedirect changeQuickRedirect;
    @PrimaryKey
    public int id;

    @SerializedName("logo_url")
    @ColumnInfo(name = "logo_url")
    public String logoUrl;

    /**
     * The JSON key and the column name differ here: protocol_url in JSON, protocol in the table.
     */
    @SerializedName("protocol_url")
    @ColumnInfo(name = "protocol")
    public String protocolUrl;

    @SerializedName("policy_url")
    @ColumnInfo(name = "policy_url")
    public String policyUrl;

    /**
     * Stored as INTEGER NOT NULL holding 0 or 1; a missing JSON key leaves false.
     */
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
     * Defaults to true, which stays in place when the JSON lacks the key and Gson builds the
     * object through the no-argument constructor; a stored row still overwrites it on load.
     */
    @SerializedName("display_visitor")
    @ColumnInfo(name = "display_visitor")
    public boolean display_visitor = true;

    /**
     * Stored as TEXT through IntListConverter, and this column may hold NULL.
     */
    @SerializedName("hide_login_way")
    @ColumnInfo(name = "hide_login_way")
    @TypeConverters(IntListConverter.class)
    public List<Integer> hide_login_way;

    /**
     * Also converted by IntListConverter and stored in a nullable TEXT column, like
     * hide_login_way.
     */
    @SerializedName("login_list")
    @ColumnInfo(name = "login_list")
    @TypeConverters(IntListConverter.class)
    public List<Integer> loginList;

    @SerializedName("one_key_conf")
    @ColumnInfo(name = "one_key_conf")
    public String oneKeyConf;

    /**
     * Prints only the scalar fields; hide_login_way, loginList and oneKeyConf do not appear in the
     * text.
     */
    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4989);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "RequestCloudData{" + "id=" + id + ", logoUrl='" + logoUrl + '\'' + ", protocolUrl='" + protocolUrl
                + '\'' + ", policyUrl='" + policyUrl + '\'' + ", protocolCheck=" + protocolCheck + ", identityType="
                + identityType + ", little_helper='" + little_helper + '\'' + ", display_visitor=" + display_visitor
                + '}';
    }
}
