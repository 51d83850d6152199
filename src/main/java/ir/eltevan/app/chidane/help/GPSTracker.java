package ir.eltevan.app.chidane.help;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;

import ir.eltevan.app.chidane.library.G;

/**
 * The device's position for MapRouting: the last known location of the GPS provider, else of the
 * network provider. Null when there is none (or no permission); MapRouting then hands a null
 * waypoint to the router, which reports onRoutingFailure.
 */
public class GPSTracker {

    /** The last known location, read through the application context {@code G.context}. */
    public static LatLng getCurrentLocation() {
        return getCurrentLocation(G.context);
    }

    public static LatLng getCurrentLocation(Context context) {
        if (context == null) return null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) return new LatLng(location.getLatitude(), location.getLongitude());
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission, or the provider does not exist on this device: try the next one
            }
        }
        return null;
    }
}
