// Stand-in for the maker's location (LBS) SDK client: answers from the platform's last known
// location (android.location.LocationManager, the freshest over the enabled providers) and the
// address the platform Geocoder finds for it. No location known (or no permission): no answer.
package com.bytedance.bdlocation.client;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.bytedance.bdlocation.LocationResult;
import com.melbevia.CacheObserver;

import java.util.List;

public class BDLocationClient {

    public BDLocationClient(String projectName) {
    }

    /** Asks the platform. Null when no location is known. */
    public CacheObserver getBdLBSResult(boolean useCache) {
        Context context = BDLocationConfig.getContext();
        if (context == null) {
            return null;
        }
        Location location = lastKnownLocation(context);
        if (location == null) {
            return null;
        }
        LocationResult result = new LocationResult();
        result.location = location;
        result.address = geocode(context, location);
        return new CacheObserver(result);
    }

    public void stopLocation() {
    }

    private static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        List<String> providers = manager.getProviders(true);
        if (providers == null) {
            return null;
        }
        for (String provider : providers) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException | IllegalArgumentException e) {
                continue;
            }
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    private static LocationResult.Address geocode(Context context, Location location) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context, BDLocationConfig.getLocale()).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address found = addresses.get(0);
            LocationResult.Address address = new LocationResult.Address();
            address.country = found.getCountryName();
            address.administrativeArea = found.getAdminArea();
            address.city = found.getLocality() != null ? found.getLocality() : found.getSubAdminArea();
            address.countryCode = found.getCountryCode();
            return address;
        } catch (Exception e) {
            return null;
        }
    }
}
