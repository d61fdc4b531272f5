/*
 * Describes one account as a Room row in the user_info table, keyed by user_id; Gson can fill the
 * same object from JSON, and it can pass through Java serialization. The earlier fields carry
 * explicit JSON keys, while the later ones name only a column. toString writes the fields into a
 * single line of text.
 */
package com.bytedance.ttgame.sdk.module.account.pojo;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity(tableName = "user_info")
@Keep
public class UserInfoData implements Serializable {

    /**
     * user_id is the primary key, so saving a second record with the same id targets the existing
     * row, and the insert's conflict rule decides the outcome.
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
     * Room stores boolean fields such as this one as INTEGER values 0 or 1.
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

    @SerializedName("login_time")
    @ColumnInfo(name = "login_time")
    public long loginTime;

    @SerializedName("has_pwd")
    @ColumnInfo(name = "has_pwd")
    public boolean hasPwd;

    @SerializedName("mobile")
    @ColumnInfo(name = "mobile")
    public String mobile;

    @ColumnInfo(name = "sdk_open_id")
    @SerializedName("sdk_open_id")
    public String sdkOpenId;

    @ColumnInfo(name = "tt_user_id")
    public long ttUserId;

    @ColumnInfo(name = "email")
    public String email;

    @ColumnInfo(name = "aweme_name")
    public String awemeName;

    /**
     * Starts as true, and Gson leaves it true when the JSON lacks a matching key; isToutiaoNew and
     * canBindVisitor behave the same way.
     */
    @ColumnInfo(name = "aweme_is_new")
    public boolean isAwemeNew = true;

    @ColumnInfo(name = "toutiao_name")
    public String toutiaoName;

    @ColumnInfo(name = "toutiao_is_new")
    public boolean isToutiaoNew = true;

    @ColumnInfo(name = "can_bind_visitor")
    public boolean canBindVisitor = true;

    @ColumnInfo(name = "login_way")
    public int loginWay;

    @Override
    public String toString() {
        return "UserInfoData{" +
                "userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", token='" + token + '\'' +
                ", isVerified=" + isVerified +
                ", userType=" + userType +
                ", isPay=" + isPay +
                ", isBound=" + isBound +
                ", loginTime=" + loginTime +
                ", userUniqueId='" + sdkOpenId + '\'' +
                ", ttUserId=" + ttUserId +
                ", sdkOpenId=" + sdkOpenId +
                ", email=" + email +
                ", awemeName" + awemeName +
                ", toutiaoName" + toutiaoName +
                ", isAwemeNew" + isAwemeNew +
                ", isToutiaoNew" + isToutiaoNew +
                ", canBindVisitor" + canBindVisitor +
                ", login_way" + loginWay +
                '}';
    }
}
