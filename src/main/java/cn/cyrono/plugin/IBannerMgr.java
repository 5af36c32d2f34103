/*
 * Contract for a banner manager that is set up with a typed config and container, then loaded,
 * shown, destroyed and driven by bus events.
 */
package cn.cyrono.plugin;

import android.app.Activity;
import android.widget.FrameLayout;

import cn.cyrono.util.evt.EvtBusMgr;

public interface IBannerMgr<T> extends EvtBusMgr.IEvtHandler {
    abstract void init(T cfg, Activity activity, FrameLayout bannerContainer);
    abstract void loadAdWithCallback();
    abstract void showAd();
    abstract void onDestroy();
}
