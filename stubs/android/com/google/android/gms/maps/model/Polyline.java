// Stand-in for Google Play services maps: a path that addPolyline has put on the map.
package com.google.android.gms.maps.model;

public final class Polyline {
}
