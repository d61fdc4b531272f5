/*
 * Backs SdkDatabase with the Room wiring. createOpenHelper builds a RoomOpenHelper whose delegate
 * creates, drops and validates the request_cloud and user_info tables, then hands that callback to
 * the configured SQLite helper factory. createInvalidationTracker registers both tables for change
 * tracking, and clearAllTables empties them. The two DAO getters each lazily build one shared
 * implementation over this database. Every method, the delegate's included, first asks PatchProxy
 * whether a patch handles the call; if so it returns at once, with the patch result where a value
 * is expected.
 */
package com.bytedance.melbevia.sdk.module.account.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.melbevia.CloudApiService;
import com.melbevia.RequestCloudDaoImpl;
import com.melbevia.UserInfoDao;
import com.melbevia.UserInfoDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class SdkDatabase_Impl extends SdkDatabase {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Cached DAO created once by requestCloudDao(); volatile so a thread taking the unlocked null
     * check there sees a fully built instance published by another thread.
     */
    private volatile CloudApiService requestCloudDao;

    /**
     * Cached DAO created once by userInfoDao(), with the same volatile publication rule as
     * requestCloudDao.
     */
    private volatile UserInfoDao userInfoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{config}, this, changeQuickRedirect, false, 4939);
        if (proxy.isSupported) {
            return (SupportSQLiteOpenHelper) proxy.result;
        }
        // Room's open callback. On a new file it runs createAllTables and then onCreate. On an
        // upgrade it runs the registered migrations and then validateMigration. On every open it
        // checks the stored identity string before calling onOpen.
        final SupportSQLiteOpenHelper.Callback
                _openCallback = new RoomOpenHelper(config,
                new RoomOpenHelper.Delegate(6) {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public void createAllTables(SupportSQLiteDatabase _db) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 4945);
                        if (proxy.isSupported) {
                            return;
                        }
                        // Column types and NOT NULL flags here must agree exactly with the
                        // TableInfo built in validateMigration, or a migrated file fails that
                        // check. Boolean and int fields become INTEGER NOT NULL, and the two
                        // integer lists become nullable TEXT.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `request_cloud` (`id` INTEGER NOT NULL, `logo_url` TEXT, `protocol` TEXT, `policy_url` TEXT, `protocol_check` INTEGER NOT NULL, `identity_type` INTEGER NOT NULL, `little_helper` TEXT, `display_visitor` INTEGER NOT NULL, `hide_login_way` TEXT, `login_list` TEXT, `one_key_conf` TEXT, PRIMARY KEY(`id`))");
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_info` (`user_id` INTEGER NOT NULL, `nickname` TEXT, `avatar_url` TEXT, `token` TEXT, `is_verified` INTEGER NOT NULL, `user_type` INTEGER NOT NULL, `is_pay` INTEGER NOT NULL, `is_bound` INTEGER NOT NULL, `login_time` INTEGER NOT NULL, `has_pwd` INTEGER NOT NULL, `mobile` TEXT, `sdk_open_id` TEXT, `tt_user_id` INTEGER NOT NULL, `email` TEXT, PRIMARY KEY(`user_id`))");
                        // room_master_table keeps a single fixed-id row holding the schema
                        // identity string. The same string is passed to RoomOpenHelper below,
                        // which compares the two on open and rejects a file whose stored value
                        // differs.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7454328510fda4a4a9b8f8b3963dd974\")");
                    }

                    // Removes only the two entity tables when the schema is rebuilt destructively;
                    // the following createAllTables rewrites the room_master_table row through
                    // INSERT OR REPLACE.
                    public void dropAllTables(SupportSQLiteDatabase _db) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 4946);
                        if (proxy.isSupported) {
                            return;
                        }
                        _db.execSQL("DROP TABLE IF EXISTS `request_cloud`");
                        _db.execSQL("DROP TABLE IF EXISTS `user_info`");
                    }

                    protected void onCreate(SupportSQLiteDatabase _db) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 4947);
                        if (proxy.isSupported) {
                            return;
                        }
                        // Forwards to callbacks added on the database builder; when none were
                        // added, nothing further happens.
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onCreate(_db);
                            }
                        }
                    }

                    public void onOpen(SupportSQLiteDatabase _db) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 4948);
                        if (proxy.isSupported) {
                            return;
                        }
                        // Records the open connection on RoomDatabase and prepares the
                        // invalidation tracker on it before any user callback gets a chance to
                        // query or write.
                        mDatabase = _db;
                        internalInitInvalidationTracker(_db);
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onOpen(_db);
                            }
                        }
                    }

                    // Runs after migrations. It builds the expected layout of each table, compares
                    // it with what TableInfo.read finds in the file, and throws
                    // IllegalStateException showing both layouts on any difference. A migration
                    // that leaves a column wrong thus stops the open instead of letting later
                    // queries fail.
                    protected void validateMigration(SupportSQLiteDatabase _db) {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 4949);
                        if (proxy.isSupported) {
                            return;
                        }
                        final HashMap<String, TableInfo.Column> _columnsRequestCloud = new HashMap<String, TableInfo.Column>(11);
                        // The third argument marks NOT NULL and the fourth is the column's
                        // position in the primary key: 1 for id, 0 for every other column,
                        // matching the DDL in createAllTables.
                        _columnsRequestCloud.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                        _columnsRequestCloud.put("logo_url", new TableInfo.Column("logo_url", "TEXT", false, 0));
                        _columnsRequestCloud.put("protocol", new TableInfo.Column("protocol", "TEXT", false, 0));
                        _columnsRequestCloud.put("policy_url", new TableInfo.Column("policy_url", "TEXT", false, 0));
                        _columnsRequestCloud.put("protocol_check", new TableInfo.Column("protocol_check", "INTEGER", true, 0));
                        _columnsRequestCloud.put("identity_type", new TableInfo.Column("identity_type", "INTEGER", true, 0));
                        _columnsRequestCloud.put("little_helper", new TableInfo.Column("little_helper", "TEXT", false, 0));
                        _columnsRequestCloud.put("display_visitor", new TableInfo.Column("display_visitor", "INTEGER", true, 0));
                        _columnsRequestCloud.put("hide_login_way", new TableInfo.Column("hide_login_way", "TEXT", false, 0));
                        _columnsRequestCloud.put("login_list", new TableInfo.Column("login_list", "TEXT", false, 0));
                        _columnsRequestCloud.put("one_key_conf", new TableInfo.Column("one_key_conf", "TEXT", false, 0));
                        // Neither table declares foreign keys or indices, so empty sets are
                        // expected; an index added by a migration would make the comparison fail.
                        final HashSet<TableInfo.ForeignKey> _foreignKeysRequestCloud = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesRequestCloud = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoRequestCloud = new TableInfo("request_cloud", _columnsRequestCloud, _foreignKeysRequestCloud, _indicesRequestCloud);
                        final TableInfo _existingRequestCloud = TableInfo.read(_db, "request_cloud");
                        if (!_infoRequestCloud.equals(_existingRequestCloud)) {
                            throw new IllegalStateException("Migration didn't properly handle request_cloud(com.bytedance.melbevia.sdk.module.account.pojo.RequestCloudData).\n"
                                    + " Expected:\n" + _infoRequestCloud + "\n"
                                    + " Found:\n" + _existingRequestCloud);
                        }
                        // Same check for user_info: 14 columns, with user_id as the only
                        // primary-key column, matching its CREATE TABLE statement.
                        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(14);
                        _columnsUserInfo.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1));
                        _columnsUserInfo.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
                        _columnsUserInfo.put("avatar_url", new TableInfo.Column("avatar_url", "TEXT", false, 0));
                        _columnsUserInfo.put("token", new TableInfo.Column("token", "TEXT", false, 0));
                        _columnsUserInfo.put("is_verified", new TableInfo.Column("is_verified", "INTEGER", true, 0));
                        _columnsUserInfo.put("user_type", new TableInfo.Column("user_type", "INTEGER", true, 0));
                        _columnsUserInfo.put("is_pay", new TableInfo.Column("is_pay", "INTEGER", true, 0));
                        _columnsUserInfo.put("is_bound", new TableInfo.Column("is_bound", "INTEGER", true, 0));
                        _columnsUserInfo.put("login_time", new TableInfo.Column("login_time", "INTEGER", true, 0));
                        _columnsUserInfo.put("has_pwd", new TableInfo.Column("has_pwd", "INTEGER", true, 0));
                        _columnsUserInfo.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
                        _columnsUserInfo.put("sdk_open_id", new TableInfo.Column("sdk_open_id", "TEXT", false, 0));
                        _columnsUserInfo.put("tt_user_id", new TableInfo.Column("tt_user_id", "INTEGER", true, 0));
                        _columnsUserInfo.put("email", new TableInfo.Column("email", "TEXT", false, 0));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoUserInfo = new TableInfo("user_info", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
                        final TableInfo _existingUserInfo = TableInfo.read(_db, "user_info");
                        if (!_infoUserInfo.equals(_existingUserInfo)) {
                            throw new IllegalStateException("Migration didn't properly handle user_info(com.bytedance.melbevia.sdk.module.account.pojo.UserInfoData).\n"
                                    + " Expected:\n" + _infoUserInfo + "\n"
                                    + " Found:\n" + _existingUserInfo);
                        }
                    }
                }, "7454328510fda4a4a9b8f8b3963dd974", "40bc30de05a54fddc8990b6d65700f1f");
        // Only the context, the database name and the callback reach the helper configuration; a
        // null name gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory from the builder configuration chooses the SQLite implementation, while the
        // callback above drives all schema work whenever it opens the file.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4940);
        if (proxy.isSupported) {
            return (InvalidationTracker) proxy.result;
        }
        // Both tables are registered, so observers of either one are notified of writes made
        // through this database; a table left out here would never notify.
        return new InvalidationTracker(this, "request_cloud", "user_info");
    }

    @Override
    public void clearAllTables() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4941);
        if (proxy.isSupported) {
            return;
        }
        // Throws on the main thread unless the builder allowed main-thread queries, since the
        // deletes and VACUUM can block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        // Both DELETEs share one transaction, so either both tables are emptied or, if one fails,
        // neither is.
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `request_cloud`");
            _db.execSQL("DELETE FROM `user_info`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even when a DELETE throws, so the transaction is always closed before the
            // cleanup steps below.
            super.endTransaction();
            // Forces a full write-ahead-log checkpoint so the deletions reach the main file; the
            // returned cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no caller's
            // transaction is still open around this call.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public CloudApiService requestCloudDao() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4942);
        if (proxy.isSupported) {
            return (CloudApiService) proxy.result;
        }
        // Fast path without locking once the instance exists.
        if (requestCloudDao != null) {
            return requestCloudDao;
        } else {
            // Checks again under the lock so that two threads racing past the first check still
            // create only one RequestCloudDaoImpl.
            synchronized (this) {
                if (requestCloudDao == null) {
                    requestCloudDao = new RequestCloudDaoImpl(this);
                }
                return requestCloudDao;
            }
        }
    }

    /**
     * Uses the same double-checked creation as requestCloudDao, yielding one UserInfoDaoImpl per
     * database instance.
     */
    @Override
    public UserInfoDao userInfoDao() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 4943);
        if (proxy.isSupported) {
            return (UserInfoDao) proxy.result;
        }
        if (userInfoDao != null) {
            return userInfoDao;
        } else {
            synchronized (this) {
                if (userInfoDao == null) {
                    userInfoDao = new UserInfoDaoImpl(this);
                }
                return userInfoDao;
            }
        }
    }
}
