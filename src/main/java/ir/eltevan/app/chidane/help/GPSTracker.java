/*
 * Returns the last position cached by Android's LocationManager without asking for a new fix. It
 * answers at once, but the result may be old, or null before either provider has any reading.
 */
package ir.eltevan.app.chidane.help;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;

import ir.eltevan.app.chidane.library.G;

/**
 * The device's position for MapRouting: the last known location of the GPS provider, else of the
 * network provider; null when there is none.
 */
public class GPSTracker {

    public static LatLng getCurrentLocation() {
        LocationManager manager = (LocationManager) G.context.getSystemService(Context.LOCATION_SERVICE);
        // The order sets priority: a GPS reading is returned even when a network reading also
        // exists.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null)
                return new LatLng(location.getLatitude(), location.getLongitude());
        }
        return null;
    }
}
