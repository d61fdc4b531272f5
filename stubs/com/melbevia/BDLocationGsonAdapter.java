// Stand-in for the maker's location (LBS) SDK: writes a BDLocation as JSON (the location and its
// place names).
package com.melbevia;

import com.bytedance.bdlocation.BDLocation;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class BDLocationGsonAdapter implements JsonSerializer<BDLocation> {
    @Override
    public JsonElement serialize(BDLocation src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject json = LocationGsonAdapter.toJson(src);
        json.addProperty("country", src.getCountry());
        json.addProperty("administrativeArea", src.getAdministrativeArea());
        json.addProperty("city", src.getCity());
        json.addProperty("countryCode", src.getCountryCode());
        return json;
    }
}
