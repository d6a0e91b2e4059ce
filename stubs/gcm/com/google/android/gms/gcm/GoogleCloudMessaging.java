/*
 * Stand-in for the push service (Google Cloud Messaging, not served): nothing leaves the
 * machine; see README, "Stand-ins".
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
