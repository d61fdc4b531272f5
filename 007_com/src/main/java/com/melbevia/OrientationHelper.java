package com.melbevia;

import android.content.pm.ActivityInfo;

/**
 * The screen orientation named in the channel config ("portrait", "landscape", "sensorLandscape")
 * as the value the Coolpad SDK takes.
 */
public class OrientationHelper {
    public static int getOrientation(String screenOrientation) {
        if ("portrait".equalsIgnoreCase(screenOrientation)) {
            return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if ("sensorLandscape".equalsIgnoreCase(screenOrientation)) {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }
}
