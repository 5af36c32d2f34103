/*
 * Checks what AscHelp posts to the local GameServer, read back as the action_type of each JSON
 * body. It covers startup, a paid purchase, a second play day and ad revenue, along with
 * SaveData's once-only bookkeeping. Every test begins with AppFlowTest.reset, so the bus, server
 * log and static holders start empty.
 */
package cn.cyrono.gameframework.ascribe;

import static cn.cyrono.AppFlowTest.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.cyrono.AppFlowTest;
import cn.cyrono.host.Host;
import cn.cyrono.server.GameServer;
import cn.cyrono.util.MD5Utils;
import cn.cyrono.util.evt.EvtBusMgr;

import com.alibaba.fastjson.JSONObject;
import com.unity3d.player.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AscHelpTest {
    @Before
    public void setUp() throws Exception {
        AppFlowTest.reset();
    }

    /**
     * Pumps first so that queued OkHttp posts reach the server before its log is read.
     */
    static List<String> sent() throws Exception {
        Host.pump();
        return GameServer.events.stream().map(e -> e.getString("action_type")).collect(Collectors.toList());
    }

    @Test
    public void startupPostsTry2AscAndPayedSendsActionAndPayOnceWithTheReplysClickId() throws Exception {
        MainActivity game = startGame();
        assertEquals(Arrays.asList("Try2Asc"), sent());
        // Sent twice, but Action and Pay each appear once, because SaveData marks an event as
        // sent.
        game.SendEvt(100000001);
        game.SendEvt(100000001);
        assertEquals(Arrays.asList("Try2Asc", "Action", "Pay"), sent());

        JSONObject try2Asc = GameServer.events.get(0);
        assertNull(try2Asc.getString("clickId"));
        assertEquals("mi", try2Asc.getString("channel"));
        assertEquals("uw", try2Asc.getString("gameName"));
        assertEquals(40, try2Asc.getIntValue("verNumber"));
        assertEquals(MD5Utils.string2MD5(""), try2Asc.getString("imei"));
        // The click id comes from the server's reply to Try2Asc, and Pay reuses the same value.
        String clickId = GameServer.events.get(1).getString("clickId");
        assertTrue(clickId.matches("uw-\\d+"));
        assertEquals(clickId, GameServer.events.get(2).getString("clickId"));
    }

    @Test
    public void theSecondDistinctDaySendsDay2Once() throws Exception {
        // The stored days map holds one earlier day, so this start is the second distinct day and
        // triggers Day2.
        RuntimeEnvironment.getApplication().getSharedPreferences("AscHelp", Context.MODE_PRIVATE).edit()
                .putString("saveData", "{\"days\":{\"20000101\":\"20000101\"}}").commit();
        startGame();
        assertEquals(Arrays.asList("Try2Asc", "Day2"), sent());
        // A second MainActivity on the same day posts Try2Asc again but no second Day2.
        EvtBusMgr.instance = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(Arrays.asList("Try2Asc", "Day2", "Try2Asc"), sent());
    }

    @Test
    public void rewardEcpmAddsUpToArpuTargetAndCountsActionAds() throws Exception {
        // the config asks ARPU above 300 (eCPM / 1000) and two ads above eCPM 100 for Action
        MainActivity game = startGame();
        // Per the comment, each value is an eCPM divided by 1000: 200000 gives 200 and 99000 gives
        // 99. Their sum of 299 is not above 300, so nothing beyond Try2Asc is posted yet.
        game.SendEvt(200000000, "1,200000");
        game.SendEvt(200000001, "2,99000");
        game.SendEvt(200000002, "3,-500000");
        assertEquals(Arrays.asList("Try2Asc"), sent());

        // The splash value 2000 adds 2 and the reward 50 adds 0.05, totalling 301.05. That crosses
        // 300 only because the negative entry was not subtracted.
        AscHelp.SplasheCPMholder.add("4,2000");
        game.SendEvt(200000000, "5,50");
        assertTrue(AscHelp.SplasheCPMholder.isEmpty());
        assertEquals(Arrays.asList("Try2Asc", "ARPUTarget"), sent());

        // The reward 150 is the second one above 100, after 200000, so Action is posted. The
        // splash 2000 did not count toward those two.
        game.SendEvt(200000000, "6,150");
        assertEquals(Arrays.asList("Try2Asc", "ARPUTarget", "Action"), sent());
    }

    @Test
    public void saveDataCountsEachDayOnceAndMarksEventsOnce() {
        // Two startups on the same day count one day, and marking Pay twice keeps a single entry.
        SaveData data = new SaveData();
        data.Startup();
        data.Startup();
        assertEquals(1, data.countDays());
        assertFalse(data.isSended(AppEvt.Pay));
        data.sended(AppEvt.Pay);
        data.sended(AppEvt.Pay);
        assertTrue(data.isSended(AppEvt.Pay));
        assertEquals(1, data.getEvtsended().size());
    }
}
