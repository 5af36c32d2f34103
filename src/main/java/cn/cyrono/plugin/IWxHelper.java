/*
 * Contract for a bus event handler that takes Wx app credentials, an image ratio and a callback at
 * init, sets up Wx pay, resumes after payment, places an order by price, id and title, and replies
 * to the game side.
 */
package cn.cyrono.plugin;

import android.app.Activity;
import android.content.pm.PackageManager;

import cn.cyrono.util.evt.EvtBusMgr;

public interface IWxHelper extends EvtBusMgr.IEvtHandler {
    abstract void init(Activity app,String WX_APPID,String WX_APPSECRET,int ImageHighResRatio,Runnable okCallback) throws PackageManager.NameNotFoundException;
    abstract void initWePay();
    abstract void onResumeByWxPay();
    abstract void payOrderWx(int price,String orderId,String orderTitle);
    abstract void response2U3d();
}
