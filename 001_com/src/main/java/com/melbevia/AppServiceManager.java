package com.melbevia;

import android.arch.persistence.room.Room;
import android.content.Context;

import com.bytedance.melbevia.sdk.module.account.dao.SdkDatabase;

/**
 * Holds the SDK's local account store (the Room SdkDatabase), opened once from the application
 * context by BaseSdkCore.init.
 */
public class AppServiceManager {
    private static final String DB_NAME = "gsdk_sdk.db";
    private static volatile AppServiceManager instance;

    private final AccountService accountService;

    private AppServiceManager(Context context) {
        accountService = new AccountService(Room.databaseBuilder(context, SdkDatabase.class, DB_NAME).build());
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (AppServiceManager.class) {
                if (instance == null) {
                    instance = new AppServiceManager(context);
                }
            }
        }
    }

    public static AppServiceManager getInstance() {
        return instance;
    }

    public AccountService getAccountService() {
        return accountService;
    }

    /**
     * The account store's data access objects.
     */
    public static class AccountService {
        private final SdkDatabase database;

        AccountService(SdkDatabase database) {
            this.database = database;
        }

        public CloudApiService getCloudApi() {
            return database.requestCloudDao();
        }

        public UserInfoDao getUserInfoDao() {
            return database.userInfoDao();
        }
    }
}
