// Stand-in for the Bili data SDK: the report hosts, and which apps must exit at once when the
// anti-indulgence notice says so (none here).
package com.android.data.sdk.api;

import com.android.data.sdk.domain.model.SchemaHostList;

public final class ApiHostManager {
    private static final ApiHostManager INSTANCE = new ApiHostManager();

    private final SchemaHostList hostList = new SchemaHostList();

    private ApiHostManager() {
    }

    public static ApiHostManager getInstance() {
        return INSTANCE;
    }

    public SchemaHostList getHostList() {
        return hostList;
    }

    public boolean shouldExitDirectly(String appId) {
        return false;
    }
}
