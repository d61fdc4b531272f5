/*
 * Room database implementation for notify_order. createOpenHelper builds a RoomOpenHelper delegate
 * that creates, drops, validates and opens the schema, then passes it to the configured SQLite
 * helper factory. Each method first lets PatchProxy answer the call and returns that result when
 * isSupported is true. clearAllTables empties the table, and getNotifyOrderDao lazily builds one
 * DAO that every caller of this instance shares.
 */
package com.bytedance.ttgame.channel.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.melbevia.NotifyOrderDao;
import com.melbevia.NotifyOrderDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class YYBSdkDatabase_Impl extends YYBSdkDatabase {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Volatile so that threads taking the unlocked fast path in getNotifyOrderDao see a DAO that is
   * fully built, not one still being published under the lock.
   */
  private volatile NotifyOrderDao notifyOrderDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 4037);
    if (proxy.isSupported) {
      return (SupportSQLiteOpenHelper) proxy.result;
    }
    // Delegate version 1 matches version 1 on @Database, and the first string after the delegate
    // is the same value that createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 4042).isSupported) {
          return;
        }
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notify_order` (`orderId` TEXT NOT NULL, `sdkOpenId` TEXT, PRIMARY KEY(`orderId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id with INSERT OR REPLACE keeps exactly one row in room_master_table, and the
        // hash written here must stay identical to the one given to RoomOpenHelper below.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"139ed4b2835fab04f53261b533fb6c36\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 4043).isSupported) {
          return;
        }
        _db.execSQL("DROP TABLE IF EXISTS `notify_order`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 4044).isSupported) {
          return;
        }
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 4045).isSupported) {
          return;
        }
        // mDatabase and the invalidation tracker are set up before user callbacks run, so a
        // callback that queries through this database finds both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 4046).isSupported) {
          return;
        }
        final HashMap<String, TableInfo.Column> _columnsNotifyOrder = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are name, type, not-null flag and primary-key position, so orderId is
        // key column 1 and sdkOpenId, at 0, is not part of the key.
        _columnsNotifyOrder.put("orderId", new TableInfo.Column("orderId", "TEXT", true, 1));
        _columnsNotifyOrder.put("sdkOpenId", new TableInfo.Column("sdkOpenId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotifyOrder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotifyOrder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotifyOrder = new TableInfo("notify_order", _columnsNotifyOrder, _foreignKeysNotifyOrder, _indicesNotifyOrder);
        // Reads the schema actually on disk; any difference in columns, foreign keys or indices
        // from the expected description throws, and the message shows both descriptions.
        final TableInfo _existingNotifyOrder = TableInfo.read(_db, "notify_order");
        if (! _infoNotifyOrder.equals(_existingNotifyOrder)) {
          throw new IllegalStateException("Migration didn't properly handle notify_order(com.bytedance.ttgame.channel.dao.NotifyOrderData).\n"
                  + " Expected:\n" + _infoNotifyOrder + "\n"
                  + " Found:\n" + _existingNotifyOrder);
        }
      }
    }, "139ed4b2835fab04f53261b533fb6c36", "fc173583b1313532f62dfb5ff15b198f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4038);
    if (proxy.isSupported) {
      return (InvalidationTracker) proxy.result;
    }
    return new InvalidationTracker(this, "notify_order");
  }

  @Override
  public void clearAllTables() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4039).isSupported) {
      return;
    }
    // Must run off the main thread, and the delete runs inside a transaction so it is
    // all-or-nothing.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `notify_order`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This cleanup runs in finally even if the delete fails. The WAL is checkpointed, and VACUUM
      // is skipped while an outer transaction is still open, because SQLite rejects VACUUM inside
      // a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public NotifyOrderDao getNotifyOrderDao() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4040);
    if (proxy.isSupported) {
      return (NotifyOrderDao) proxy.result;
    }
    // Double-checked locking: the fast path returns the cached DAO without locking, and the second
    // null check under the lock stops two threads from each creating a NotifyOrderDaoImpl.
    if (notifyOrderDao != null) {
      return notifyOrderDao;
    }
    synchronized (this) {
      if(notifyOrderDao == null) {
        notifyOrderDao = new NotifyOrderDaoImpl(this);
      }
      return notifyOrderDao;
    }
  }
}
