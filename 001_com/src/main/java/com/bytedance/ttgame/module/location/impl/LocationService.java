/*
 * Gets the device's country, province, city and country code from the BDLocation SDK, puts the
 * first three into the location header through ChannelUtils, and stores all four in CacheStore
 * under four location_* keys. initLocationSDK must run first, because it configures the SDK and
 * creates the one-thread scheduler that reportCountry uses for delayed retries. reportCountry
 * looks up the location through getLocationByLbs and, on success, passes the values to
 * updateLocationStatus. getLocationInfo and reportCountryCache later read the same cached keys
 * without calling the SDK. Every method first offers the call to PatchProxy and skips its own body
 * when the proxy reports isSupported.
 */
package com.bytedance.ttgame.module.location.impl;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.bdlocation.BDLocation;
import com.bytedance.bdlocation.LocationUtil;
import com.bytedance.bdlocation.client.BDLocationClient;
import com.bytedance.bdlocation.client.BDLocationConfig;
import com.bytedance.ttgame.module.location.api.ILocationService;
import com.bytedance.ttgame.module.location.api.model.Location;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.melbevia.CacheObserver;
import com.melbevia.CacheStore;
import com.melbevia.ChannelUtils;
import com.melbevia.LocationHelper;
import com.melbevia.StringUtils;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LocationService implements ILocationService {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by initLocationSDK with one thread, so retry tasks run one after another; it is null
     * until then.
     */
    ScheduledExecutorService executors;

    public LocationService() {
    }

    /**
     * Sets up the BDLocation SDK for the Chinese channel with the CHINA locale. It turns on upload
     * of GPS, Wi-Fi (up to 10), POI (up to 10) and base-station data, then creates the scheduler
     * and registers this service with LocationHelper.
     */
    public void initLocationSDK(Application application) {
        if (!PatchProxy.proxy(new Object[]{application}, this, changeQuickRedirect, false, 4606).isSupported) {
            BDLocationConfig.init(application);
            BDLocationConfig.setDebug(false);
            BDLocationConfig.setChineseChannel(true);
            BDLocationConfig.setUpload(true);
            BDLocationConfig.setIsUploadGPS(true);
            BDLocationConfig.setUploadWIFI(true);
            BDLocationConfig.setWifiNum(10);
            BDLocationConfig.setUploadPoi(true);
            BDLocationConfig.setPoiNum(10);
            BDLocationConfig.setUploadBaseSite(true);
            BDLocationConfig.setLocale(Locale.CHINA);
            BDLocationConfig.setIsUploadGPS(true);
            this.executors = Executors.newScheduledThreadPool(1);
            LocationHelper.init(application, this);
        }
    }

    public void reportCountry(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4607).isSupported) {
            // The public entry point starts the attempt counter at 0.
            this.reportCountry(context, 0);
        }
    }

    /**
     * attempt counts earlier tries. At 0 and 1 a failed lookup reschedules this method, and at 2
     * it schedules one last lookup; above 2 nothing happens. Example: a device with no fix is
     * queried at about 0 s, 10 s, 20 s and 30 s, which is four lookups in total.
     */
    private void reportCountry(final Context context, final int attempt) {
        if (!PatchProxy.proxy(new Object[]{context, new Integer(attempt)}, this, changeQuickRedirect, false, 4608).isSupported) {
            try {

                String[] result = this.getLocationByLbs();
                // getLocationByLbs returns either null or a four-element array in the order
                // country, province, city, country code, so in practice this check only rejects
                // null.
                if (null != result && result.length == 4) {
                    final  String country = result[0];
                    final String province = result[1];
                    final String city = result[2];
                    final String countryCode = result[3];
                    // One non-empty field is enough to count as a result. For example, a lone
                    // country code still updates the header and cache and ends the retries.
                    if (!StringUtils.isEmpty(country) || !StringUtils.isEmpty(province) || !StringUtils.isEmpty(city) || !StringUtils.isEmpty(countryCode)) {
                        this.updateLocationStatus(context, country, province, city, countryCode);
                        return;
                    }
                }

                // No location yet: retry after 10s, the last attempt stores whatever it gets
                if (attempt < 2) {
                    // If initLocationSDK has not run, executors is null and this call throws. The
                    // catch below only prints the exception, so no retry is scheduled.
                    this.executors.schedule(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4616).isSupported) {
                                LocationService.this.reportCountry(context,  attempt + 1);
                            }
                        }
                    }, 10000L, TimeUnit.MILLISECONDS);
                } else if (attempt == 2) {
                    // This final task skips the emptiness test, so an array whose values are all
                    // empty or null still overwrites the cached location.
                    this.executors.schedule(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public void run() {
                            if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4617).isSupported) {
                                String[] result = LocationService.this.getLocationByLbs();
                                // If the last lookup returns null, nothing is stored and any
                                // earlier cached values remain.
                                if (null != result && result.length == 4) {
                                    final  String country = result[0];
                                    final String province = result[1];
                                    final String city = result[2];
                                    final String countryCode = result[3];
                                    LocationService.this.updateLocationStatus(context, country, province, city, countryCode);
                                }
                            }
                        }
                    }, 10000L, TimeUnit.MILLISECONDS);
                }
            } catch (Exception e) {
                // This covers only failures during this attempt; exceptions thrown inside tasks
                // that were already scheduled are not caught here.
                e.printStackTrace();
            }

        }
    }

    /**
     * Copies the cached country, province and city into the header without any SDK lookup. The
     * cached country code is not sent.
     */
    public void reportCountryCache(Context context) {
        if (!PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4609).isSupported) {
            ChannelUtils.updateLocationHeader(CacheStore.getString("location_country", context), CacheStore.getString("location_province", context), CacheStore.getString("location_city", context));
        }
    }

    /**
     * Builds a Location from the four keys written by updateLocationStatus, unless the proxy
     * handles the call and supplies the result.
     */
    public Location getLocationInfo(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 4610);
        if (proxy.isSupported) {
            return (Location)proxy.result;
        } else {
            String country = CacheStore.getString("location_country", context);
            String province = CacheStore.getString("location_province", context);
            String city = CacheStore.getString("location_city", context);
            String countryCode = CacheStore.getString("location_country_code", context);
            // A cached country code alone is not enough. If country, province and city are all
            // empty, the method returns null, even though reportCountry would have accepted a lone
            // country code.
            return !TextUtils.isEmpty(country) || !TextUtils.isEmpty(province) || !TextUtils.isEmpty(city) ? new Location(country, province, city, countryCode) : null;
        }
    }

    /**
     * Makes one query through a new client named projectG and turns it into the four-string array
     * that reportCountry uses. It returns null when there is no observer, no location result, a
     * failed conversion, or any exception.
     */
    private String[] getLocationByLbs() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4611);
        if (proxy.isSupported) {
            return (String[])proxy.result;
        } else {
            BDLocationClient client = null;

            String[] locationInfo;
            try {
                client = new BDLocationClient("projectG");
                CacheObserver bdobserverlist = client.getBdLBSResult(false);
                if (bdobserverlist == null || bdobserverlist.locationResult == null) {
                    return null;
                }

                BDLocation result = LocationUtil.locationResultToBDLocation(bdobserverlist.locationResult);
                if (result == null) {
                    return null;
                }

                String country = result.getCountry();
                String province = result.getAdministrativeArea();
                String city = result.getCity();
                String countryCode = null;
                // The country code comes from the raw result's address, not from the converted
                // BDLocation, and stays null when that address is missing.
                if (bdobserverlist.locationResult.address != null) {
                    countryCode = bdobserverlist.locationResult.address.countryCode;
                }

                locationInfo = new String[]{country, province, city, countryCode};
                return locationInfo;
            } catch (Exception e) {
                e.printStackTrace();
                locationInfo = null;
            } finally {
                // Runs on every exit path, including the early null returns, so each lookup stops
                // the client it created.
                if (client != null) {
                    client.stopLocation();
                }

            }

            // Reached only after the catch, so the value returned here is always null.
            return locationInfo;
        }
    }

    /**
     * Updates the header first, then writes the four keys one by one. Each value goes to putString
     * as it is, including null or empty ones.
     */
    private void updateLocationStatus(Context context, String country, String province, String city, String countryCode) {
        if (!PatchProxy.proxy(new Object[]{context, country, province, city, countryCode}, this, changeQuickRedirect, false, 4612).isSupported) {
            ChannelUtils.updateLocationHeader(country, province, city);
            CacheStore.putString("location_country", country, context);
            CacheStore.putString("location_province", province, context);
            CacheStore.putString("location_city", city, context);
            CacheStore.putString("location_country_code", countryCode, context);
        }
    }
}
