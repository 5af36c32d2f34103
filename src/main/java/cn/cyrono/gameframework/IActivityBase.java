/*
 * Base activity for the main screen: it registers DeviceID on every onCreate and offers helpers
 * that read the version code and manifest values. initWebview is left for subclasses to call, and
 * it must run before any WebView is created in the process.
 */
package cn.cyrono.gameframework;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;

import cn.cyrono.util.Util;

import com.github.gzuliyujiang.oaid.DeviceID;

/** 
 * 【主界面基类，提供webview和DeviceID的初始化】 
*/
public class IActivityBase extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDeviceID();
    }

    protected void initWebview() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            // On Android 9 and later, processes of one app may not share a WebView data directory,
            // so any process not named after the package gets its own suffix.
            if (!this.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    protected void initDeviceID() {
        DeviceID.register(this.getApplication());
    }


    /**
     * 取得versionCode
     */
    public int GetVerNumber(){
        try {
            return getPackageManager().getPackageInfo(getPackageName(),0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to 0 when the package lookup fails.
            return 0;
        }
    }

    /**
     * 取得渠道名
     */
    public String GetChannelName(){
        try {
            return Util.getManifestValue("umChannel",this,String.class).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns the literal "Debug" when the manifest lookup throws NameNotFoundException;
            // GetAppName does the same.
            return "Debug";
        }
    }

    /**
     * 取得应用名
     */
    public String GetAppName(){
        try {
            return Util.getManifestValue("appName",this,String.class).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "Debug";
        }
    }
}
