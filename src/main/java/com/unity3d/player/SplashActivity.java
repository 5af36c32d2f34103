/*
 * The game's splash screen: HomeSplashActivity does the work, and this class names the game's
 * main activity and reads the platform app id from the manifest.
 */
package com.unity3d.player;

import cn.cyrono.plugin.HomeSplashActivity;
import cn.cyrono.util.Util;

public class SplashActivity extends HomeSplashActivity {

    @Override
    public Class getGameMainActivity() {
        return MainActivity.class;
    }

    /**
     * This flavor has no statistics SDK.
     */
    @Override
    public void initUM() {
    }

    /**
     * Reads the manifest meta-data platformCode + "AppId", e.g. miAppId for "mi".
     */
    @Override
    public String tryGetAppId(String platformCode) throws Exception {
        return Util.getManifestValue(platformCode + "AppId", this, String.class).toString();
    }
}
