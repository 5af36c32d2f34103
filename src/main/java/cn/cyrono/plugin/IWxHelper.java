/*
 * Contract for a bus event handler that takes the app name, channel, version number and a callback
 * at init, sets up Wx pay, resumes after payment, places an order by price, id and title, and
 * replies to the game side.
 */
package cn.cyrono.plugin;

import android.app.Activity;
import android.content.pm.PackageManager;

import cn.cyrono.util.evt.EvtBusMgr;

public interface IWxHelper extends EvtBusMgr.IEvtHandler {
    abstract void init(Activity activity,String appName,String channelName,int verNumber,Runnable onResponse) throws PackageManager.NameNotFoundException;
    abstract void initWePay();
    abstract void onResumeByWxPay();
    abstract void payOrderWx(int price,String orderId,String orderTitle);
    abstract void response2U3d();
}
