/*
 * Maps alert codes, port states and vehicle states to drawable resource IDs, and builds map marker
 * bitmaps. The static methods turn fixed codes into resources through switch statements and share
 * one static field for their result. The instance methods build a resource name from the vehicle
 * type and state, look it up by name in the app package, and fall back first to a generic balloon
 * image and then to a no-data image. getMarkerIconWithLabel combines the map lookup with an
 * inflated layout to produce a rotated, labelled bitmap.
 */
package com.taltator.flitrack.vts.extra;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.maps.android.ui.IconGenerator;
import com.taltator.flitrack.vts.R;

/**
 * A Context is needed only for the name-based lookups and inflation; the fixed-code lookups are
 * static and work without an instance.
 */
public class ImageHelper {
    /**
     * All static lookups share this field and overwrite it on every call, so it holds only the
     * most recent result.
     */
    private static int imageId;
    private String packageName;
    private Context mContext;


    public ImageHelper(Context mContext) {
        this.mContext = mContext;
        // The package name is cached once, so each name lookup does not query it again.
        this.packageName = mContext.getPackageName();
    }

    /**
     * Alert category IDs arrive as strings, so "1" matches but "01" or " 1" fall to the default
     * alert_report image, as do unlisted numbers such as "12". A null ID throws
     * NullPointerException, as any switch on a null String does.
     */
    public static int getAlertImage(String alertCategoryId) {
        switch (alertCategoryId) {
            case "1":
                imageId = R.drawable.speed_noti;
                break; //Speeding
            case "2":
                imageId = R.drawable.passed_address;
                break; //Address
            case "3":
                imageId = R.drawable.fuel_level;
                break; //Fuel level
            case "4":
                imageId = R.drawable.fuel_noti;
                break;
            case "5":
                imageId = R.drawable.temperature;
                break; //Temperature
            case "6":
                imageId = R.drawable.travel_duration;
                break; //Travel Dura
            case "7":
                imageId = R.drawable.travel_time;
                break; //Travel Time
            case "8":
                imageId = R.drawable.no_gps_signal;
                break; //No GPS signal
            case "9":
                imageId = R.drawable.door;
                break; //Door
            case "10":
                imageId = R.drawable.ignition;
                break; //Ignition
            case "11":
                imageId = R.drawable.tank;
                break; //Tank
            case "16":
                imageId = R.drawable.over_stay;
                break; //Over stay
            case "18":
                imageId = R.drawable.ac;
                break; //AC
            case "19":
                imageId = R.drawable.toll_tax_station;
                break; //Toll tax
            case "22":
                imageId = R.drawable.ideling;
                break; //Ideling
            case "23":
                imageId = R.drawable.tour_start;
                break; //Tp start
            case "24":
                imageId = R.drawable.tour_end;
                break; //Tp end
            case "26":
                imageId = R.drawable.power_disconnect;
                break; //Dis conn
            case "28":
                imageId = R.drawable.school;
                break;
            case "29":
                imageId = R.drawable.ship_engine_1;
                break; //Engine 1
            case "30":
                imageId = R.drawable.ship_engine_2;
                break; //Engine 2
            case "31":
                imageId = R.drawable.ship_engine_3;
                break; //Engine 3
            case "32":
                imageId = R.drawable.sos;
                break; //SOS
            default:
                imageId = R.drawable.alert_report;
                break;
        }
        return imageId;
    }

