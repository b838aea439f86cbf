// Stand-in for the Baidu search SDK's ReverseGeoCodeResult: only its type is used.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
