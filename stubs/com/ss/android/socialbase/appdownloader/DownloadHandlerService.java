// Stand-in for the maker's downloader library: the service download actions are sent to. It keeps
// the ids it is asked to delete (readable back through getDeletedIds) and stops itself.
package com.ss.android.socialbase.appdownloader;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DownloadHandlerService extends Service {
    public static final String ACTION_DELETE = "android.ss.intent.action.DOWNLOAD_DELETE";
    public static final String EXTRA_IDS = "extra_click_download_ids";

    private static final Set<Integer> sDeletedIds = Collections.synchronizedSet(new HashSet<Integer>());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && ACTION_DELETE.equals(intent.getAction()) && intent.hasExtra(EXTRA_IDS)) {
            sDeletedIds.add(intent.getIntExtra(EXTRA_IDS, 0));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static Set<Integer> getDeletedIds() {
        synchronized (sDeletedIds) {
            return new HashSet<>(sDeletedIds);
        }
    }
}
