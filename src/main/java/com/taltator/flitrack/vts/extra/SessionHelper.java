/*
 * Wraps one private SharedPreferences file: each setter opens a fresh editor and applies it, and
 * each getter reads with a default. Activation writes the server details, and login writes the
 * user session and the screen rights. setStartposition needs the rights stored first in order to
 * pick a screen the user holds. At logout cleareUserDetail removes every key outside a fixed set,
 * while clearAllDetail wipes the file.
 */
package com.taltator.flitrack.vts.extra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the activation, the login session and the user's settings in the shared preferences
 * "spVTS" (ContextURL reads SERVERNAME there).
 */
public class SessionHelper {

    /**
     * These are the key names as stored in the file; renaming one orphans the values already saved
     * under the old name on phones in use.
     */
    private static final String ACTIVATION_KEY = "ACTIVATIONKEY";
    private static final String SERVER_NAME = "SERVERNAME";
    private static final String IP_ADDRESS = "IPADDRESS";
    private static final String BASE_URL = "BASEURL";
    private static final String PACKAGE_NAME = "PACKAGENAME";
    private static final String GCM_ID = "GCMID";
    private static final String GCM_STATUS = "GCMSTATUS";
    private static final String IS_LOGIN = "ISLOGIN";
    private static final String USER_ID = "USERID";
    private static final String USER_GROUP_ID = "USERGROUPID";
    private static final String USER_NAME = "USERNAME";
    private static final String USER_TYPE = "USERTYPE";
    private static final String RESELLER_ID = "RESELLERID";
    private static final String PASSWORD = "PASSWORD";
    private static final String SCREEN_RIGHTS = "SCREENRIGHTS";
    private static final String START_UP_POSITION = "STARTUPPOSITION";
    private static final String PORT_INFO = "PORTINFO";
    private static final String APP_LANGUAGE = "APPLANGUAGE";
    private static final String NOTIFICATION = "NOTIFICATION";
    private static final String SOUND = "SOUND";
    private static final String VIBRATE = "VIBRATE";
    private static final String TRAFFIC_LAYER = "TRAFFICLAYER";
    private static final String MAP_TYPE = "MAPTYPE";
    private static final String STOPPAGE = "STOPPAGE";
    private static final String OVER_SPEED = "OVERSPEED";
    private static final String GEOFENCE = "GEOFENCE";
    private static final String GEOFENCE_DATA = "GEOFENCEDATA";
    private static final String TRACKING_TOKEN = "TRACKINGTOKEN";
    private static final String LIVE_TRACKING_OPEN = "LIVETRACKINGOPEN";
    private static final String REFRESH_INTERVAL = "REFRESHINTERVAL";
    private static final String SEARCH_STRING = "SEARCHSTRING";
    private static final String TICKET_ID = "TICKETID";

    /**
     * Start-up position meaning "none chosen" (SettingActivity then checks the first screen held).
     */
    private static final int START_UP_UNSET = 1;
    /**
     * The live screens refresh every ten seconds, one more second for every ten vehicles.
     */
    private static final long MIN_REFRESH_MILLIS = 10000;
    /**
     * Play-back paints the route red above this speed (km/h) until the user sets another.
     */
    private static final int DEFAULT_OVER_SPEED = 80;
    /**
     * What a logout keeps: the activation, the server, the push registration and the last user's
     * id, so that only another user's sign-in clears the notification history; the login screen
     * then shows in the phone's language.
     */
    private static final Set<String> KEPT_AT_LOGOUT = new HashSet<>(Arrays.asList(ACTIVATION_KEY,
            SERVER_NAME, IP_ADDRESS, BASE_URL, PACKAGE_NAME, GCM_ID, GCM_STATUS, USER_ID));

    /**
     * The application context, so a helper that outlives an activity does not keep that activity
     * alive.
     */
    private final Context context;
    private final SharedPreferences preferences;

    public SessionHelper(Context context) {
        this.context = context.getApplicationContext();
        preferences = this.context.getSharedPreferences(ContextURL.SHARE_PREF, Context.MODE_PRIVATE);
    }

    /**
     * The preferences are shared, so every helper of the app reads the same values.
     */
    public static SessionHelper getInstance(Context context) {
        // Makes a new helper on each call, which costs little because the platform caches the
        // preferences object for a name.
        return new SessionHelper(context);
    }

    /**
     * Each call returns a new editor, so keys meant to land together are chained on one editor and
     * applied once, as addServerDetail does for its three keys.
     */
    private SharedPreferences.Editor edit() {
        return preferences.edit();
    }

    public void addServerDetail(String activationKey, String serverName, String ipAddress) {
        edit().putString(ACTIVATION_KEY, activationKey).putString(SERVER_NAME, serverName)
                .putString(IP_ADDRESS, ipAddress).apply();
    }

