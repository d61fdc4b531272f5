// Stand-in for the maker's JS-bridge library: how one parameter of a bridge method is filled
// (type 1: the call's BridgeCallback; type 0: the value under a JSON key).
package com.melbevia;

public class ParamInfo {
    public static final int TYPE_VALUE = 0;
    public static final int TYPE_CONTEXT = 1;

    private final int paramType;
    private final Class<?> type;
    private final String name;
    private final Object defaultValue;
    private final boolean required;

    public ParamInfo(int paramType) {
        this(paramType, null, null, null, false);
    }

    public ParamInfo(int paramType, Class<?> type, String name, Object defaultValue, boolean required) {
        this.paramType = paramType;
        this.type = type;
        this.name = name;
        this.defaultValue = defaultValue;
        this.required = required;
    }

    public int getParamType() {
        return paramType;
    }

    public Class<?> getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    public boolean isRequired() {
        return required;
    }
}
