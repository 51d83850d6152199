// Stand-in for the unserved library play-services-maps (com.google.android.gms.maps.model.Polyline),
// written from the app's calls (MapRouting): a line drawn on a GoogleMap stand-in; remove() takes it
// off its map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {

    private final List<Polyline> owner;
    private final PolylineOptions options;

    /** Made by GoogleMap.addPolyline, kept in the map's list {@code owner}. */
    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.owner = owner;
        this.options = options;
    }

    public void remove() {
        owner.remove(this);
    }

    public List<LatLng> getPoints() {
        return options.getPoints();
    }

    public int getColor() {
        return options.getColor();
    }

    public float getWidth() {
        return options.getWidth();
    }

    public boolean isGeodesic() {
        return options.isGeodesic();
    }
}
