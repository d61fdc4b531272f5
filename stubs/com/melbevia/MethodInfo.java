// Stand-in for the maker's JS-bridge library: one bridge method of a module (exposed name,
// privilege, sync type, parameters).
package com.melbevia;

import java.lang.reflect.Method;

public class MethodInfo {
    private final Method method;
    private final String name;
    private final String privilege;
    private final String syncType;
    private final ParamInfo[] paramInfos;

    public MethodInfo(Method method, String name, String privilege, String syncType, ParamInfo[] paramInfos) {
        this.method = method;
        this.name = name;
        this.privilege = privilege;
        this.syncType = syncType;
        this.paramInfos = paramInfos;
    }

    public Method getMethod() {
        return method;
    }

    public String getName() {
        return name;
    }

    public String getPrivilege() {
        return privilege;
    }

    public String getSyncType() {
        return syncType;
    }

    public ParamInfo[] getParamInfos() {
        return paramInfos;
    }
}