    /* Port Images for Dashboard Details*/
    public static int getDashboardDetailPortImage(String portType, String portValue) {

        // Both arguments are lowercased, so "ON", "On" and "on" pick the same image; a null
        // argument throws NullPointerException here.
        portValue = portValue.toLowerCase();
        // Each port type maps to three colours: green for "on", red for "off", and gray for "na"
        // or any other value. Example: ("Ignition", "OFF") gives dd_ign_red.
        switch (portType.toLowerCase()) {
            case "ac":
                switch (portValue) {
                    case "na":
                        imageId = R.drawable.dd_ac_gray;
                        break;
                    case "on":
                        imageId = R.drawable.dd_ac_green;
                        break;
                    case "off":
                        imageId = R.drawable.dd_ac_red;
                        break;
                    default:
                        imageId = R.drawable.dd_ac_gray;
                        break;
                }
                break;

            case "ignition":
                switch (portValue) {
                    case "na":
                        imageId = R.drawable.dd_ign_gray;
                        break;
                    case "on":
                        imageId = R.drawable.dd_ign_green;
                        break;
                    case "off":
                        imageId = R.drawable.dd_ign_red;
                        break;
                    default:
                        imageId = R.drawable.dd_ign_gray;
                        break;
                }
                break;
            case "power":
                switch (portValue) {
                    case "na":
                        imageId = R.drawable.dd_pwr_gray;
                        break;
                    case "on":
                        imageId = R.drawable.dd_pwr_green;
                        break;
                    case "off":
                        imageId = R.drawable.dd_pwr_red;
                        break;
                    default:
                        imageId = R.drawable.dd_pwr_gray;
                        break;
                }
                break;
            case "gps":

                switch (portValue) {
                    case "na":
                        imageId = R.drawable.dd_gps_gray;
                        break;
                    case "on":
                        imageId = R.drawable.dd_gps_green;
                        break;
                    case "off":
                        imageId = R.drawable.dd_gps_red;
                        break;
                    default:
                        imageId = R.drawable.dd_gps_gray;
                        break;
                }
                break;

            // The braces only add a block; the break after it still ends the "door" case, as in
            // the other cases.
            case "door": {
                switch (portValue) {
                    case "na":
                        imageId = R.drawable.dd_door_gray;
                        break;
                    case "on":
                        imageId = R.drawable.dd_door_green;
                        break;
                    case "off":
                        imageId = R.drawable.dd_door_red;
                        break;
                    default:
                        imageId = R.drawable.dd_door_gray;
                        break;
                }
            }
            break;
            case "fuel":
                switch (portValue) {
                    case "na":
                        imageId = R.drawable.dd_fuel_gray;
                        break;
                    case "on":
                        imageId = R.drawable.dd_fuel_green;
                        break;
                    case "off":
                        imageId = R.drawable.dd_fuel_red;
                        break;
                    default:
                        imageId = R.drawable.dd_fuel_gray;
                        break;
                }
                break;
        }
        return imageId;
    }
    /* Port Images for Dashboard Details Ends*/

    /* Port Images for Map Tooltip*/

    public static int getTooltipPortImage(String portType, String portValue) {

        // Matching works as in the dashboard version, but the result is the tooltip drawables
        // without the dd_ prefix; for example, ("gps","on") gives gps_green.
        portValue = portValue.toLowerCase();
        switch (portType.toLowerCase()) {
            case "ac":
                switch (portValue) {
                    case "na":
                        imageId = R.drawable.ac_gray;
                        break;
                    case "on":
                        imageId = R.drawable.ac_green;
                        break;
                    case "off":
                        imageId = R.drawable.ac_red;
                        break;
                    default:
                        imageId = R.drawable.ac_gray;
                        break;
                }
                break;

            case "ignition":
                switch (portValue) {
                    case "na":
                        imageId = R.drawable.ign_gray;
                        break;
                    case "on":
                        imageId = R.drawable.ign_green;
                        break;
                    case "off":
                        imageId = R.drawable.ign_red;
                        break;
                    default:
                        imageId = R.drawable.ign_gray;
                        break;
                }
                break;
            case "power":
                switch (portValue) {
                    case "na":
                        imageId = R.drawable.pwr_gray;
                        break;
                    case "on":
                        imageId = R.drawable.pwr_green;
                        break;
                    case "off":
                        imageId = R.drawable.pwr_red;
                        break;
                    default:
                        imageId = R.drawable.pwr_gray;
                        break;
                }
                break;
            case "gps":

                switch (portValue) {
                    case "na":
                        imageId = R.drawable.gps_gray;
                        break;
                    case "on":
                        imageId = R.drawable.gps_green;
                        break;
                    case "off":
                        imageId = R.drawable.gps_red;
                        break;
                    default:
                        imageId = R.drawable.gps_gray;
                        break;
                }
                break;

            case "door": {
                switch (portValue) {
                    case "na":
                        imageId = R.drawable.door_gray;
                        break;
                    case "on":
                        imageId = R.drawable.door_green;
                        break;
                    case "off":
                        imageId = R.drawable.door_red;
                        break;
                    default:
                        imageId = R.drawable.door_gray;
                        break;
                }
            }
            break;
            case "fuel":
                switch (portValue) {
                    case "na":
                        imageId = R.drawable.fuel_gray;
                        break;
                    case "on":
                        imageId = R.drawable.fuel_green;
                        break;
                    case "off":
                        imageId = R.drawable.fuel_red;
                        break;
                    default:
                        imageId = R.drawable.fuel_gray;
                        break;
                }
                break;

        }
        return imageId;
    }

