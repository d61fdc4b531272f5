// Stand-in for the maker's JS-bridge library: a generated index from exposed method names to module
// classes and their method tables.
package com.melbevia;

import java.util.Map;

public interface SubscriberIndex {
    void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> map, String methodName);

    void getSubscriberClassMap(Map<String, Class<?>> map);
}
