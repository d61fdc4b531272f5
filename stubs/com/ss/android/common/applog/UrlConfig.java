// Stand-in for the maker's AppLog library: the region whose report hosts AppLog uses.
package com.ss.android.common.applog;

public enum UrlConfig {
    CHINA
}