    /* Port Images for Map Tooltip Ends*/

    public int getReportImage(String vehicleType, String imgName) {
        // getIdentifier returns 0 when no drawable has the name. Inputs are trimmed and lowercased
        // because resource names are lowercase, so ("Truck ", "Running") looks up truck_running.
        int resID = mContext.getResources().getIdentifier(vehicleType.toLowerCase().trim() + "_" + imgName.toLowerCase().trim(), "drawable", packageName);

        // The fallback chain tries a type-specific image, then balloon_<state> shared by all
        // types, then balloon_nodata, so the method always returns a usable drawable ID.
        if (resID == 0) {

            // This reads the same package as packageName, only taken again from the context.
            int resIdDef = mContext.getResources().getIdentifier("balloon_" + imgName.toLowerCase().trim(), "drawable", mContext.getPackageName());

            if (resIdDef != 0) {
                resID = resIdDef;
            } else {
                resID = R.drawable.balloon_nodata;
            }
        }
        return resID;
    }


    public int getMapVehicleImage(String vehicleType, String imgName) {
        // Works like getReportImage with a map_ prefix; for example, ("Bus","stop") tries
        // map_bus_stop, then map_balloon_stop, then map_balloon_nodata.
        int resID = mContext.getResources().getIdentifier("map" + "_" + vehicleType.toLowerCase().trim() + "_" + imgName.toLowerCase().trim(), "drawable", packageName);

        if (resID == 0) {
            int resIdDef = mContext.getResources().getIdentifier("map_balloon_" + imgName.toLowerCase().trim(), "drawable", mContext.getPackageName());

            if (resIdDef != 0) {
                resID = resIdDef;
            } else {
                resID = R.drawable.map_balloon_nodata;
            }
        }
        return resID;
    }

    /**
     * Renders a marker bitmap that shows the vehicle image for the given type and status, rotated
     * to the bearing, with drawerId as its text label.
     */
    public Bitmap getMarkerIconWithLabel(String vehicleType, String status, String drawerId, float bearing) {
        IconGenerator iconGenerator = new IconGenerator(mContext);
        // The layout is inflated with no parent, so it stands alone and is drawn only through
        // IconGenerator.
        View markerView = LayoutInflater.from(mContext).inflate(R.layout.lay_marker, null);
        ImageView imgMarker = (ImageView) markerView.findViewById(R.id.img_marker);
        TextView tvLabel = (TextView) markerView.findViewById(R.id.tv_label);
        // The image comes from getMapVehicleImage, so its map_balloon fallbacks apply here too.
        imgMarker.setImageResource(getMapVehicleImage(vehicleType, status));
        // The bearing is rounded to whole degrees, so 89.6 becomes 90, and setRotation turns the
        // image clockwise around its centre.
        int rotation = Math.round(bearing);
        imgMarker.setRotation(rotation);
        tvLabel.setText(drawerId);
        iconGenerator.setContentView(markerView);
        // A null background drops the default bubble of IconGenerator, so only the inflated view
        // is drawn.
        iconGenerator.setBackground(null);
        // makeIcon measures the content view and draws it into a new Bitmap.
        Bitmap icon = iconGenerator.makeIcon(drawerId);
        return icon;
    }

    //for vehicle status screen
    public int getDashboardDetailImage(String vehicleType, String imgName) {
        // Uses the same fallback chain as getReportImage, but only vehicleType is trimmed; imgName
        // is lowercased and otherwise used as given.
        int resID = mContext.getResources().getIdentifier(vehicleType.toLowerCase().trim() + "_" + imgName.toLowerCase(), "drawable", packageName);

        if (resID == 0) {
            int resIdDef = mContext.getResources().getIdentifier("balloon_" + imgName.toLowerCase(), "drawable", mContext.getPackageName());

            if (resIdDef != 0) {
                resID = resIdDef;
            } else {
                resID = R.drawable.balloon_nodata;
            }
        }
        return resID;
    }
}
