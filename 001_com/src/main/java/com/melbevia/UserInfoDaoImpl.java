/*
 * Stores, deletes and queries UserInfoData rows in the user_info table through Room. The
 * constructor builds two statement adapters: an insert-or-replace that binds all fourteen columns,
 * and a delete keyed on user_id. insertUserInfo and deleteUserInfo run each statement inside a
 * transaction. getUserInfoLiveData hands a query for all rows, newest login first, to
 * UserInfoLiveData, which reads the rows back through the database field of this DAO.
 */
package com.melbevia;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;

import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class UserInfoDaoImpl implements UserInfoDao {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-visible so that UserInfoLiveData can run queries and reach the invalidation tracker
     * of this same database.
     */
    final RoomDatabase database;

    /**
     * 包含数据库操作方法
     */
    private final EntityInsertionAdapter insertAdapter;
    private final EntityDeletionOrUpdateAdapter deleteAdapter;

    public UserInfoDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // Room calls bind for each entity; bind forwards to bindEntity, which fills the fourteen
        // placeholders in the order of the column list below.
        this.insertAdapter = new EntityInsertionAdapter<UserInfoData>(roomDatabase) {

            public static ChangeQuickRedirect changeQuickRedirect;


            @Override
            public String createQuery() {
                // OR REPLACE means a row that conflicts on a key is overwritten rather than
                // rejected, so saving a user again updates the row.
                return "INSERT OR REPLACE INTO `user_info`(`user_id`,`nickname`,`avatar_url`,`token`,`is_verified`,`user_type`,`is_pay`,`is_bound`,`login_time`,`has_pwd`,`mobile`,`sdk_open_id`,`tt_user_id`,`email`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            public void bindEntity(SupportSQLiteStatement supportSQLiteStatement,
                    UserInfoData userInfoData) {
                if (PatchProxy
                        .proxy(new Object[]{supportSQLiteStatement, userInfoData}, this,
                                changeQuickRedirect, false, 4960).isSupported) {
                    return;
                }
                // Placeholder indexes are 1-based and must stay in step with the column order in
                // createQuery; if a column is added in one place and not the other, values land in
                // the wrong columns.
                supportSQLiteStatement.bindLong(1, userInfoData.userId);
                if (userInfoData.nickname == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, userInfoData.nickname);
                }
                if (userInfoData.avatarUrl == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, userInfoData.avatarUrl);
                }

                if (userInfoData.token == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, userInfoData.token);
                }
                // Booleans are stored as 1 or 0, and UserInfoLiveData reads any nonzero value back
                // as true.
                supportSQLiteStatement.bindLong(5, userInfoData.isVerified ? 1L : 0L);
                supportSQLiteStatement.bindLong(6, userInfoData.userType);
                supportSQLiteStatement.bindLong(7, userInfoData.isPay ? 1L : 0L);
                supportSQLiteStatement.bindLong(8, userInfoData.isBound ? 1L : 0L);

                supportSQLiteStatement.bindLong(9, userInfoData.loginTime);
                supportSQLiteStatement.bindLong(10, userInfoData.hasPwd ? 1L : 0L);
                if (userInfoData.mobile == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, userInfoData.mobile);
                }
                if (userInfoData.sdkOpenId == null) {
                    supportSQLiteStatement.bindNull(12);
                } else {
                    supportSQLiteStatement.bindString(12, userInfoData.sdkOpenId);
                }
                // Numeric columns are always bound as values, while each nullable string column
                // gets an explicit NULL when the field is null.
                supportSQLiteStatement.bindLong(13, userInfoData.ttUserId);

                if (userInfoData.email == null) {
                    supportSQLiteStatement.bindNull(14);
                } else {
                    supportSQLiteStatement.bindString(14, userInfoData.email);
                }
            }

            @Override // android.arch.persistence.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UserInfoData userInfoData) {
                if (PatchProxy
                        .proxy(new Object[]{supportSQLiteStatement, userInfoData}, this,
                                changeQuickRedirect, false, 4961).isSupported) {
                    return;
                }
                // Keeps the bind step the adapter requires apart from the patchable bindEntity.
                bindEntity(supportSQLiteStatement, userInfoData);
            }
        };
        this.deleteAdapter = new EntityDeletionOrUpdateAdapter<UserInfoData>(roomDatabase) {

            public static ChangeQuickRedirect changeQuickRedirect;


            @Override // android.arch.persistence.room.SharedSQLiteStatement
            public String createQuery() {
                // Only user_id is used, so a UserInfoData with just its id set is enough to delete
                // that user's row.
                return "DELETE FROM `user_info` WHERE `user_id` = ?";
            }

            public void bindEntity(SupportSQLiteStatement supportSQLiteStatement,
                    UserInfoData userInfoData) {
                if (PatchProxy
                        .proxy(new Object[]{supportSQLiteStatement, userInfoData}, this,
                                changeQuickRedirect, false, 4962).isSupported) {
                    return;
                }
                // Binds the single placeholder in the DELETE with the user's id.
                supportSQLiteStatement.bindLong(1, userInfoData.userId);
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, UserInfoData userInfoData) {
                if (PatchProxy
                        .proxy(new Object[]{supportSQLiteStatement, userInfoData}, this,
                                changeQuickRedirect, false, 4963).isSupported) {
                    return;
                }
                bindEntity(supportSQLiteStatement, userInfoData);
            }
        };
    }

    @Override
    public void insertUserInfo(UserInfoData userInfoData) {
        if (PatchProxy
                .proxy(new Object[]{userInfoData}, this, changeQuickRedirect, false, 4957)
                .isSupported) {
            return;
        }
        // setTransactionSuccessful runs only when insert returns normally; if insert throws,
        // endTransaction rolls the write back.
        this.database.beginTransaction();
        try {
            this.insertAdapter.insert(userInfoData);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public int deleteUserInfo(UserInfoData userInfoData) {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[]{userInfoData}, this, changeQuickRedirect, false, 4958);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        int i = 0;
        this.database.beginTransaction();
        try {
            // handle returns the number of rows deleted, so the result is 0 when no row has that
            // user_id and 1 when one row is removed.
            int number = i + this.deleteAdapter.handle(userInfoData);
            this.database.setTransactionSuccessful();
            return number;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public LiveData<List<UserInfoData>> getUserInfoLiveData() {
        PatchProxyResult proxy = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 4959);
        if (proxy.isSupported) {
            return (LiveData) proxy.result;
        }
        // The query has no arguments, hence the count of 0. The acquired query object is released
        // later by UserInfoLiveData.finalize.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery
                .acquire("select * from user_info order by login_time desc", 0);
        // Each call creates a separate LiveData with its own query and its own table observer.
        return new UserInfoLiveData(UserInfoDaoImpl.this, acquire).getLiveData();
    }
}
