/*
 * Implements IBannerMgr with empty bodies for init, loadAdWithCallback, showAd and onDestroy;
 * onEvt ignores its event and returns false, so banner events cause no action.
 */
package cn.cyrono.plugin;

import android.app.Activity;
import android.widget.FrameLayout;

import cn.cyrono.gameframework.ad.AdCfgTo;
import cn.cyrono.util.evt.EvtBusMgr;

public class BannerMgr implements IBannerMgr<AdCfgTo>{

    @Override
    public void init(AdCfgTo cfg, Activity activity, FrameLayout bannerContainer) {

    }

    @Override
    public void loadAdWithCallback() {

    }

    @Override
    public void showAd() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onEvt(EvtBusMgr.Evt evt) throws Exception {
        return false;
    }
}
