// Stand-in for Apache Cordova (org.apache.cordova.PluginResult): the result of a plugin call, sent
// back to the page's callback.
package org.apache.cordova;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only String and JSON constructors exist here; Cordova's class also takes int, float, boolean and
 * byte[] messages.
 */
public class PluginResult {
    public enum Status {
        NO_RESULT, OK, CLASS_NOT_FOUND_EXCEPTION, ILLEGAL_ACCESS_EXCEPTION, INSTANTIATION_EXCEPTION,
        MALFORMED_URL_EXCEPTION, IO_EXCEPTION, INVALID_ACTION, JSON_EXCEPTION, ERROR
    }

    private final int status;
    private final String encodedMessage;
    private boolean keepCallback = false;

    public PluginResult(Status status, String message) {
        this.status = status.ordinal();
        this.encodedMessage = message == null ? "null" : JSONObject.quote(message);
    }

    public PluginResult(Status status, JSONObject message) {
        this.status = status.ordinal();
        this.encodedMessage = message.toString();
    }

    public PluginResult(Status status, JSONArray message) {
        this.status = status.ordinal();
        this.encodedMessage = message.toString();
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public int getStatus() {
        return status;
    }

    public String getEncodedMessage() {
        return encodedMessage;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }
}
