// Stand-in for the maker's location (LBS) SDK: reads a platform Location from JSON.
package com.melbevia;

import android.location.Location;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class LocationGsonHierarchyAdapter implements JsonDeserializer<Location> {
    @Override
    public Location deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (!json.isJsonObject()) {
            throw new JsonParseException("a location is a JSON object");
        }
        JsonObject obj = json.getAsJsonObject();
        Location location = new Location(obj.has("provider") && !obj.get("provider").isJsonNull() ? obj.get("provider").getAsString() : null);
        fill(location, obj);
        return location;
    }

    static void fill(Location location, JsonObject obj) {
        if (obj.has("latitude")) {
            location.setLatitude(obj.get("latitude").getAsDouble());
        }
        if (obj.has("longitude")) {
            location.setLongitude(obj.get("longitude").getAsDouble());
        }
        if (obj.has("time")) {
            location.setTime(obj.get("time").getAsLong());
        }
        if (obj.has("altitude")) {
            location.setAltitude(obj.get("altitude").getAsDouble());
        }
        if (obj.has("accuracy")) {
            location.setAccuracy(obj.get("accuracy").getAsFloat());
        }
        if (obj.has("bearing")) {
            location.setBearing(obj.get("bearing").getAsFloat());
        }
        if (obj.has("speed")) {
            location.setSpeed(obj.get("speed").getAsFloat());
        }
    }
}
