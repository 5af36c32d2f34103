/*
 * Integer event codes in two ranges: from 100000000 for payment, ad close and app startup, and
 * from 200000000 for verify events.
 */
package cn.cyrono.util.evt;

public class Android_Evts {

    public final static int PayStart=100000000;
    public final static int Payed=100000001;

    public final static int AdClose=100000002;
    public final static int AppStartup=100000003;

    public final static int OnRewardVerify=200000000;
    public final static int OnInterstitialFullVerify=200000001;
    public final static int OnFeedVerify=200000002;




}
