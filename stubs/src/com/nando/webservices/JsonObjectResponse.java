/* Part of the com.nando.webservices stand-in (see WebService.kt): the answer to fetchJsonObject. */
package com.nando.webservices;

import org.json.JSONObject;

public class JsonObjectResponse {
    private final boolean successful;
    private final JSONObject data;

    JsonObjectResponse(boolean successful, JSONObject data) {
        this.successful = successful;
        this.data = data;
    }

    /** False when the request failed or the body was not JSON. */
    public boolean isSuccessful() {
        return successful;
    }

    /** The parsed body, or null when the request failed. */
    public JSONObject getData() {
        return data;
    }
}
