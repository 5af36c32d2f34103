/*
 * Launcher activity that starts the OAID SDK and then opens the Unity SplashActivity. InitSdk
 * registers this class as the listener, so the SDK later calls OnSupport, which copies the OAID
 * and its MD5 into the static DevID fields that AscHelp reads.
 */
package cn.cyrono;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.cyrono.util.DevID;
import cn.cyrono.util.MD5Utils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.unity3d.player.SplashActivity;

/** 
 * 【启动页面，加载SplashActivity】 
*/
public class StartUpActivity extends Activity implements IIdentifierListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Passes this as the IIdentifierListener; the splash screen is started right after,
        // without waiting for OnSupport.
        MdidSdkHelper.InitSdk(getApplicationContext(), true,this);
        jump();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void OnSupport(boolean b, IdSupplier idSupplier) {
        // DevID stays unchanged when the supplier is missing or reports no support.
        if(idSupplier != null && idSupplier.isSupported())
        {
            DevID.oaid = idSupplier.getOAID();
            DevID.oaidMD5 = MD5Utils.string2MD5(DevID.oaid);
        }
    }

    private void jump() {
        Intent intent = new Intent(getApplicationContext(), SplashActivity.class);

        startActivity(intent);
    }

}
