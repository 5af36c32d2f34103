package cn.cyrono;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.cyrono.host.Host;
import cn.cyrono.server.GameServer;
import cn.cyrono.util.evt.EvtBusMgr;

import com.unity3d.player.MainActivity;
import com.unity3d.player.SplashActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {
    @Before
    public void setUp() throws Exception {
        GameServer.start();
        EvtBusMgr.instance = null;
        UnityPlayer.messages.clear();
    }

    static Activity next(Activity from) throws Exception {
        Host.pump();
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    static void press(int button) throws Exception {
        Host.pump();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /** Launch, splash, consent and login, as a user goes through them. */
    static MainActivity startGame() throws Exception {
        Activity splash = next(Robolectric.buildActivity(StartUpActivity.class).setup().get());
        assertEquals(SplashActivity.class, splash.getClass());
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        return (MainActivity) next(splash);
    }

    @Test
    public void agreeAndLoginOpenTheGameWhereRewardedVideoReachesUnity() throws Exception {
        MainActivity game = startGame();
        game.SendEvt(99200);
        game.SendEvt(99210);
        assertEquals(Arrays.asList("99202", "99203", "99213", "99216", "99218", "99215"),
                UnityPlayer.messages.stream().map(m -> m.replaceAll("\\D", "")).toList());
    }
}
