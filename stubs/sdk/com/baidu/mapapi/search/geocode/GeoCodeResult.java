// Stand-in for the Baidu search SDK's GeoCodeResult: the point an address resolved to.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private final LatLng location;

    GeoCodeResult(ERRORNO error, LatLng location) {
        this.error = error;
        this.location = location;
    }

    /** The resolved point, or null when error is not NO_ERROR. */
    public LatLng getLocation() {
        return location;
    }
}
