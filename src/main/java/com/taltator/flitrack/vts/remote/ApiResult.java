/*
 * Holds one decoded reply from the mobile service: code, message and status strings, plus a DATA
 * list of raw JSON objects that callers read themselves.
 */
package com.taltator.flitrack.vts.remote;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ApiResult {
    @SerializedName("LNGCODE")
    public String lngCode;
    @SerializedName("MSG")
    public String message;
    @SerializedName("LNGMSG")
    public String lngMessage;
    @SerializedName("RESULT")
    public String result;
    @SerializedName("DATA")
    public ArrayList<JsonObject> data;

}
