// Stand-in for the maker's location (LBS) SDK logger: hands each line on to android.util.Log.
package com.melbevia;

import android.util.Log;

public class LocationLogger {
    public static void d(String tag, Throwable e) {
        Log.d(tag, String.valueOf(e), e);
    }
}
