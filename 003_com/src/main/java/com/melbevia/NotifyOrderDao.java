/*
 * Room data-access interface for the notify_order table: it saves an order, deletes orders by
 * orderId and lists every order stored for one sdkOpenId.
 */
package com.melbevia;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.bytedance.ttgame.channel.dao.NotifyOrderData;

import java.util.List;

@Dao
public interface NotifyOrderDao {

    /**
     * A conflicting row is replaced rather than causing the insert to fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertOrder(NotifyOrderData notifyOrder);

    @Query("delete from notify_order where orderId=:orderId")
    void deleteOrder(String orderId);

    @Query("select * from notify_order WHERE sdkOpenId = :sdkOpenId")
    List<NotifyOrderData> queryOrdersBySdkOpenId(String sdkOpenId);
}
