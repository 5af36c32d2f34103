/*
 * Integer event codes laid out by value: 99000, plus a hundreds digit for the group (0 B, 1
 * interstitial, 2 rewarded, 3 native, 4 paid removal of ads), plus a tens digit of 0 for load
 * stages or 1 for show stages, plus a units digit for the callback. For example, 99215 is group 2,
 * show stage, callback 5: Show_R_AD_OnAdClose.
 */
package cn.cyrono.gameframework.ad;

public class U3D_AD_Evts {
    /**
     * The B group has only the two start codes, 99000 and 99010.
     */
    public final static int Load_B_AD_Start = 99000;
    public final static int Show_B_AD_Start = 99010;
    /*插屏广告*/
    public final static int Load_I_AD_Start = 99100;
    public final static int Load_I_AD_OnError = 99101;
    public final static int Load_I_AD_OnFullScreenVideoAdLoad = 99102;
    public final static int Load_I_AD_OnFullScreenVideoAdCached = 99103;
    public final static int Show_I_AD_Start = 99110;
    public final static int Show_I_AD_OnAdShow = 99111;
    public final static int Show_I_AD_OnAdVideoBarClick = 99112;
    public final static int Show_I_AD_OnAdClose = 99113;
    public final static int Show_I_AD_OnVideoComplete = 99114;
    public final static int Show_I_AD_OnVideoError = 99115;
    public final static int Show_I_AD_OnSkippedVideo = 99116;
    /**
     * Values here do not follow declaration order: 99118 comes before 99117, so check the whole
     * group for clashes when adding a code.
     */
    public final static int Show_I_AD_OnAdShowFailed = 99118;
    public final static int Show_I_AD_OnWaterfallRitFillFail = 99117;
    /*激励广告*/
    public final static int Load_R_AD_Start = 99200;
    public final static int Load_R_AD_OnError = 99201;
    public final static int Load_R_AD_OnRewardVideoAdLoad = 99202;
    public final static int Load_R_AD_OnRewardVideoAdCached = 99203;
    public final static int Show_R_AD_Start = 99210;
    public final static int Show_R_AD_OnViewRenderFail = 99211;
    public final static int Show_R_AD_OnRewardVerifyFail = 99212;
    public final static int Show_R_AD_OnAdShow = 99213;
    public final static int Show_R_AD_OnAdVideoBarClick = 99214;
    public final static int Show_R_AD_OnAdClose = 99215;
    public final static int Show_R_AD_OnVideoComplete = 99216;
    public final static int Show_R_AD_OnVideoError = 99217;
    public final static int Show_R_AD_OnRewardVerify = 99218;
    public final static int Show_R_AD_OnSkippedVideo = 99219;
    public final static int Show_R_AD_OnWaterfallRitFillFail = 99220;
    public final static int Show_R_AD_OnAdShowFailed = 99221;
    /*NativeAD*/
    public final static int Load_N_AD_Start = 99300;
    /**
     * The native group has a start and an end code but no callback codes.
     */
    public final static int Show_N_AD_Start = 99310;
    public final static int Show_N_AD_End = 99311;
    /*返回付费去广告*/
    public static final int AD_OnNeverADPayed = 99400;
}
