// Stand-in for the unserved library play-services-maps (com.google.android.gms.maps.model.Polyline),
// written from the app's calls (MapRouting): a line drawn on a GoogleMap stand-in; remove() takes it
// off its map.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {

    private final List<Polyline> owner;
    private final List<LatLng> points;
    private final int color;
    private final float width;
    private final boolean geodesic;

    /** Made by GoogleMap.addPolyline: a snapshot of the options, kept in the map's list {@code owner}. */
    public Polyline(PolylineOptions options, List<Polyline> owner) {
        this.owner = owner;
        this.points = Collections.unmodifiableList(new ArrayList<>(options.getPoints()));
        this.color = options.getColor();
        this.width = options.getWidth();
        this.geodesic = options.isGeodesic();
    }

    /** Removes this line from its map; a second call does nothing. */
    public void remove() {
        if (owner != null) owner.remove(this);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public boolean isGeodesic() {
        return geodesic;
    }
}
