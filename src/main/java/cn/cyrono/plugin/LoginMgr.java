/*
 * Wraps MiCommplatform account calls behind ILoginMgr. login maps the platform result code onto
 * the caller's callbacks and keeps the account info from the last successful login in a static
 * field. exitApp asks the platform to exit and kills the process only on a matching result.
 * checkDangerousPermissions passes a fixed permission list to Util.
 */
package cn.cyrono.plugin;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import cn.cyrono.util.Util;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class LoginMgr implements ILoginMgr {
    public static final String TAG="MiCommplatform";

    /**
     * Static, so it outlives any single LoginMgr instance; each successful login overwrites it.
     */
    private static MiAccountInfo accountInfo;

    @Override
    public void login(Activity activity, Runnable okCallback, Runnable cancelCallback) {
        MiCommplatform.getInstance().miLogin(activity, (i, miAccountInfo) -> {
            Log.d(TAG, String.format("miLogin(%s,%s)",i,miAccountInfo));
            // Result codes other than 0 and -12 run neither callback, so the caller receives no
            // notice of them.
            switch (i) {
                case 0: {
                    //login success
                    accountInfo= miAccountInfo;
                    okCallback.run();
                    break;
                }
                case -12: {
                    //login cancel
                    cancelCallback.run();
                    break;
                }
                default: {
                    break;
                }
            }
        });
    }

    @Override
    public void exitApp(Activity activity) {
        MiCommplatform.getInstance().miAppExit(activity, i -> {
            // The process is killed only when the exit callback reports 10001; any other result
            // leaves the app running.
            if (i == 10001) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
    }
    @Override
    public void checkDangerousPermissions(Activity activity) {
        Util.checkDangerousPermissions(activity,
                Manifest.permission.REQUEST_INSTALL_PACKAGES,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.GET_TASKS,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.WAKE_LOCK
        );
    }
}
