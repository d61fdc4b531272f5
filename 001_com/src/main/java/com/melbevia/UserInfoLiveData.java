package com.melbevia;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Live rows of user_info for a query: computed on Room's query executor and computed again each
 * time the table changes. The pooled query is released when this object is finalized.
 */
public class UserInfoLiveData extends ComputableLiveData<List<UserInfoData>> {
    private final UserInfoDaoImpl dao;
    private final RoomSQLiteQuery query;
    private InvalidationTracker.Observer observer;

    public UserInfoLiveData(UserInfoDaoImpl dao, RoomSQLiteQuery query) {
        super(dao.database.getQueryExecutor());
        this.dao = dao;
        this.query = query;
    }

    @Override
    protected List<UserInfoData> compute() {
        if (observer == null) {
            observer = new InvalidationTracker.Observer("user_info") {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    invalidate();
                }
            };
            dao.database.getInvalidationTracker().addWeakObserver(observer);
        }
        Cursor cursor = dao.database.query(query);
        try {
            List<UserInfoData> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                UserInfoData item = new UserInfoData();
                item.userId = cursor.getLong(cursor.getColumnIndexOrThrow("user_id"));
                item.nickname = cursor.getString(cursor.getColumnIndexOrThrow("nickname"));
                item.avatarUrl = cursor.getString(cursor.getColumnIndexOrThrow("avatar_url"));
                item.token = cursor.getString(cursor.getColumnIndexOrThrow("token"));
                item.isVerified = cursor.getInt(cursor.getColumnIndexOrThrow("is_verified")) != 0;
                item.userType = cursor.getInt(cursor.getColumnIndexOrThrow("user_type"));
                item.isPay = cursor.getInt(cursor.getColumnIndexOrThrow("is_pay")) != 0;
                item.isBound = cursor.getInt(cursor.getColumnIndexOrThrow("is_bound")) != 0;
                item.loginTime = cursor.getLong(cursor.getColumnIndexOrThrow("login_time"));
                item.hasPwd = cursor.getInt(cursor.getColumnIndexOrThrow("has_pwd")) != 0;
                item.mobile = cursor.getString(cursor.getColumnIndexOrThrow("mobile"));
                item.sdkOpenId = cursor.getString(cursor.getColumnIndexOrThrow("sdk_open_id"));
                item.ttUserId = cursor.getLong(cursor.getColumnIndexOrThrow("tt_user_id"));
                item.email = cursor.getString(cursor.getColumnIndexOrThrow("email"));
                list.add(item);
            }
            return list;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
