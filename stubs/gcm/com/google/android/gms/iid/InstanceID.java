/*
 * Stand-in for the push service (Google Cloud Messaging, not served): nothing leaves the
 * machine; see README, "Stand-ins".
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

/**
 * This app instance's identity; a token is handed out once per sender id and scope, and kept.
 */
public class InstanceID {
    private final SharedPreferences store;

    private InstanceID(Context context) {
        store = context.getSharedPreferences("com.google.android.gms.iid", Context.MODE_PRIVATE);
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context.getApplicationContext());
    }

    public String getToken(String senderId, String scope, android.os.Bundle extras) throws IOException {
        if (senderId == null || senderId.isEmpty()) {
            throw new IOException("INVALID_SENDER");
        }
        String key = senderId + "|" + scope;
        String token = store.getString(key, null);
        if (token == null) {
            token = senderId + ":" + UUID.randomUUID();
            store.edit().putString(key, token).apply();
        }
        return token;
    }
}