    public boolean isActivated() {
        // Only the key's presence counts. Logout keeps it, so only clearAllDetail makes this
        // false.
        return preferences.contains(ACTIVATION_KEY);
    }

    public String getIpAddress() {
        return preferences.getString(IP_ADDRESS, null);
    }

    public void setBaseUrl(String baseUrl) {
        edit().putString(BASE_URL, baseUrl).apply();
    }

    public String getBaseUrl() {
        return preferences.getString(BASE_URL, null);
    }

    public void setPackageName(String packageName) {
        edit().putString(PACKAGE_NAME, packageName).apply();
    }

    public String getPackageName() {
        // Falls back to the app's own package name when none was stored.
        return preferences.getString(PACKAGE_NAME, context.getPackageName());
    }

    public void insertGCMID(String gcmId) {
        // Storing an id also marks the registration as done.
        edit().putString(GCM_ID, gcmId).putBoolean(GCM_STATUS, true).apply();
    }

    public String getGCMregID() {
        return preferences.getString(GCM_ID, null);
    }

    public void setGcmStatus(boolean registered) {
        edit().putBoolean(GCM_STATUS, registered).apply();
    }

    /**
     * Registration has run once an id is stored, NULL_GCM_ID when the token could not be had, so
     * activation and login go on instead of starting the registration again and again.
     */
    public boolean isGcmRegister() {
        return getGCMregID() != null;
    }

    public void createLoginSession(String userId, int userGroupId, String userName, String userType,
                                   int resellerId, String password) {
        // A null user type is stored as an empty string, which matches getUserType's default.
        edit().putBoolean(IS_LOGIN, true).putString(USER_ID, userId).putInt(USER_GROUP_ID, userGroupId)
                .putString(USER_NAME, userName).putString(USER_TYPE, userType == null ? "" : userType)
                .putInt(RESELLER_ID, resellerId).putString(PASSWORD, password).apply();
    }

    public boolean checkLogin() {
        // The flag survives restarts until logout or deactivation removes it.
        return preferences.getBoolean(IS_LOGIN, false);
    }

    public String getUserId() {
        return preferences.getString(USER_ID, null);
    }

    public String getUserName() {
        return preferences.getString(USER_NAME, null);
    }

    public String getUerPassword() {
        return preferences.getString(PASSWORD, null);
    }

    public int getUserGroupId() {
        // Zero when no session has been stored.
        return preferences.getInt(USER_GROUP_ID, 0);
    }

    public int getResellerId() {
        return preferences.getInt(RESELLER_ID, 0);
    }

    public String getUserType() {
        return preferences.getString(USER_TYPE, "");
    }

    /**
     * The phone's identity, sent at login and logout: the device id where the phone gives it,
     * else the Android id.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getIMEI() {
        String imei = null;
        try {
            // getDeviceId needs the phone-state permission and can throw. Any exception is logged,
            // and the Android id is used instead, as it is for a null result.
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imei == null) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei;
    }

    public void setScreenRights(ArrayList<String> screenIds) {
        // Stored as a set, so duplicate ids collapse and their order is lost.
        edit().putStringSet(SCREEN_RIGHTS, new HashSet<>(screenIds)).apply();
    }

    public ArrayList<String> getAllScreenRights() {
        Set<String> rights = preferences.getStringSet(SCREEN_RIGHTS, null);
        // Returns null, not an empty list, when rights were never saved; setStartposition relies
        // on this to fall back to the first id.
        return rights == null ? null : new ArrayList<>(rights);
    }

    /**
     * Takes a screen id, or ids joined by "|" (the dashboards): the first of them that the user
     * holds, else the first.
     */
    public void setStartposition(String screenIds) {
        // The bar is escaped because split takes a regex. Example: "3|7" with rights holding "7"
        // but not "3" stores 7; with neither held, or no rights saved, it stores 3.
        String[] ids = screenIds.split("\\|");
        String id = ids[0];
        ArrayList<String> rights = getAllScreenRights();
        if (rights != null) {
            for (String each : ids) {
                if (rights.contains(each)) {
                    id = each;
                    break;
                }
            }
        }
        // Whitespace around the chosen id is trimmed; an id that is not a whole number throws
        // NumberFormatException.
        edit().putInt(START_UP_POSITION, Integer.parseInt(id.trim())).apply();
    }

    public int getStartUpPosition() {
        return preferences.getInt(START_UP_POSITION, START_UP_UNSET);
    }

    public void removeStartUpPosition() {
        // After removal the getter reports START_UP_UNSET again.
        edit().remove(START_UP_POSITION).apply();
    }

    public void setPortInfo(String portInfo) {
        edit().putString(PORT_INFO, portInfo).apply();
    }

