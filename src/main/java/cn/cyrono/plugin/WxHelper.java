/*
 * Implements the payment helper with no payment step: an order that arrives as an event is
 * answered at once by running the stored response callback on the UI thread. init must run first,
 * since it supplies that activity and callback.
 */
package cn.cyrono.plugin;

import android.app.Activity;
import android.content.pm.PackageManager;

import cn.cyrono.util.evt.Android_Evts;
import cn.cyrono.util.evt.EvtBusMgr;

public class WxHelper implements IWxHelper {

    private Activity activity;
    private Runnable onResponse;
    private String appName;
    private String channelName;
    private int verNumber;

    public WxHelper() {
    }

    @Override
    public void init(Activity activity, String appName, String channelName, int verNumber, Runnable onResponse) throws PackageManager.NameNotFoundException {
        this.activity = activity;
        this.onResponse = onResponse;
        this.appName = appName;
        this.verNumber = verNumber;
        this.channelName = channelName;
    }

    @Override
    public void payOrderWx(int costCFEN, String uId, String msg) {
        response2U3d();
    }

    @Override
    public void response2U3d() {
        activity.runOnUiThread(()->{
            onResponse.run();
        });
    }




    @Override
    public boolean onEvt(EvtBusMgr.Evt evt) throws Exception {
        Object[] evtData = evt.getData();
        switch (evt.getCode()){
            // Expects the event data as an int followed by two Strings, in that order; other types
            // make the casts throw ClassCastException. Other codes are ignored, and false is
            // always returned.
            case Android_Evts.PayStart:payOrderWx((int)evtData[0], (String)evtData[1], (String)evtData[2]); break;

        }
        return false;
    }

    @Override
    public void initWePay() {

    }

    @Override
    public void onResumeByWxPay() {

    }
}
