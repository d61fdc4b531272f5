/*
 * Holds one user's account record, which Gson reads from JSON through the @SerializedName keys and
 * Room stores as a row of user_info keyed by user_id. Because it implements Serializable, the
 * instance fields can pass through Java serialization, while the static patch field is not part of
 * that state. Every field is public and set directly by Gson, Room or callers, since there are no
 * accessors.
 */
package com.bytedance.melbevia.sdk.module.account.pojo;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

@Entity(tableName = "user_info")
@Keep
public class UserInfoData implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The primary key. Room stores the value as given, so two records with the same user_id
     * address the same row.
     */
    @SerializedName("user_id")
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    @NonNull
    public long userId;

    @SerializedName("nickname")
    @ColumnInfo(name = "nickname")
    public String nickname;

    @SerializedName("avatar_url")
    @ColumnInfo(name = "avatar_url")
    public String avatarUrl;

    @SerializedName("token")
    @ColumnInfo(name = "token")
    public String token;

    /**
     * Booleans such as this one are stored as INTEGER NOT NULL, matching the layout
     * validateMigration expects in SdkDatabase_Impl.
     */
    @SerializedName("is_verified")
    @ColumnInfo(name = "is_verified")
    public boolean isVerified;

    @SerializedName("user_type")
    @ColumnInfo(name = "user_type")
    public int userType;

    @SerializedName("is_pay")
    @ColumnInfo(name = "is_pay")
    public boolean isPay;

    @SerializedName("is_bound")
    @ColumnInfo(name = "is_bound")
    public boolean isBound;

    /**
     * Stored as INTEGER NOT NULL exactly as received; nothing here converts its unit or format.
     */
    @SerializedName("login_time")
    @ColumnInfo(name = "login_time")
    public long loginTime;

    @SerializedName("has_pwd")
    @ColumnInfo(name = "has_pwd")
    public boolean hasPwd;

    @SerializedName("mobile")
    @ColumnInfo(name = "mobile")
    public String mobile;

    @SerializedName("sdk_open_id")
    @ColumnInfo(name = "sdk_open_id")
    public String sdkOpenId;

    @ColumnInfo(name = "tt_user_id")
    public long ttUserId;

    /**
     * Likewise read from the key email; the column accepts NULL.
     */
    @ColumnInfo(name = "email")
    public String email;


    /**
     * Concatenates the fields directly, so a null string field appears as the text null.
     */
    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4990);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return "UserInfoData{" + "userId=" + userId + ", nickname='" + nickname + '\'' + ", avatarUrl='" + avatarUrl
                + '\'' + ", token='" + token + '\'' + ", isVerified=" + isVerified + ", userType=" + userType
                + ", isPay=" + isPay + ", isBound=" + isBound + ", loginTime=" + loginTime + ", userUniqueId='"
                + sdkOpenId + '\'' + ", ttUserId=" + ttUserId + ", sdkOpenId=" + sdkOpenId + ", email=" + email
                + '}';
    }
}
