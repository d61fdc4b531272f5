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

    /**
     * Reads every row of the query into a new list. An empty table gives an empty list.
     */
    protected List<UserInfoData> queryUserInfos() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4964);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // The table observer is added only once, on the first query. The tracker holds it weakly,
        // so this field keeps it alive for as long as this object lives.
        if (this.invalidationObserver == null) {
            this.invalidationObserver = new UserInfoInvalidationObserver(this, "user_info");
            this.daoImpl.database.getInvalidationTracker()
                    .addWeakObserver(this.invalidationObserver);
        }
        Cursor requery = this.daoImpl.database.query(this.query);
        try {
            // Column positions are looked up once by name, so the select order does not matter. A
            // missing column throws here.
            int columnIndexOrThrow = requery.getColumnIndexOrThrow("user_id");
            int columnIndexOrThrow2 = requery.getColumnIndexOrThrow("nickname");
            int columnIndexOrThrow3 = requery.getColumnIndexOrThrow("avatar_url");
            int columnIndexOrThrow4 = requery.getColumnIndexOrThrow("token");
            int columnIndexOrThrow5 = requery.getColumnIndexOrThrow("is_verified");
            int columnIndexOrThrow6 = requery.getColumnIndexOrThrow("user_type");
            int columnIndexOrThrow7 = requery.getColumnIndexOrThrow("is_pay");
            int columnIndexOrThrow8 = requery.getColumnIndexOrThrow("is_bound");
            int columnIndexOrThrow9 = requery.getColumnIndexOrThrow("login_time");
            int columnIndexOrThrow10 = requery.getColumnIndexOrThrow("has_pwd");
            int columnIndexOrThrow11 = requery.getColumnIndexOrThrow("mobile");
            int columnIndexOrThrow12 = requery.getColumnIndexOrThrow("sdk_open_id");
            int columnIndexOrThrow13 = requery.getColumnIndexOrThrow("tt_user_id");
            int columnIndexOrThrow14 = requery.getColumnIndexOrThrow("email");
            // getCount is used only to size the list up front.
            ArrayList arrayList = new ArrayList(requery.getCount());
            while (requery.moveToNext()) {
                UserInfoData userInfoData = new UserInfoData();
                userInfoData.userId = requery.getLong(columnIndexOrThrow);
                userInfoData.nickname = requery.getString(columnIndexOrThrow2);
                userInfoData.avatarUrl = requery.getString(columnIndexOrThrow3);
                userInfoData.token = requery.getString(columnIndexOrThrow4);
                // Values are stored as 1 or 0 by the insert adapter, and any non-zero value reads
                // as true.
                userInfoData.isVerified = requery.getInt(columnIndexOrThrow5) != 0;
                userInfoData.userType = requery.getInt(columnIndexOrThrow6);
                userInfoData.isPay = requery.getInt(columnIndexOrThrow7) != 0;
                userInfoData.isBound = requery.getInt(columnIndexOrThrow8) != 0;
                userInfoData.loginTime = requery.getLong(columnIndexOrThrow9);
                userInfoData.hasPwd = requery.getInt(columnIndexOrThrow10) != 0;
                userInfoData.mobile = requery.getString(columnIndexOrThrow11);
                userInfoData.sdkOpenId = requery.getString(columnIndexOrThrow12);
                userInfoData.ttUserId = requery.getLong(columnIndexOrThrow13);
                userInfoData.email = requery.getString(columnIndexOrThrow14);
                arrayList.add(userInfoData);
            }
            return arrayList;
        } finally {
            // The cursor is closed even when a column lookup or a read throws.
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
        // Returns the pooled query once this object is collected, so the query must not be used
        // after this.
        this.query.release();
    }

    protected List<UserInfoData> compute() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4966);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        // compute runs again after each invalidation, which gives observers a fresh list.
        return queryUserInfos();
    }
}
