/*
 * Declares the Room database holding the request_cloud and user_info tables at schema version 6.
 * It exposes one data-access object per table, and SdkDatabase_Impl supplies the concrete
 * accessors.
 */
package com.bytedance.melbevia.sdk.module.account.dao;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.bytedance.ttgame.sdk.module.account.pojo.RequestCloudData;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.meituan.robust.ChangeQuickRedirect;
import com.melbevia.CloudApiService;
import com.melbevia.UserInfoDao;

@Database(entities = {RequestCloudData.class, UserInfoData.class}, version = 6, exportSchema = false)
public abstract class SdkDatabase extends RoomDatabase {
    // Consulted by PatchProxy in the subclass's methods to decide whether a patch replaces a
    // method body.
    public static ChangeQuickRedirect changeQuickRedirect;
    public abstract CloudApiService requestCloudDao();
    public abstract UserInfoDao userInfoDao();
}
