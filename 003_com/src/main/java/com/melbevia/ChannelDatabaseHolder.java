/*
 * Holds one process-wide Room database, created on the first getInstance call from the SDK's
 * application context and handed out through getDatabase. The instance is created under
 * double-checked locking, so concurrent first callers share a single holder and a single builder
 * run.
 */
package com.melbevia;

import android.arch.persistence.room.Room;

import com.bytedance.ttgame.channel.dao.YYBSdkDatabase;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import timber.log.Timber;

/**
 * 与数据库的管理
 */
public class ChannelDatabaseHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that a thread skipping the synchronized block in getInstance sees a fully
     * constructed holder.
     */
    private static volatile ChannelDatabaseHolder instance;

    public static String DB_NAME = "tt_yyb_channel_sdk.db";

    private YYBSdkDatabase database; //渠道sdk数据持久化

    public static ChannelDatabaseHolder getInstance() {
        Object _result = PatchProxy.proxy(new Object[0],
                null, changeQuickRedirect, true, 4047);
        if (((PatchProxyResult) _result).isSupported) {
            return (ChannelDatabaseHolder) ((PatchProxyResult) _result).result;
        }
        if (instance == null) {
            synchronized (ChannelDatabaseHolder.class) {
                if (instance == null) {
                    instance = new ChannelDatabaseHolder();
                }
            }
        }
        return instance;
    }

    /**
     * A build exception is printed, logged and swallowed, leaving database null; getDatabase then
     * keeps returning null, because the singleton is never rebuilt.
     */
    private ChannelDatabaseHolder() {
        try {
            database = Room.databaseBuilder(SdkCoreData.getInstance().getAppContext(),
                    YYBSdkDatabase.class,
                    DB_NAME).build();
        }catch(Exception ex){
            ex.printStackTrace();
            Timber.tag("gsdk").e(ex);
        }
    }

    public YYBSdkDatabase getDatabase() {
        return database;
    }
}
