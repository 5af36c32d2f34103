/*
 * Stand-in for the Xiaomi game center SDK (a sign-in service, not rebuilt here). Init answers its
 * listener at once; miLogin and miAppExit show a plain dialog whose buttons hand the user's
 * choice back as the SDK's own screens do: login 0 with an account or cancel -12, exit 10001.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.Collections;

public class MiCommplatform {
    private static MiCommplatform instance;
    private MiAppInfo appInfo;

    public static void Init(Application application, MiAppInfo appInfo, OnInitProcessListener listener) {
        instance = new MiCommplatform();
        instance.appInfo = appInfo;
        listener.finishInitProcess(Collections.emptyList(), 0);
        listener.onMiSplashEnd();
    }

    public static MiCommplatform getInstance() {
        return instance;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Xiaomi account")
                .setMessage("Sign in to " + appInfo.getAppId() + "?")
                .setCancelable(false)
                .setPositiveButton("Login", (d, w) -> listener.finishLoginProcess(0, new MiAccountInfo("mi-" + appInfo.getAppId())))
                .setNegativeButton("Cancel", (d, w) -> listener.finishLoginProcess(-12, null))
                .show();
    }

    public void miAppExit(Activity activity, OnExitListener listener) {
        new AlertDialog.Builder(activity)
                .setTitle("Exit")
                .setMessage("Leave the game?")
                .setPositiveButton("Exit", (d, w) -> listener.onExit(10001))
                .setNegativeButton("Stay", null)
                .show();
    }

    public void requestPermission(Activity activity) {
    }

    public void onUserAgreed(Activity activity) {
    }
}
