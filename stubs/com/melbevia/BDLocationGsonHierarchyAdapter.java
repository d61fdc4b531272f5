// Stand-in for the maker's location (LBS) SDK: reads a BDLocation from JSON.
package com.melbevia;

import com.bytedance.bdlocation.BDLocation;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class BDLocationGsonHierarchyAdapter implements JsonDeserializer<BDLocation> {
    @Override
    public BDLocation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (!json.isJsonObject()) {
            throw new JsonParseException("a location is a JSON object");
        }
        JsonObject obj = json.getAsJsonObject();
        BDLocation location = new BDLocation(string(obj, "provider"));
        LocationGsonHierarchyAdapter.fill(location, obj);
        location.setCountry(string(obj, "country"));
        location.setAdministrativeArea(string(obj, "administrativeArea"));
        location.setCity(string(obj, "city"));
        location.setCountryCode(string(obj, "countryCode"));
        return location;
    }

    private static String string(JsonObject obj, String key) {
        return obj.has(key) && !obj.get(key).isJsonNull() ? obj.get(key).getAsString() : null;
    }
}
