/*
 * Drives the whole app under Robolectric as a user would: StartUpActivity, SplashActivity, the
 * consent and login dialogs, then MainActivity. It checks what reaches Unity, the local GameServer
 * and stored state. The static helpers reset, press, startGame and unityCodes are shared by the
 * other test classes. Each helper pumps the main looper so that OkHttp replies and posted work
 * land before anything is asserted.
 */
package cn.cyrono;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.cyrono.gameframework.ad.ADHelper;
import cn.cyrono.gameframework.ad.AdCfgTo;
import cn.cyrono.gameframework.ascribe.AscHelp;
import cn.cyrono.host.Host;
import cn.cyrono.plugin.App;
import cn.cyrono.server.GameServer;
import cn.cyrono.util.DevID;
import cn.cyrono.util.MD5Utils;
import cn.cyrono.util.evt.EvtBusMgr;

import com.alibaba.fastjson.JSONObject;
import com.unity3d.player.MainActivity;
import com.unity3d.player.SplashActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    @Before
    public void setUp() throws Exception {
        reset();
    }

    /** Clears what the app and the stand-ins keep in static fields between tests. */
    public static void reset() throws Exception {
        // Every test gets the config server. The splash test stops it for one case and starts it
        // again in finally.
        GameServer.start();
        GameServer.events.clear();
        // Drops the bus singleton, and with it the handlers an earlier MainActivity registered, so
        // they cannot answer this test's events.
        EvtBusMgr.instance = null;
        UnityPlayer.messages.clear();
        // These fields are static and survive from one test to the next in the same JVM, so each
        // one is cleared here.
        AscHelp.SplasheCPMholder.clear();
        DevID.oaid = null;
        DevID.oaidMD5 = null;
    }

    static Activity next(Activity from) throws Exception {
        // Pumps first, because some starts happen only after an asynchronous reply.
        Host.pump();
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Expects an explicit activity start: an intent without a component, such as the policy
        // link's ACTION_VIEW, would make getComponent return null here.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    /**
     * Pumps before, so the dialog is showing, and after, so the click's callbacks and any requests
     * they send finish.
     */
    public static void press(int button) throws Exception {
        Host.pump();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        Host.pump();
    }

    static Activity splash() throws Exception {
        // StartUpActivity's only visible effect is starting SplashActivity, which is asserted
        // here.
        Activity splash = next(Robolectric.buildActivity(StartUpActivity.class).setup().get());
        assertEquals(SplashActivity.class, splash.getClass());
        return splash;
    }

    /** Launch, splash, consent and login, as a user goes through them. */
    public static MainActivity startGame() throws Exception {
        Activity splash = splash();
        // The first press agrees to the privacy dialog and the second confirms login. This assumes
        // consent is not yet stored, as at the start of each test.
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        return (MainActivity) next(splash);
    }

    /** The codes Unity has received, in order. */
    public static List<String> unityCodes() {
        // Keeps only the digits of each recorded message, so codes compare as strings in arrival
        // order.
        return UnityPlayer.messages.stream().map(m -> m.replaceAll("\\D", "")).collect(Collectors.toList());
    }

    @Test
    public void agreeAndLoginOpenTheGameWhereRewardedVideoReachesUnity() throws Exception {
        MainActivity game = startGame();
        // The pump lets the asynchronous ad callbacks arrive, and the two events must yield
        // exactly these six codes in this order.
        game.SendEvt(99200);
        game.SendEvt(99210);
        Host.pump();
        assertEquals(Arrays.asList("99202", "99203", "99213", "99216", "99218", "99215"), unityCodes());
    }

    @Test
    public void launchTakesTheOaidOnlyWhenSupportedAndTheAppInitsThePlatform() throws Exception {
        // Without the oaid system property the OAID SDK reports no support, so DevID stays unset.
        Robolectric.buildActivity(StartUpActivity.class).setup();
        assertNull(DevID.oaid);
        System.setProperty("oaid", "oaid-1");
        try {
            startGame();
        } finally {
            // Cleared in finally so later tests run without an OAID even if this one fails.
            System.clearProperty("oaid");
        }
        assertEquals("oaid-1", DevID.oaid);
        assertEquals(MD5Utils.string2MD5("oaid-1"), DevID.oaidMD5);
        // The first post is the Try2Asc sent at startup, which already carries the OAID and its
        // hash.
        JSONObject try2Asc = GameServer.events.get(0);
        assertEquals("oaid-1", try2Asc.getString("oaid"));
        assertEquals(DevID.oaidMD5, try2Asc.getString("oaid_md5"));
        // The platform app id read from the manifest by SplashActivity.tryGetAppId.
        assertEquals("2882303761500000000", App.appInfo.getAppId());
        assertTrue(App.miSplashEnd);
    }

    @Test
    public void splashClosesWithoutConfigAndOtherwiseLoadsItAndLinksThePolicy() throws Exception {
        // With the server down the config cannot load and the splash closes itself.
        GameServer.stop();
        try {
            assertTrue(splash().isFinishing());
        } finally {
            GameServer.start();
        }
        Activity splash = splash();
        // Lets the config load finish before checking that the splash stayed open.
        Host.pump();
        assertFalse(splash.isFinishing());
        assertEquals("2882303761500000000", AdCfgTo.curr.getAdAppId());
        splash.findViewById(cn.cyrono.uw.mi.R.id.pplink).performClick();
        Intent view = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://oss.app.example/privacy_policy/pp.html", view.getDataString());

        // an error status with a page that is no config fails the load and keeps the config
        List<IOException> failures = new ArrayList<>();
        ADHelper adHelper = new ADHelper();
        adHelper.init(splash);
        adHelper.loadCfg("http://127.0.0.1:" + GameServer.PORT + "/none", new ADHelper.IOnLoadCfg() {
            @Override
            public void onFailure(IOException e) {
                failures.add(e);
            }

            @Override
            public void onSuccess(AdCfgTo adCfgTo) {
            }
        });
        Host.pump();
        assertEquals(1, failures.size());
        assertEquals("2882303761500000000", AdCfgTo.curr.getAdAppId());
    }

    @Test
    public void refusalAndLoginCancelCloseTheSplashAndConsentIsAskedOnce() throws Exception {
        Activity splash = splash();
        // Refusing consent finishes the splash at once.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());

        splash = splash();
        // Consent followed by cancelling the login also closes the splash.
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());

        // consent is stored: the next start shows the login dialog straight away
        splash = splash();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(next(splash) instanceof MainActivity);
    }

    @Test
    public void backAsksToExitAndOnlyConfirmKillsTheProcess() throws Exception {
        MainActivity game = startGame();
        // Back opens the exit dialog. Its negative button must leave the process alive, and its
        // positive button must kill it.
        game.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        game.onBackPressed();
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void wxPayEntryActivitiesAreDeclaredAndOpen() throws Exception {
        // Each of the three entry classes must resolve from the manifest under the package
        // cn.cyrono.uw.mi and open without finishing.
        for (Class<? extends Activity> entry : Arrays.asList(cn.cyrono.plugin.WXPayEntryActivity.class,
                cn.cyrono.uw.wxapi.WXPayEntryActivity.class, cn.cyrono.wxpay.WXPayEntryActivity.class)) {
            Intent intent = new Intent().setClassName("cn.cyrono.uw.mi", entry.getName());
            assertEquals(entry.getName(), intent.resolveActivityInfo(
                    org.robolectric.RuntimeEnvironment.getApplication().getPackageManager(), 0).name);
            assertFalse(Robolectric.buildActivity(entry, intent).setup().get().isFinishing());
        }
    }
}
