/*
 * Checks what MainActivity's ad, banner, feed and pay handlers send to Unity, compared as digit
 * codes in arrival order, and the NeverAD flag they store. Each test resets static state and then
 * launches the game through the normal flow of splash, consent and login.
 */
package com.unity3d.player;

import static cn.cyrono.AppFlowTest.startGame;
import static cn.cyrono.AppFlowTest.unityCodes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.cyrono.AppFlowTest;
import cn.cyrono.gameframework.ad.AdCfgTo;
import cn.cyrono.host.Host;
import cn.cyrono.plugin.RewardVideoMgr;
import cn.cyrono.util.evt.EvtBusMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void setUp() throws Exception {
        AppFlowTest.reset();
    }

    @Test
    public void interstitialShowsOnceAfterEachLoad() throws Exception {
        MainActivity game = startGame();
        // One load followed by two show requests yields a single show sequence; the second show
        // finds nothing loaded.
        game.SendEvt(99100);
        game.SendEvt(99110);
        game.SendEvt(99110);
        Host.pump();
        assertEquals(Arrays.asList("99102", "99103", "99111", "99114", "99113"), unityCodes());
    }

    @Test
    public void emptyAdIdsReportLoadErrorsAndShowNothing() throws Exception {
        startGame();
        // startGame has loaded the config and stored consent. A fresh bus and a new MainActivity
        // then re-initialise the managers with the blanked ad ids.
        EvtBusMgr.instance = null;
        AdCfgTo.curr.setAdRId("");
        AdCfgTo.curr.setAdIFId("");
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each load reports one failure code, and neither show sends anything.
        for (int code : new int[]{99200, 99210, 99100, 99110}) game.SendEvt(code);
        Host.pump();
        assertEquals(Arrays.asList("99201", "99101"), unityCodes());
    }

    @Test
    public void aFailedReloadLeavesNoRewardedVideoToShow() throws Exception {
        MainActivity game = startGame();
        // A separate manager driven through onEvt directly, so the bus's managers take no part.
        RewardVideoMgr rewardVideo = new RewardVideoMgr();
        rewardVideo.init(game, AdCfgTo.curr, game, false);
        rewardVideo.onEvt(new EvtBusMgr.Evt(99200));
        // Re-initialising with an empty id after a successful load makes that load fail. The show
        // that follows then finds no ad and sends nothing.
        AdCfgTo.curr.setAdRId("");
        rewardVideo.init(game, AdCfgTo.curr, game, false);
        rewardVideo.onEvt(new EvtBusMgr.Evt(99200));
        rewardVideo.onEvt(new EvtBusMgr.Evt(99210));
        Host.pump();
        assertEquals(Arrays.asList("99202", "99203", "99201"), unityCodes());
    }

    @Test
    public void bannerAndFeedEventsSendUnityNothing() throws Exception {
        MainActivity game = startGame();
        // None of these banner or feed codes produces any message to Unity.
        for (int code : new int[]{99000, 99010, 99300, 99310}) game.SendEvt(code);
        Host.pump();
        assertEquals(Collections.emptyList(), unityCodes());
    }

    @Test
    public void payTellsUnityNoAdsArePaid() throws Exception {
        MainActivity game = startGame();
        // A pay event with its three arguments answers Unity with exactly one code.
        game.SendEvt(100000000, 600, "order-1", "Gems");
        Host.pump();
        assertEquals(Collections.singletonList("99400"), unityCodes());
    }

    @Test
    public void payedStoresNeverAd() throws Exception {
        MainActivity game = startGame();
        assertFalse(game.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("NeverAD", false));
        game.SendEvt(100000001);
        // Read without pumping, so the flag is already written when SendEvt returns.
        assertTrue(game.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("NeverAD", false));
    }
}
