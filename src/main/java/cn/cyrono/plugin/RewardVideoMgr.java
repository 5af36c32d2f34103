/*
 * Loads and shows rewarded video ads through the ad mediation SDK, and reports each stage to Unity
 * by sending a numeric string to the OnAndroidMsg method of the _Ctrl object. init must run first:
 * it keeps the activity and the Unity bridge, and creates the loader for the configured ad unit.
 * Event 99200 releases any current ad and starts a load, and the load listener keeps the new ad in
 * mAd. Event 99210 then shows that ad with a fresh interaction listener. onEvt posts both actions
 * to the UI thread.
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
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

public class RewardVideoMgr implements IRewardVideoMgr<AdCfgTo> {

    static String TAG = "AdMgr_";
    Activity activity;
    private IOnU3DMsg mIOnU3DMsg;
    private MMRewardVideoAd mAd;
    /**
     * Holds the most recent load failure; when the success callback delivers a null ad, it is
     * recorded here as error code -100.
     */
    private MMAdError mAdError;
    /**
     * Static, so every instance shares the ad unit ID and the last init call sets it.
     */
    private static String AD_TAG_ID;

    private MMAdRewardVideo mAdRewardVideo;

    private MMAdRewardVideo.RewardVideoAdListener mRewardVideoAdListener = new MMAdRewardVideo.RewardVideoAdListener() {
        @Override
        public void onRewardVideoAdLoaded(MMRewardVideoAd rewardVideoAd) {
            Log.d(TAG, "onRewardVideoAdLoaded");
            if (rewardVideoAd != null) {
                mAd = rewardVideoAd;
                // A usable ad is reported with two messages in this order, 99202 then 99203; a
                // null ad gets the same 99201 report as a real load error.
                mIOnU3DMsg.UnitySendMessage("_Ctrl","OnAndroidMsg", String.valueOf(U3D_AD_Evts.Load_R_AD_OnRewardVideoAdLoad));
                mIOnU3DMsg.UnitySendMessage("_Ctrl","OnAndroidMsg", String.valueOf(U3D_AD_Evts.Load_R_AD_OnRewardVideoAdCached));
            } else {
                mAdError = new MMAdError(-100);
                mIOnU3DMsg.UnitySendMessage("_Ctrl","OnAndroidMsg", String.valueOf(U3D_AD_Evts.Load_R_AD_OnError));
            }
        }

        @Override
        public void onRewardVideoAdLoadError(MMAdError rewardVideoError) {
            Log.d(TAG, "onRewardVideoAdLoadError");
            mAdError = rewardVideoError;
            mIOnU3DMsg.UnitySendMessage("_Ctrl","OnAndroidMsg", String.valueOf(U3D_AD_Evts.Load_R_AD_OnError));
        }
    };

    public RewardVideoMgr() {
    }

    /**
     * Must run before any load or show, since the loader, activity and Unity bridge they use are
     * all set here; the loader's onCreate is called before it is ever asked to load.
     */
    @Override
    public void init(IOnU3DMsg onU3DMsg, AdCfgTo adCfgTo, Activity activity, boolean isDebug) throws PackageManager.NameNotFoundException {
        this.activity = activity;
        mIOnU3DMsg = onU3DMsg;
        AD_TAG_ID = adCfgTo.getAdRId();
        mAdRewardVideo = new MMAdRewardVideo(activity, AD_TAG_ID);
        mAdRewardVideo.onCreate();
    }

    @Override
    public void onDestroy() {
        this.onCleared();
    }

    @Override
    public void loadAdWithCallback() {
        // Destroys the previously loaded ad before requesting another; the new ad is stored only
        // when the load listener fires.
        this.onCleared();
        requestAd(true);
    }

    @Override
    public void showAd() {
        // Does nothing and reports nothing when no ad has loaded yet.
        if(mAd == null) {
            return;
        }
        // The listener is attached anew on every show, before showAd, so callbacks from this
        // showing reach Unity: shown 99213, error 99217, complete 99216, closed 99215, reward
        // 99218, skipped 99219; clicks are only logged.
        mAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
            @Override
            public void onAdShown(MMRewardVideoAd rewardVideoAd) {
                Log.d(TAG, "RewardVideoMgr.onAdShown");
                mIOnU3DMsg.UnitySendMessage("_Ctrl","OnAndroidMsg", String.valueOf(U3D_AD_Evts.Show_R_AD_OnAdShow));
            }

            @Override
            public void onAdClicked(MMRewardVideoAd rewardVideoAd) {
                Log.d(TAG, "RewardVideoMgr.onAdClicked");
            }

            @Override
            public void onAdError(MMRewardVideoAd rewardVideoAd, MMAdError rewardVideoError) {
                Log.d(TAG, "RewardVideoMgr.onVideoError");
                mIOnU3DMsg.UnitySendMessage("_Ctrl","OnAndroidMsg", String.valueOf(U3D_AD_Evts.Show_R_AD_OnVideoError));

            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd rewardVideoAd) {
                Log.d(TAG, "RewardVideoMgr.onAdVideoComplete");
                mIOnU3DMsg.UnitySendMessage("_Ctrl","OnAndroidMsg", String.valueOf(U3D_AD_Evts.Show_R_AD_OnVideoComplete));
            }

            @Override
            public void onAdClosed(MMRewardVideoAd rewardVideoAd) {
                Log.d(TAG, "RewardVideoMgr.onAdClosed");
                mIOnU3DMsg.UnitySendMessage("_Ctrl","OnAndroidMsg", String.valueOf(U3D_AD_Evts.Show_R_AD_OnAdClose));
            }

            @Override
            public void onAdReward(MMRewardVideoAd rewardVideoAd, MMAdReward reward) {
                Log.d(TAG, "RewardVideoMgr.onAdReward");
                mIOnU3DMsg.UnitySendMessage("_Ctrl","OnAndroidMsg", String.valueOf(U3D_AD_Evts.Show_R_AD_OnRewardVerify));
            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                Log.d(TAG, "RewardVideoMgr.onAdVideoSkipped");
                mIOnU3DMsg.UnitySendMessage("_Ctrl","OnAndroidMsg", String.valueOf(U3D_AD_Evts.Show_R_AD_OnSkippedVideo));
            }
        });
        mAd.showAd(activity);
    }


    /**
     * Requests one ad with deeplink support and a portrait image and view size of 1080 by 1920;
     * the outcome is delivered to mRewardVideoAdListener.
     */
    public void requestAd(Boolean isInit) {
        Log.d(TAG,"requestAd....");
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.supportDeeplink = true;
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight = 1920;
        adConfig.setRewardVideoActivity(this.activity);
        mAdRewardVideo.load(adConfig, mRewardVideoAdListener);
    }

    protected void onCleared() {
        // The null check covers calls made before any ad has loaded; the destroyed ad is dropped,
        // so showAd never shows it.
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
    }


    @Override
    public boolean onEvt(EvtBusMgr.Evt evt) throws Exception {
        // The work runs later on the UI thread, so false is returned before it happens and does
        // not reflect its outcome; codes other than 99200 and 99210 are ignored.
        activity.runOnUiThread(()->{
            switch (evt.getCode()){
                case U3D_AD_Evts.Load_R_AD_Start:
                    loadAdWithCallback();
                    break;
                case U3D_AD_Evts.Show_R_AD_Start:
                    // The location permission request does not wait for the user's answer; the ad
                    // is shown straight after.
                    Util.checkDangerousPermissions(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                    showAd();
                    break;
            }
        });
        return false;
    }
}
