// Stand-in for the unserved library play-services-maps (com.google.android.gms.maps.GoogleMap),
// written from the app's calls (MapRouting): draws nothing, but keeps the polylines that are on
// the map so a test can read them. Unlike the real class it has a public constructor.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    private final List<Polyline> polylines = new ArrayList<>();

    public GoogleMap() {
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options, polylines);
        polylines.add(line);
        return line;
    }

    /** The polylines currently on the map, in the order they were added (a copy). */
    public List<Polyline> getPolylines() {
        return new ArrayList<>(polylines);
    }
}
