/*
 * Contract for a rewarded-video manager, shaped like IFullVideoAdMgr: init with the game callback,
 * a typed config, an activity and a test flag, then load, show and destroy.
 */
package cn.cyrono.plugin;

import android.app.Activity;
import android.content.pm.PackageManager;

import cn.cyrono.util.IOnU3DMsg;
import cn.cyrono.util.evt.EvtBusMgr;

public interface IRewardVideoMgr<T> extends EvtBusMgr.IEvtHandler {
    abstract void init(IOnU3DMsg onU3DMsg,T cfg, Activity mActivity, boolean isTestMode) throws PackageManager.NameNotFoundException;
    abstract void loadAdWithCallback();
    abstract void showAd();
    abstract void onDestroy();
}
