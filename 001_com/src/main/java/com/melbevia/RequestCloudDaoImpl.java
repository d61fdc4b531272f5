package com.melbevia;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.bytedance.ttgame.sdk.module.account.pojo.RequestCloudData;

import java.util.Set;

/**
 * Room data access for the request_cloud table: saves the cloud settings row and serves it as
 * live data that follows later saves.
 */
public class RequestCloudDaoImpl implements CloudApiService {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<RequestCloudData> insertAdapter;

    public RequestCloudDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<RequestCloudData>(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `request_cloud`(`id`,`logo_url`,`protocol`,`policy_url`,`protocol_check`,`identity_type`,`little_helper`,`display_visitor`,`hide_login_way`,`login_list`,`one_key_conf`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, RequestCloudData value) {
                stmt.bindLong(1, value.id);
                bindString(stmt, 2, value.logoUrl);
                bindString(stmt, 3, value.protocolUrl);
                bindString(stmt, 4, value.policyUrl);
                stmt.bindLong(5, value.protocolCheck ? 1 : 0);
                stmt.bindLong(6, value.identityType);
                bindString(stmt, 7, value.little_helper);
                stmt.bindLong(8, value.display_visitor ? 1 : 0);
                bindString(stmt, 9, IntListConverter.fromList(value.hide_login_way));
                bindString(stmt, 10, IntListConverter.fromList(value.loginList));
                bindString(stmt, 11, value.oneKeyConf);
            }
        };
    }

    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    @Override
    public void saveCloudData(RequestCloudData data) {
        database.beginTransaction();
        try {
            insertAdapter.insert(data);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public LiveData<RequestCloudData> loadCloudData() {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from request_cloud where id = 1", 0);
        return new ComputableLiveData<RequestCloudData>() {
            private InvalidationTracker.Observer observer;

            @Override
            protected RequestCloudData compute() {
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("request_cloud") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    database.getInvalidationTracker().addWeakObserver(observer);
                }
                Cursor cursor = database.query(query);
                try {
                    if (!cursor.moveToFirst()) {
                        return null;
                    }
                    RequestCloudData data = new RequestCloudData();
                    data.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    data.logoUrl = cursor.getString(cursor.getColumnIndexOrThrow("logo_url"));
                    data.protocolUrl = cursor.getString(cursor.getColumnIndexOrThrow("protocol"));
                    data.policyUrl = cursor.getString(cursor.getColumnIndexOrThrow("policy_url"));
                    data.protocolCheck = cursor.getInt(cursor.getColumnIndexOrThrow("protocol_check")) != 0;
                    data.identityType = cursor.getInt(cursor.getColumnIndexOrThrow("identity_type"));
                    data.little_helper = cursor.getString(cursor.getColumnIndexOrThrow("little_helper"));
                    data.display_visitor = cursor.getInt(cursor.getColumnIndexOrThrow("display_visitor")) != 0;
                    data.hide_login_way = IntListConverter.toList(cursor.getString(cursor.getColumnIndexOrThrow("hide_login_way")));
                    data.loginList = IntListConverter.toList(cursor.getString(cursor.getColumnIndexOrThrow("login_list")));
                    data.oneKeyConf = cursor.getString(cursor.getColumnIndexOrThrow("one_key_conf"));
                    return data;
                } finally {
                    cursor.close();
                }
            }

            @Override
            protected void finalize() {
                query.release();
            }
        }.getLiveData();
    }
}
