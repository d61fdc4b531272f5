/*
 * Supplies a LiveData of every user_info row, recomputed whenever that table changes.
 * ComputableLiveData calls compute when the LiveData becomes active and after each invalidate. On
 * the first run, queryUserInfos registers an UserInfoInvalidationObserver, whose notices call
 * invalidate and so run the query again. finalize returns the query object once this LiveData is
 * collected.
 */
package com.melbevia;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于观察UserInfoData数据
 */
public class UserInfoLiveData extends ComputableLiveData<List<UserInfoData>> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 包含增、删、查数据库方法
     */
    final UserInfoDaoImpl daoImpl;

    /**
     * 数据库查询操作
     */
    final RoomSQLiteQuery query;

    /**
     * user_info 表变化的观察者
     */
    private InvalidationTracker.Observer invalidationObserver;


    /**
     * 构造函数
     *
     * @param daoImpl 包含增、删、查数据库方法
     * @param query 数据库查询操作
     */
    UserInfoLiveData(UserInfoDaoImpl daoImpl, RoomSQLiteQuery query) {
        this.daoImpl = daoImpl;
        this.query = query;
    }

    protected List<UserInfoData> queryUserInfos() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4964);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Registered lazily on the first computation. The tracker holds it only weakly, so the
        // field is what keeps the observer alive for as long as this LiveData exists.
        if (this.invalidationObserver == null) {
            this.invalidationObserver = new UserInfoInvalidationObserver(this, "user_info");
            this.daoImpl.database.getInvalidationTracker()
                    .addWeakObserver(this.invalidationObserver);
        }
        // Runs the query from the DAO's database; the cursor is closed in the finally block even
        // if reading a column throws.
        Cursor requery = this.daoImpl.database.query(this.query);
        try {
            // Looks up each column by name, so the reads below do not depend on the table's column
            // order. getColumnIndexOrThrow throws IllegalArgumentException if a column is missing.
            int userIdIndex = requery.getColumnIndexOrThrow("user_id");
            int nicknameIndex = requery.getColumnIndexOrThrow("nickname");
            int avatarUrlIndex = requery.getColumnIndexOrThrow("avatar_url");
            int tokenIndex = requery.getColumnIndexOrThrow("token");
            int isVerifiedIndex = requery.getColumnIndexOrThrow("is_verified");
            int userTypeIndex = requery.getColumnIndexOrThrow("user_type");
            int isPayIndex = requery.getColumnIndexOrThrow("is_pay");
            int isBoundIndex = requery.getColumnIndexOrThrow("is_bound");
            int loginTimeIndex = requery.getColumnIndexOrThrow("login_time");
            int hasPwdIndex = requery.getColumnIndexOrThrow("has_pwd");
            int mobileIndex = requery.getColumnIndexOrThrow("mobile");
            int sdkOpenIdIndex = requery.getColumnIndexOrThrow("sdk_open_id");
            int ttUserIdIndex = requery.getColumnIndexOrThrow("tt_user_id");
            int emailIndex = requery.getColumnIndexOrThrow("email");
            // Presized to the row count; an empty table gives an empty list, not null.
            ArrayList userInfoList = new ArrayList(requery.getCount());
            while (requery.moveToNext()) {
                UserInfoData userInfoData = new UserInfoData();
                userInfoData.userId = requery.getLong(userIdIndex);
                userInfoData.nickname = requery.getString(nicknameIndex);
                userInfoData.avatarUrl = requery.getString(avatarUrlIndex);
                userInfoData.token = requery.getString(tokenIndex);
                // Booleans come back from the 1 or 0 written by the DAO's bindEntity; any nonzero
                // value reads as true.
                userInfoData.isVerified = requery.getInt(isVerifiedIndex) != 0;
                userInfoData.userType = requery.getInt(userTypeIndex);
                userInfoData.isPay = requery.getInt(isPayIndex) != 0;
                userInfoData.isBound = requery.getInt(isBoundIndex) != 0;
                userInfoData.loginTime = requery.getLong(loginTimeIndex);
                userInfoData.hasPwd = requery.getInt(hasPwdIndex) != 0;
                userInfoData.mobile = requery.getString(mobileIndex);
                userInfoData.sdkOpenId = requery.getString(sdkOpenIdIndex);
                userInfoData.ttUserId = requery.getLong(ttUserIdIndex);
                userInfoData.email = requery.getString(emailIndex);
                userInfoList.add(userInfoData);
            }
            return userInfoList;
        } finally {
            requery.close();
        }
    }

    @Override
    protected void finalize() {
        if (PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4965)
                .isSupported) {
            return;
        }
        // Returns the query object acquired in getUserInfoLiveData, so it must not be used once
        // this LiveData is collected.
        this.query.release();
    }

    protected List<UserInfoData> compute() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4966);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // Runs on the background executor that ComputableLiveData uses, so the database read does
        // not block the main thread.
        return queryUserInfos();
    }
}
