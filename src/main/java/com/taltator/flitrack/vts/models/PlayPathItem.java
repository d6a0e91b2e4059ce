/*
 * Describes one recorded point on a vehicle's path. Gson fills it from JSON whose keys match the
 * @SerializedName values.
 */
package com.taltator.flitrack.vts.models;

import com.google.gson.annotations.SerializedName;

public class PlayPathItem {

    @SerializedName("tm")
    public String tm;             //Time

    @SerializedName("lat")
    public double lat;              //latitude

    /**
     * The JSON key "lon" maps to the field lng. Renaming the field keeps parsing working, but
     * changing the annotation value breaks it.
     */
    @SerializedName("lon")
    public double lng;              //longitude

    @SerializedName("km")
    public String km;             //distance

    @SerializedName("sts")
    public String sts;            //Status

    @SerializedName("spd")
    public String spd;            //Speed

    @SerializedName("spdUnit")
    public String spdUnit;        //SpeedUnit

    @SerializedName("millis")
    public String millis;         //Time in Milli Second

    @SerializedName("agl")
    public String agl;            //Angle

    @SerializedName("loc")
    public String loc;            //Location

}
