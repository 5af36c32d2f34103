/*
 * Contract for a full-screen ad manager whose init takes the game callback, a typed config, an
 * activity and a test flag, and may throw NameNotFoundException.
 */
package cn.cyrono.plugin;

import android.app.Activity;
import android.content.pm.PackageManager;

import cn.cyrono.util.IOnU3DMsg;
import cn.cyrono.util.evt.EvtBusMgr;

public interface IFullVideoAdMgr<T> extends EvtBusMgr.IEvtHandler{
    abstract void init(IOnU3DMsg onU3DMsg,T cfg, Activity mActivity, boolean isTestMode) throws PackageManager.NameNotFoundException;
    abstract void loadAdWithCallback();
    abstract void showAd();
    abstract void onDestroy();
}
