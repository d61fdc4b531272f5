// Stand-in for the maker's JS-bridge library: the bridge methods of one module class, by exposed name.
package com.melbevia;

import java.util.HashMap;
import java.util.Map;

public class SubscriberInfo {
    private final Map<String, MethodInfo> methodInfos = new HashMap<>();

    public void addMethodInfo(String name, MethodInfo methodInfo) {
        methodInfos.put(name, methodInfo);
    }

    public MethodInfo getMethodInfo(String name) {
        return methodInfos.get(name);
    }
}
