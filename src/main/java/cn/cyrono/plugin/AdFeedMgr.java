/*
 * Implements IAdFeedMgr with no behaviour: init and onDestroy have empty bodies, and onEvt ignores
 * its event and returns false.
 */
package cn.cyrono.plugin;

import android.app.Activity;
import android.widget.FrameLayout;

import cn.cyrono.gameframework.ad.AdCfgTo;
import cn.cyrono.util.evt.EvtBusMgr;

/**
 * 信息流广告接口管理
 */
public class AdFeedMgr implements IAdFeedMgr<AdCfgTo> {
    @Override
    public void init(AdCfgTo cfg,Activity activity, FrameLayout bannerContainer) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onEvt(EvtBusMgr.Evt evt) throws Exception {
        return false;
    }
}
