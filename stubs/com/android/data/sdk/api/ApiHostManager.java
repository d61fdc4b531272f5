// Stand-in for the Bili data SDK: the report hosts, and which apps must exit at once when the
// anti-indulgence notice says so.
package com.android.data.sdk.api;

import com.android.data.sdk.domain.model.SchemaHostList;

import java.util.HashSet;
import java.util.Set;

public final class ApiHostManager {
    private static final ApiHostManager INSTANCE = new ApiHostManager();

    private final SchemaHostList hostList = new SchemaHostList();
    private final Set<String> exitDirectlyAppIds = new HashSet<>();

    private ApiHostManager() {
    }

    public static ApiHostManager getInstance() {
        return INSTANCE;
    }

    public SchemaHostList getHostList() {
        return hostList;
    }

    public synchronized void setExitDirectly(String appId, boolean exitDirectly) {
        if (exitDirectly) {
            exitDirectlyAppIds.add(appId);
        } else {
            exitDirectlyAppIds.remove(appId);
        }
    }

    public synchronized boolean shouldExitDirectly(String appId) {
        return exitDirectlyAppIds.contains(appId);
    }
}
