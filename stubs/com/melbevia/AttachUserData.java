// Stand-in for the crash-reporting library: custom values attached to every report of its scope.
package com.melbevia;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AttachUserData {
    public final Map<String, String> customParams = new ConcurrentHashMap<>();

    public Map<String, String> getUserData(CrashScope scope) {
        return new HashMap<>(customParams);
    }
}
