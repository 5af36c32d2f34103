/*
 * Application subclass that initialises MiCommplatform when the process starts, using the app id
 * and key read from the manifest entries miAppId and miAppKey. The built MiAppInfo is kept in the
 * static appInfo, and the static miSplashEnd flag becomes true once the platform reports that its
 * splash has ended. If a manifest value cannot be read, the process exits with status 1.
 */
package cn.cyrono.plugin;

import android.app.Application;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.cyrono.util.Util;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

public class App extends Application {

    public static MiAppInfo appInfo;
    public static boolean miSplashEnd = false;

    @Override
    public void onCreate() {
        super.onCreate();
        appInfo=new MiAppInfo();
        try {
            appInfo.setAppId(Util.getManifestValue("miAppId",this,String.class).toString());
            appInfo.setAppKey(Util.getManifestValue("miAppKey",this,String.class).toString());
            MiCommplatform.Init(this, appInfo, new OnInitProcessListener() {
                @Override
                public void finishInitProcess(List<String> list, int i) {
                    Log.i("MiCommplatform", "Init success");
                }

                @Override
                public void onMiSplashEnd() {
                    miSplashEnd = true;
                }
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            System.exit(1);
        }
    }

}
