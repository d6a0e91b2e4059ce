/*
 * Shared constants for user role names, keys for values passed between screens, screen IDs, fixed
 * labels and URLs. It also holds two mutable collections of screen IDs that any class can fill and
 * read.
 */
package com.taltator.flitrack.vts.extra;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Constants {
    public static final int USER_GROUP_VENDER_SPECIAL = 100;
    /**
     * Role names are lowercase, and the two-word roles contain a space, so comparisons must match
     * this exact spelling.
     */
    public static final String USER_TYPE_ADMIN = "admin";
    public static final String USER_TYPE_SUPER_ADMIN = "super admin";
    public static final String USER_TYPE_RESELLER = "reseller";
    public static final String USER_TYPE_COMPANY_ADMIN = "company admin";
    //ITEM NAME
    public static final String GCM_NOTIFICATION = "gcmNotificationReceive";
    /**
     * These are keys under which values are stored and retrieved, so the sender and the receiver
     * must use the same constant for a lookup to match.
     */
    public static final String LAT = "latitude";
    public static final String LNG = "longitude";
    public static final String IS_TEMP_REPORT = "isTempReport";
    public static final String VEHICLE_ID = "vehicleId";
    public static final String VEHICLE_NO = "vehicleNo";
    public static final String VEHICLE_TYPE = "vehicletype";
    public static final String GCM_MSG = "gcmMsg";
    public static final String GCM_FROM_ACTIVATION = "gcmFromActivation";
    public static final String GCM_FROM_LOGIN = "gcmFromLogin";
    public static final String GPS_DEVICE_ITEM = "GpsDeviceItem";
    public static final String OPEN_FROM_VEHICLE_STATUS = "openFromVehicleStatus";
    public static final String OPEN_FROM_NOTIFICATION_BAR = "openFromNotificationBar";
    public static final String CALL_FROM = "callFrom";
    /**
     * Screen IDs are kept as strings rather than numbers, so they must be compared with equals
     * against other string IDs.
     */
    public static final String ALERTID = "1212";
    public static final String FUELDASHBOARDID = "1449";
    public static final String LIVETRACKINGID = "1475";
    public static final String VEHICLESTATUSID = "1243";
    public static final String DASHBOARD1 = "1258";
    public static final String DASHBOARD3 = "1697";
    public static final String DASHBOARD2 = "1694";
    public static final String DASHBOARD4 = "1749";
    /**
     * These are fixed list-entry texts that are compared by exact value, so the dashes and spacing
     * matter.
     */
    public static final String SELECT = "--Select--";
    public static final String ADD_NEW = "Add New";
    /**
     * This is a single space rather than an empty string, so when it is appended to a speed value
     * it only adds a separator.
     */
    public static final String SPEEDUNIT = " ";
    /**
     * The string ends with the parameter name and an equals sign, so the activation key is
     * appended directly to form the request URL.
     */
    public static final String URL_ACTIVATION = "http://www.tracker-portal.example/jsp/android_activation.jsp?activationkey=";
    //URL
    public static String URL_PRIVACY_POLICY = "http://tracker-portal.example/privacy_policy.html";
    //screen Labels
    public static String TAG_TEMPERTURE_REPORT = "Temperature Report";
    /**
     * Screen titles are public static but not final, so any class can reassign them at runtime,
     * and every reader then sees the new text.
     */
    public static String TAG_DASHBOARD = "Dashboard";
    public static String TAG_LIVE_TRACKING = "Live Tracking";
    public static String TAG_ALERT_REPORT = "Alert";
    public static String TAG_DASHBOARD_DETAIL = "Vehicle Status";
    public static String TAG_TRAVEL_SUMMERY = "Travel Summary";
    public static String TAG_DAILY_TRAVEL_REPORT = "Daily Travel Detail";
    public static String TAG_STOPPAGE_SUMMERY = "Stoppage Summary";
    public static String TAG_SYSTEM_LOG = "System Log";
    public static String TAG_GPS_DEVICE = "GPS Device";
    public static String TAG_DISTANCE_SUMMARY = "Distance Summary";
    public static String TAG_SUPPORT = "Support";
    public static String TAG_TICKET_SUMMARY = "Ticket Summary";
    public static String TAG_WEAPON_TRACKING = "Weapon Tracking";
    public static String TAG_RF_ID_REPORT = "RFID Report";

    /**
     * A mutable, process-wide list that is empty at start; its contents are whatever callers add
     * at runtime.
     */
    public static ArrayList<String> ALL_SCREEN_IDS = new ArrayList<String>();
    /**
     * LinkedHashMap keeps insertion order, so iteration returns screens in the order they were
     * added.
     */
    public static LinkedHashMap<String, String> ALL_SCREEN_IDS_HASHTABLE = new LinkedHashMap<String, String>();
}
