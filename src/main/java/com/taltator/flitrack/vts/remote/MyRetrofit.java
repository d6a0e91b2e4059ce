package com.taltator.flitrack.vts.remote;

import android.content.Context;

import com.taltator.flitrack.vts.R;
import com.taltator.flitrack.vts.extra.SessionHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit client for the server the device was activated on; before activation it points at
 * the default server, the setting R.string.default_server_url.
 */
public class MyRetrofit {

    public static String BASE_URL;
    public static Retrofit retrofit;

    public static Retrofit getInstance(Context context) {
        if (retrofit == null) {
            if (BASE_URL == null) {
                String stored = new SessionHelper(context).getBaseUrl();
                BASE_URL = stored == null || stored.equals("") ? context.getString(R.string.default_server_url) : stored;
            }
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * Points the client at the default server again, as activation and deactivation need.
     */
    public static void setDefaultUrl(Context context) {
        BASE_URL = context.getString(R.string.default_server_url);
        retrofit = null;
    }
}
