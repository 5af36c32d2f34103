/*
 * Bus event handler whose init takes an activity and a follow-up callback, and which reports
 * isClickPrivacy.
 */
package cn.cyrono.plugin;

import android.app.Activity;

import cn.cyrono.util.evt.EvtBusMgr;

public interface IPvHelper extends EvtBusMgr.IEvtHandler {
    void init(Activity activity, Runnable okCallback);
    boolean isClickPrivacy();
}