    public String getPortInfo() {
        // Empty string, not null, when no port info was stored.
        return preferences.getString(PORT_INFO, "");
    }

    public void setAppLanguage(String languageCode) {
        edit().putString(APP_LANGUAGE, languageCode).apply();
    }

    public String getAppLanguage() {
        // Null means the user never chose a language.
        return preferences.getString(APP_LANGUAGE, null);
    }

    public void notificationSwitchState(boolean on) {
        edit().putBoolean(NOTIFICATION, on).apply();
    }

    public boolean getSwitchState() {
        // Notifications, sound and vibration default to on until the user turns them off; the
        // traffic layer and geofences default to off.
        return preferences.getBoolean(NOTIFICATION, true);
    }

    public void setSound(boolean on) {
        edit().putBoolean(SOUND, on).apply();
    }

    public boolean isSound() {
        return preferences.getBoolean(SOUND, true);
    }

    public void setVibrate(boolean on) {
        edit().putBoolean(VIBRATE, on).apply();
    }

    public boolean isVibrate() {
        return preferences.getBoolean(VIBRATE, true);
    }

    public void setTrafficLayerSetting(boolean on) {
        edit().putBoolean(TRAFFIC_LAYER, on).apply();
    }

    public boolean isTrafficLayerEnable() {
        return preferences.getBoolean(TRAFFIC_LAYER, false);
    }

    public void setMapTypePosition(int position) {
        edit().putInt(MAP_TYPE, position).apply();
    }

    public int getMapTypePosition() {
        return preferences.getInt(MAP_TYPE, 0);
    }

    public void addStoppage(int minutes) {
        edit().putInt(STOPPAGE, minutes).apply();
    }

    public int getStoppagePointDuration() {
        // Zero minutes when the user never set a stoppage duration.
        return preferences.getInt(STOPPAGE, 0);
    }

    public void addOverSpeed(int speed) {
        edit().putInt(OVER_SPEED, speed).apply();
    }

    public int getOverSpeed() {
        return preferences.getInt(OVER_SPEED, DEFAULT_OVER_SPEED);
    }

    public void setGeofence(boolean show) {
        edit().putBoolean(GEOFENCE, show).apply();
    }

    public boolean isGeofence() {
        return preferences.getBoolean(GEOFENCE, false);
    }

    public void setGeoFenceData(String geoFences) {
        edit().putString(GEOFENCE_DATA, geoFences).apply();
    }

    public String getGeoFenceData() {
        // Defaults to "[]", the text of an empty JSON array, rather than null when nothing was
        // stored.
        return preferences.getString(GEOFENCE_DATA, "[]");
    }

    public void removeTrackingToken() {
        edit().remove(TRACKING_TOKEN).apply();
    }

    public void setLiveTrackingStatus(boolean open) {
        edit().putBoolean(LIVE_TRACKING_OPEN, open).apply();
    }

    public boolean isLiveTrackingOpen() {
        return preferences.getBoolean(LIVE_TRACKING_OPEN, false);
    }

    /**
     * Turns the number of vehicles on screen into the refresh period.
     */
    public void setRefreshInterval(int vehicleCount) {
        // Integer division drops the remainder: 25 vehicles give 10000 + 2 * 1000 = 12000 ms, and
        // 9 or fewer give the ten-second minimum.
        edit().putLong(REFRESH_INTERVAL, MIN_REFRESH_MILLIS + (vehicleCount / 10) * 1000L).apply();
    }

    public long getRefreshInterval() {
        // Ten seconds until a vehicle count has been stored.
        return preferences.getLong(REFRESH_INTERVAL, MIN_REFRESH_MILLIS);
    }

    public void saveSearchString(String search) {
        edit().putString(SEARCH_STRING, search).apply();
    }

    public String getSearchString() {
        // Returns an empty string, never null, when the key is absent.
        return preferences.getString(SEARCH_STRING, "");
    }

    public void removeSearchString() {
        edit().remove(SEARCH_STRING).apply();
    }

    public void createTicketSession(int ticketId) {
        // Stored under TICKET_ID, which logout removes because that key is not in KEPT_AT_LOGOUT.
        edit().putInt(TICKET_ID, ticketId).apply();
    }

    /**
     * Logout: the user's session goes, the activation and the server stay.
     */
    public void cleareUserDetail() {
        SharedPreferences.Editor editor = edit();
        // Keys come from what is stored now. Nothing is removed until the single apply, so the
        // loop reads an unchanged map and every removal lands together.
        for (String key : preferences.getAll().keySet()) {
            if (!KEPT_AT_LOGOUT.contains(key)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    /**
     * Deactivation: everything goes.
     */
    public void clearAllDetail() {
        // Removes every key, the activation included, so isActivated turns false.
        edit().clear().apply();
    }
}
