/*
 * Declares the Room database that holds only the notify_order table, at schema version 1; callers
 * reach that table through the DAO returned by getNotifyOrderDao.
 */
package com.bytedance.ttgame.channel.dao;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.meituan.robust.ChangeQuickRedirect;
import com.melbevia.NotifyOrderDao;

@Database(entities = {NotifyOrderData.class}, version = 1, exportSchema = false)
public abstract class YYBSdkDatabase extends RoomDatabase {
    public static ChangeQuickRedirect changeQuickRedirect;
    public abstract NotifyOrderDao getNotifyOrderDao();
}
