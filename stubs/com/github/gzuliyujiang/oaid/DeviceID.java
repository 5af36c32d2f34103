/*
 * Stand-in for the OAID device-identifier library, on Android's own APIs: the Android ID from
 * Settings.Secure, no IMEI-style unique ID on Android 10 and later, the OAID from the system
 * property "oaid", and a GUID made once and kept in SharedPreferences. This host has no Widevine
 * DRM, so its ID is empty.
 */
package com.github.gzuliyujiang.oaid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import java.util.UUID;

import cn.cyrono.util.MD5Utils;

public class DeviceID {
    private static Application application;

    public static void register(Application app) {
        application = app;
    }

    public static String getAndroidID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getUniqueID(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return "";
        }
        return getAndroidID(context);
    }

    public static boolean supportedOAID(Context context) {
        return !getOAID().isEmpty();
    }

    public static String getOAID() {
        return System.getProperty("oaid", "");
    }

    public static String getClientIdMD5() {
        if (application == null) {
            return "";
        }
        return MD5Utils.string2MD5(getAndroidID(application) + getGUID(application));
    }

    public static String getWidevineID() {
        return "";
    }

    public static String getGUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String guid = prefs.getString("guid", "");
        if (guid.isEmpty()) {
            guid = UUID.randomUUID().toString();
            prefs.edit().putString("guid", guid).apply();
        }
        return guid;
    }
}
