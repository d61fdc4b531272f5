// Stand-in for the maker's location (LBS) SDK: one lookup's answer, the platform location and
// the address the platform Geocoder found for it (null when none was found).
package com.bytedance.bdlocation;

import android.location.Location;

public class LocationResult {

    public static class Address {
        public String country;
        public String administrativeArea;
        public String city;
        public String countryCode;
    }

    public Location location;
    public Address address;
}
