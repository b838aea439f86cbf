// Stand-in for the Baidu cloud search SDK's CloudSearchResult: the reply to a cloud search request;
// only its status is kept.
package com.baidu.mapapi.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudSearchResult {
    public int status;

    /** Reads the reply's status; a reply without one throws and leaves status unchanged. */
    public void parseFromJSON(JSONObject json) throws JSONException {
        status = json.getInt("status");
    }
}
