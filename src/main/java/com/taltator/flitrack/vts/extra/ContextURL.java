/*
 * Picks the push-messaging sender ID and the server address from a server name stored in shared
 * preferences. getSenderID reads the stored name, uppercases it into the static SERVER_NAME, and
 * returns the matching sender ID. getServerIP then switches on that field, so getSenderID must run
 * first for the address to follow the stored name.
 */
package com.taltator.flitrack.vts.extra;

import android.content.Context;

public class ContextURL {

    /**
     * This is final, so unlike the other static fields it cannot be reassigned at runtime.
     */
    public static final int SERVER_PORT = 2129;

    /**
     * Only getSenderID writes this field and getServerIP reads it; it holds the last name read,
     * uppercased.
     */
    public static String SERVER_NAME = "";
    public static String SHARE_PREF = "spVTS";
    public static String RETAIL = "com.taltator.gpsdeskretail.vts";
    public static String SERVER_IP = null;
    static String SENDER_ID = null;

    public static String getSenderID(Context context) {
        // Mode 0 is private mode. Uppercasing makes matching case-insensitive, so a stored name in
        // any letter case reaches its uppercase label, and a missing key falls back to the default
        // name given here.
        SERVER_NAME = context.getSharedPreferences(SHARE_PREF, 0).getString("SERVERNAME", "VTS24").toUpperCase();

        // Many labels share the default sender ID, so only the names with their own value change
        // the result; any unlisted name also gets the default.
        switch (SERVER_NAME) {
            case "MYCARCITY":
                SENDER_ID = "YOUR_GCM_SENDER_ID_1";
                break;
            case "ANS":
                SENDER_ID = "YOUR_GCM_SENDER_ID_2";
                break;
            case "VTS24":
            case "ABJ":
            case "SATCOP1":
            case "SATCOP2":
            case "SATCOP3":
                SENDER_ID = "YOUR_GCM_SENDER_ID_DEFAULT";
                break;

            case "PENETRATEMONT":
                SENDER_ID = "YOUR_GCM_SENDER_ID_3";
                break;

            case "TACMAC":
                SENDER_ID = "YOUR_GCM_SENDER_ID_4";
                break;

            case "NTPL":
                SENDER_ID = "YOUR_GCM_SENDER_ID_5";
                break;
            case "UFFIZIO":
                SENDER_ID = "YOUR_GCM_SENDER_ID_DEFAULT";
                break;
            case "IOCL":
                SENDER_ID = "YOUR_GCM_SENDER_ID_DEFAULT";
                break;
            case "TEST":
                SENDER_ID = "YOUR_GCM_SENDER_ID_DEFAULT";
                break;
            case "BALINTRACK":
                SENDER_ID = "YOUR_GCM_SENDER_ID_DEFAULT";
                break;
            default:
                SENDER_ID = "YOUR_GCM_SENDER_ID_DEFAULT";
                break;
        }
        return SENDER_ID;
    }

    public static String getServerIP() {
        // The switch matches against the uppercased SERVER_NAME; before getSenderID has run the
        // field still holds its initial value, which matches no label, so the default address is
        // returned.
        switch (SERVER_NAME) {

            case "MYCARCITY":
                SERVER_IP = "203.0.113.2";
                break;

            case "FLITRACK":
                SERVER_IP = "203.0.113.1";
                break;

            case "ANS":
                SERVER_IP = "203.0.113.3";
                break;

            case "TACMAC":
                SERVER_IP = "203.0.113.4";
                break;

            case "VTS":
                SERVER_IP = "203.0.113.5";
                break;

            case "PENETRATEMONT":
                SERVER_IP = "203.0.113.6";
                break;

            case "NTPL":
                SERVER_IP = "203.0.113.7";
                break;

            case "SATCOP1":
                SERVER_IP = "203.0.113.8";
                break;

            case "SATCOP2":
                SERVER_IP = "203.0.113.9";
                break;

            case "SATCOP3":
                SERVER_IP = "203.0.113.10";
                break;

            case "UFFIZIO":
                SERVER_IP = "203.0.113.11";
                break;

            case "IOCL":
                SERVER_IP = "203.0.113.12";
                break;
            case "TEST":
                SERVER_IP = "192.168.0.67";
                break;
            case "BALINTRACK":
                SERVER_IP = "203.0.113.13";
                break;
            case "KLONEC":
                SERVER_IP = "203.0.113.14";
                break;
            case "ABJ":
                SERVER_IP = "203.0.113.15";
                break;
            // Unlisted names land here, including the fallback name used by getSenderID, since
            // this switch has no label for it.
            default:
                SERVER_IP = "203.0.113.5";
                break;

        }
        return SERVER_IP;
    }
}
