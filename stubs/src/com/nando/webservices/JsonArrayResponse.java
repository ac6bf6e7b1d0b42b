/* Part of the com.nando.webservices stand-in (see WebService.kt): the answer to fetchJsonArray. */
package com.nando.webservices;

import org.json.JSONArray;

public class JsonArrayResponse {
    private final boolean successful;
    private final JSONArray data;

    JsonArrayResponse(boolean successful, JSONArray data) {
        this.successful = successful;
        this.data = data;
    }

    /** False when the request failed or the body was not JSON. */
    public boolean isSuccessful() {
        return successful;
    }

    /** The parsed body, or null when the request failed. */
    public JSONArray getData() {
        return data;
    }
}
