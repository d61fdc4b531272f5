/*
 * Holds the event name string used for the launch log event.
 */
package com.melbevia;

public interface LogEventNames {
    String LOG_EVENT_LAUNCH = "mgame_launch";
}
