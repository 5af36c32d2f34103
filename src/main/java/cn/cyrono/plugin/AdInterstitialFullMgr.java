/*
 * Drives a full-screen interstitial ad through the MMAdFullScreenInterstitial mediation API and
 * reports each stage to the game side through onU3DMsg. init must run first: it stores the
 * activity and callback and creates the loader for the configured slot id. Event 99100 leads to
 * loadAdWithCallback, which discards any held ad and starts an asynchronous load whose listener
 * keeps the result in mAd. Event 99110 leads to showAd, which attaches interaction callbacks and
 * shows mAd. Both events are handled on the UI thread.
 */
package cn.cyrono.plugin;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import cn.cyrono.gameframework.ad.AdCfgTo;
import cn.cyrono.gameframework.ad.U3D_AD_Evts;
import cn.cyrono.util.IOnU3DMsg;
import cn.cyrono.util.Util;
import cn.cyrono.util.evt.EvtBusMgr;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

public class AdInterstitialFullMgr implements IFullVideoAdMgr<AdCfgTo> {

    static String TAG = "AdMgr_";
    /**
     * Static, so the slot id from the most recent init is shared by every instance.
     */
    private static String AD_TAG_ID;
    private MMAdFullScreenInterstitial mAdFullScreenInterstitial;
    private Activity mActivity;
    /**
     * Ad from the last successful load; null until one loads, and cleared again once it is shown
     * or destroyed.
     */
    private MMFullScreenInterstitialAd mAd;
    private IOnU3DMsg onU3DMsg;
    /**
     * Last load failure, written only by the load listener.
     */
    private MMAdError mAdError;


    /**
     * 接口初始化
     */
    @Override
    public void init(IOnU3DMsg onU3DMsg,AdCfgTo cfg, Activity mActivity, boolean isTestMode) throws PackageManager.NameNotFoundException {
        this.mActivity = mActivity;
        // The slot id comes from the config's getAdIFId, so cfg must already hold loaded values
        // when init runs.
        AD_TAG_ID = cfg.getAdIFId();
        mAdFullScreenInterstitial = new MMAdFullScreenInterstitial(mActivity, AD_TAG_ID);
        mAdFullScreenInterstitial.onCreate();
        this.onU3DMsg = onU3DMsg;
    }

    /**
     * 加载回调
     */
    @Override
    public void loadAdWithCallback() {
        Log.d(TAG,"AdInterstitialFullMgr.loadAdWithCallback");
        // Destroys and drops any ad still held, so a new load never leaves the previous ad alive
        // alongside it.
        onCleared();
        requestAd(false, true, false);
    }

