// Stand-in for the maker's location (LBS) SDK: writes a platform Location as JSON.
package com.melbevia;

import android.location.Location;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class LocationGsonAdapter implements JsonSerializer<Location> {
    @Override
    public JsonElement serialize(Location src, Type typeOfSrc, JsonSerializationContext context) {
        return toJson(src);
    }

    static JsonObject toJson(Location src) {
        JsonObject json = new JsonObject();
        json.addProperty("provider", src.getProvider());
        json.addProperty("latitude", src.getLatitude());
        json.addProperty("longitude", src.getLongitude());
        json.addProperty("time", src.getTime());
        if (src.hasAltitude()) {
            json.addProperty("altitude", src.getAltitude());
        }
        if (src.hasAccuracy()) {
            json.addProperty("accuracy", src.getAccuracy());
        }
        if (src.hasBearing()) {
            json.addProperty("bearing", src.getBearing());
        }
        if (src.hasSpeed()) {
            json.addProperty("speed", src.getSpeed());
        }
        return json;
    }
}
