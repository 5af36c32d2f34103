/*
 * The game's main activity: hosts the UnityPlayer, creates the ad, pay and attribution handlers
 * and registers them on EvtBusMgr. Unity calls SendEvt to broadcast an event; the handlers answer
 * Unity through UnitySendMessage.
 */
package com.unity3d.player;

import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.cyrono.gameframework.IActivityBase;
import cn.cyrono.gameframework.ad.ADHelper;
import cn.cyrono.gameframework.ad.AdCfgTo;
import cn.cyrono.gameframework.ad.U3D_AD_Evts;
import cn.cyrono.gameframework.ascribe.AscHelp;
import cn.cyrono.plugin.AdFeedMgr;
import cn.cyrono.plugin.AdInterstitialFullMgr;
import cn.cyrono.plugin.BannerMgr;
import cn.cyrono.plugin.LoginMgr;
import cn.cyrono.plugin.RewardVideoMgr;
import cn.cyrono.plugin.WxHelper;
import cn.cyrono.util.IOnU3DMsg;
import cn.cyrono.util.evt.Android_Evts;
import cn.cyrono.util.evt.EvtBusMgr;
import cn.cyrono.uw.BuildConfig;

/**
 * Implements IOnU3DMsg by passing messages to the static UnityPlayer call, so every manager
 * initialised with this activity reaches Unity the same way.
 */
public class MainActivity extends IActivityBase implements IOnU3DMsg {
    protected UnityPlayer mUnityPlayer;
    /**
     * Kept as fields, unlike ADHelper and WxHelper, because onBackPressed and onDestroy need them
     * after onCreate.
     */
    private final LoginMgr loginMgr = new LoginMgr();
    private final RewardVideoMgr rewardVideoMgr = new RewardVideoMgr();
    private final AdInterstitialFullMgr adInterstitialFullMgr = new AdInterstitialFullMgr();
    private final BannerMgr bannerMgr = new BannerMgr();
    private final AdFeedMgr adFeedMgr = new AdFeedMgr();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWebview();
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);

        // Every handler must be registered before the AppStartup broadcast at the end of onCreate,
        // or it misses that event.
        EvtBusMgr bus = EvtBusMgr.getInstance();
        // A NameNotFoundException from any call here skips every registration after it. It is only
        // printed, and the permission check and startup event still run.
        try {
            ADHelper adHelper = new ADHelper();
            adHelper.init(this);
            bus.reg(adHelper);
            // AdCfgTo.curr must already hold the loaded config. Without isConnect2AscSer, no
            // attribution posts happen at all.
            if (AdCfgTo.curr.isConnect2AscSer()) {
                bus.reg(new AscHelp(this, AdCfgTo.curr.getTargetArpu(), GetChannelName(), GetAppName(), GetVerNumber()));
            }
            rewardVideoMgr.init(this, AdCfgTo.curr, this, BuildConfig.DEBUG);
            bus.reg(rewardVideoMgr);
            adInterstitialFullMgr.init(this, AdCfgTo.curr, this, BuildConfig.DEBUG);
            bus.reg(adInterstitialFullMgr);
            bannerMgr.init(AdCfgTo.curr, this, mUnityPlayer);
            bus.reg(bannerMgr);
            adFeedMgr.init(AdCfgTo.curr, this, mUnityPlayer);
            bus.reg(adFeedMgr);
            WxHelper wxHelper = new WxHelper();
            // Runs when WxHelper reports that ads are paid off, telling the Unity object _Ctrl
            // through OnAndroidMsg.
            wxHelper.init(this, GetAppName(), GetChannelName(), GetVerNumber(), () ->
                    UnitySendMessage("_Ctrl", "OnAndroidMsg", String.valueOf(U3D_AD_Evts.AD_OnNeverADPayed)));
            bus.reg(wxHelper);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        loginMgr.checkDangerousPermissions(this);
        // Broadcast last, so the attribution handler posts its Try2Asc only after everything is
        // registered.
        SendEvt(Android_Evts.AppStartup);
    }

    /**
     * Unity's bridge into Android: broadcasts the event to every registered handler.
     */
    public void SendEvt(int code, Object... data) {
        // UtilTest shows that the broadcast goes on past a handler that throws, and that a handler
        // registered twice hears an event once.
        EvtBusMgr.getInstance().broadcast(new EvtBusMgr.Evt(code, data));
    }

    @Override
    public void UnitySendMessage(String gameObject, String method, String msg) {
        UnityPlayer.UnitySendMessage(gameObject, method, msg);
    }

    @Override
    public void onBackPressed() {
        // Does not finish the activity. LoginMgr asks first, and AppFlowTest shows that only the
        // confirm button kills the process.
        loginMgr.exitApp(this);
    }

    @Override
    protected void onDestroy() {
        // The ad managers are released before the superclass teardown.
        rewardVideoMgr.onDestroy();
        adInterstitialFullMgr.onDestroy();
        bannerMgr.onDestroy();
        adFeedMgr.onDestroy();
        super.onDestroy();
    }
}