    /**
     * 展示接口
     */
    @Override
    public void showAd() {
        Log.d(TAG,"AdInterstitialFullMgr.showAd");
        // Returns without effect when no ad has loaded yet, or when the last one was already
        // shown, because onAdShown nulls mAd.
        if (mAd == null) {
            return;
        }
        // The listener is attached just before showing; each callback logs and sends its own fixed
        // code string to _Ctrl.OnAndroidMsg on the game side.
        mAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                // Clearing mAd here means a second showAd without a new load returns early instead
                // of showing the same ad again.
                mAd=null;
                Log.d(TAG,"AdInterstitialFullMgr.onAdShown");
                AdInterstitialFullMgr.this.onU3DMsg.UnitySendMessage("_Ctrl", "OnAndroidMsg", String.valueOf(U3D_AD_Evts.Show_I_AD_OnAdShow));
            }

            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.d(TAG,"AdInterstitialFullMgr.onAdClicked");
                AdInterstitialFullMgr.this.onU3DMsg.UnitySendMessage("_Ctrl", "OnAndroidMsg", String.valueOf(U3D_AD_Evts.Show_I_AD_OnAdVideoBarClick));
            }

            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.d(TAG,"AdInterstitialFullMgr.onAdVideoComplete");
                AdInterstitialFullMgr.this.onU3DMsg.UnitySendMessage("_Ctrl", "OnAndroidMsg", String.valueOf(U3D_AD_Evts.Show_I_AD_OnVideoComplete));
            }

            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.d(TAG,"AdInterstitialFullMgr.onAdClosed");
                AdInterstitialFullMgr.this.onU3DMsg.UnitySendMessage("_Ctrl", "OnAndroidMsg", String.valueOf(U3D_AD_Evts.Show_I_AD_OnAdClose));
            }

            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.d(TAG,"AdInterstitialFullMgr.onAdVideoSkipped");
                AdInterstitialFullMgr.this.onU3DMsg.UnitySendMessage("_Ctrl", "OnAndroidMsg", String.valueOf(U3D_AD_Evts.Show_I_AD_OnSkippedVideo));
            }

            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                Log.d(TAG,"AdInterstitialFullMgr.onAdRenderFail");
                AdInterstitialFullMgr.this.onU3DMsg.UnitySendMessage("_Ctrl", "OnAndroidMsg", String.valueOf(U3D_AD_Evts.Show_I_AD_OnVideoError));
            }
        });
        mAd.showAd(mActivity);
    }

    @Override
    public void onDestroy() {
        onCleared();
    }

    public void requestAd(Boolean needDeeplink, Boolean isVideo, Boolean isFullScreen) {

        // Requests a 1080 by 1920 portrait image and view, enables deeplinks, and ties the ad to
        // mActivity.
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.setInsertActivity(mActivity);
        // The load is asynchronous and its result arrives in mFullScreenInterstitialAdListener;
        // init must have run first or the loader is null.
        mAdFullScreenInterstitial.load(adConfig, mFullScreenInterstitialAdListener);

    }

    private MMAdFullScreenInterstitial.FullScreenInterstitialAdListener mFullScreenInterstitialAdListener = new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
        @Override
        public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
            Log.d(TAG,"onFullScreenInterstitialAdLoaded");
            // A null ad is recorded as an MMAdError with code -100 and reported as 99101; a real
            // ad is stored and reported as 99102 followed by 99103.
            if(mmFullScreenInterstitialAd==null){
                mAdError = new MMAdError(-100);
                AdInterstitialFullMgr.this.onU3DMsg.UnitySendMessage("_Ctrl", "OnAndroidMsg", String.valueOf(U3D_AD_Evts.Load_I_AD_OnError));
            }
            else {
                mAd = mmFullScreenInterstitialAd;
                AdInterstitialFullMgr.this.onU3DMsg.UnitySendMessage("_Ctrl", "OnAndroidMsg", String.valueOf(U3D_AD_Evts.Load_I_AD_OnFullScreenVideoAdLoad));
                AdInterstitialFullMgr.this.onU3DMsg.UnitySendMessage("_Ctrl", "OnAndroidMsg", String.valueOf(U3D_AD_Evts.Load_I_AD_OnFullScreenVideoAdCached));
            }
        }

        @Override
        public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
            Log.d(TAG,"onFullScreenInterstitialAdLoadError");
            // A load error is stored and reported as 99101, like a null ad.
            mAdError = mmAdError;
            AdInterstitialFullMgr.this.onU3DMsg.UnitySendMessage("_Ctrl", "OnAndroidMsg", String.valueOf(U3D_AD_Evts.Load_I_AD_OnError));
        }
    };

    /**
     * 销毁广告
     */
    protected void onCleared() {
        // The null guard makes repeated calls harmless: after the first call mAd is null and later
        // calls do nothing.
        if (mAd != null) {
            mAd.onDestroy();
            mAd = null;
        }
    }

    @Override
    public boolean onEvt(EvtBusMgr.Evt evt) throws Exception {
        // Work is posted to the UI thread, so onEvt returns false before the load or show has
        // actually run; codes other than 99100 and 99110 are ignored.
        this.mActivity.runOnUiThread(()->{
            switch (evt.getCode()){
                case U3D_AD_Evts.Load_I_AD_Start:         //加载广告
                    loadAdWithCallback();
                    break;
                case U3D_AD_Evts.Show_I_AD_Start:         //展示广告
                    // Location permissions are checked through Util before every show attempt.
                    Util.checkDangerousPermissions(mActivity,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    );
                    showAd();
                    break;
            }
        });
        return false;
    }
}
