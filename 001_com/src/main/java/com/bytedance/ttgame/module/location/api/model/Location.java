package com.bytedance.ttgame.module.location.api.model;

/**
 * The player's place as the location module cached it.
 */
public class Location {
    public final String country;
    public final String province;
    public final String city;
    public final String countryCode;

    public Location(String country, String province, String city, String countryCode) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.countryCode = countryCode;
    }
}
