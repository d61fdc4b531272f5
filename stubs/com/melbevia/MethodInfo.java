// Stand-in for the maker's JS-bridge library: one bridge method of a module (exposed name,
// parameters; the privilege and sync type are taken and not kept).
package com.melbevia;

import java.lang.reflect.Method;

public class MethodInfo {
    private final Method method;
    private final String name;
    private final ParamInfo[] paramInfos;

    public MethodInfo(Method method, String name, String privilege, String syncType, ParamInfo[] paramInfos) {
        this.method = method;
        this.name = name;
        this.paramInfos = paramInfos;
    }

    public Method getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    public ParamInfo[] getParamInfos() {
        return paramInfos;
    }
}
