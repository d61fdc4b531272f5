package com.melbevia;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;

import java.util.List;

/**
 * Room access to the user_info table.
 */
@Dao
public interface UserInfoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUserInfo(UserInfoData userInfoData);

    @Delete
    int deleteUserInfo(UserInfoData userInfoData);

    @Query("select * from user_info order by login_time desc")
    LiveData<List<UserInfoData>> getUserInfoLiveData();
}
