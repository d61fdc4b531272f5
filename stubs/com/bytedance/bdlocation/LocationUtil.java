// Stand-in for the maker's location (LBS) SDK: turns a lookup's answer into a BDLocation.
package com.bytedance.bdlocation;

public class LocationUtil {

    /** Null when the answer holds no location. */
    public static BDLocation locationResultToBDLocation(LocationResult result) {
        if (result == null || result.location == null) {
            return null;
        }
        BDLocation location = new BDLocation(result.location);
        if (result.address != null) {
            location.setCountry(result.address.country);
            location.setAdministrativeArea(result.address.administrativeArea);
            location.setCity(result.address.city);
            location.setCountryCode(result.address.countryCode);
        }
        return location;
    }
}
