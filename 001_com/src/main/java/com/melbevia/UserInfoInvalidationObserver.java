/*
 * Passes Room's table-change notices for user_info on to a UserInfoLiveData, which then reruns its
 * query.
 */
package com.melbevia;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

/**
 * 用于观察数据库表发生改变
 */
public class UserInfoInvalidationObserver extends InvalidationTracker.Observer {

    public static ChangeQuickRedirect changeQuickRedirect;

    final UserInfoLiveData liveData;

    UserInfoInvalidationObserver(UserInfoLiveData userInfoLiveData, String firstTable,
            String... rest) {
        super(firstTable, rest);
        this.liveData = userInfoLiveData;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        if (PatchProxy
                .proxy(new Object[]{tables}, this, changeQuickRedirect, false, 4967)
                .isSupported) {
            return;
        }
        // Ignores which tables changed; any notice makes the LiveData recompute, because the
        // observer only watches user_info.
        this.liveData.invalidate();
    }
}
