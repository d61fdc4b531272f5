/*
 * Exposes a country and a city, each as a string.
 */
package com.melbevia;

public interface LocationInfo {

    public String getCountry();

    public String getCity();
}
