/*
 * Contract for a feed-ad manager that takes a typed config, an activity and a container, and also
 * handles bus events.
 */
package cn.cyrono.plugin;

import android.app.Activity;
import android.widget.FrameLayout;

import cn.cyrono.util.evt.EvtBusMgr;

/**
 * 信息流配置接口定义
 */
public interface IAdFeedMgr<T> extends EvtBusMgr.IEvtHandler{
    abstract void init(T cfg, Activity activity, FrameLayout bannerContainer);
    abstract void onDestroy();
}
