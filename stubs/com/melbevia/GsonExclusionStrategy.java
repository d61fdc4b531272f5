// Stand-in for the maker's location (LBS) SDK: leaves the platform classes' own fields out of its
// Gson, so only the SDK's fields (and what its adapters write) are written and read.
package com.melbevia;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class GsonExclusionStrategy implements ExclusionStrategy {
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return f.getDeclaringClass().getName().startsWith("android.");
    }

    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }
}
