package com.melbevia;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.bytedance.ttgame.sdk.module.account.pojo.RequestCloudData;

/**
 * Room access to the request_cloud table (one row, id 1).
 */
@Dao
public interface CloudApiService {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveCloudData(RequestCloudData data);

    @Query("select * from request_cloud where id = 1")
    LiveData<RequestCloudData> loadCloudData();
}
