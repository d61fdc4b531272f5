// Stand-in for the maker's location (LBS) SDK: a platform Location with the place names found for it.
package com.bytedance.bdlocation;

import android.location.Location;

public class BDLocation extends Location {
    private String country;
    private String administrativeArea;
    private String city;
    private String countryCode;

    public BDLocation(Location location) {
        super(location);
    }

    public BDLocation(String provider) {
        super(provider);
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAdministrativeArea() {
        return administrativeArea;
    }

    public void setAdministrativeArea(String administrativeArea) {
        this.administrativeArea = administrativeArea;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
