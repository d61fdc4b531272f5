package com.bytedance.ttgame.sdk.module.core.internal.alog;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * The SDK's own log: each line goes to Timber and, once init has named the app, is appended to
 * files/gsdk_alog/gsdk.log in the app's storage.
 */
public class LogManager {
    public static final LogManager INSTANCE = new LogManager();

    private static volatile File logFile;

    private LogManager() {
    }

    public void init(Context context) {
        File dir = new File(context.getFilesDir(), "gsdk_alog");
        if (dir.isDirectory() || dir.mkdirs()) {
            logFile = new File(dir, "gsdk.log");
        }
    }

    /**
     * @return 0 when the line was written, -1 when it could not be.
     */
    public static int log(Level level, String tag, String content) {
        Timber.tag(tag).w(content);
        File file = logFile;
        if (file == null) {
            return -1;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        synchronized (LogManager.class) {
            try (FileWriter writer = new FileWriter(file, true)) {
                writer.write(time + " " + level.name() + "/" + tag + ": " + content + "\n");
                return 0;
            } catch (IOException e) {
                return -1;
            }
        }
    }
}
