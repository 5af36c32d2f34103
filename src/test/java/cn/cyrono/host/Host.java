/*
 * Runs the app under Robolectric, its Android host, as a user would: the stand-in server up, the
 * manifest's launcher activity opened, and each activity the app starts opened in turn. Commands
 * come from stdin, one a line: agree/refuse, login/cancel, link, evt CODE [ARG...], back, quit.
 * It prints each screen, dialog and started intent; Unity's messages and the server's requests are
 * printed by the stand-ins. Started by `mvn -q test-compile exec:exec` (README).
 */
package cn.cyrono.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.cyrono.server.GameServer;

import com.unity3d.player.MainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

@RunWith(RobolectricTestRunner.class)
public class Host {
    /**
     * Opened activities with the newest on top. The command loop ends when this is empty.
     */
    private final Deque<Activity> activities = new ArrayDeque<>();
    /**
     * The dialog last printed, so each new dialog is printed once and press acts on that one.
     */
    private Dialog shown;

    public static void main(String[] args) {
        for (Failure failure : JUnitCore.runClasses(Host.class).getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exits explicitly once the run ends. Failures appear only as printed traces.
        System.exit(0);
    }

    @Test
    public void run() throws Exception {
        // Started before launch so the splash can load its config, and stopped in finally even if
        // a step throws.
        GameServer.start();
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            open(launch);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            // Stops on quit, at the end of stdin, or once no activity is left because the app
            // closed or was killed.
            while (!activities.isEmpty() && (line = in.readLine()) != null) {
                // An empty line splits into one empty word, which falls through to the help text.
                String[] words = line.trim().split("\\s+");
                System.out.println("> " + line.trim());
                if (words[0].equals("quit")) break;
                step(words);
                follow();
            }
        } finally {
            GameServer.stop();
        }
    }

    private void step(String[] words) {
        Activity top = activities.peek();
        switch (words[0]) {
            case "agree": case "login": press(DialogInterface.BUTTON_POSITIVE); break;
            case "refuse": case "cancel": press(DialogInterface.BUTTON_NEGATIVE); break;
            case "link": top.findViewById(cn.cyrono.uw.mi.R.id.pplink).performClick(); break;
            case "back": top.onBackPressed(); break;
            case "evt": {
                Object[] data = new Object[words.length - 2];
                for (int i = 0; i < data.length; i++) {
                    String word = words[i + 2];
                    // Integer-looking words become Integer and all others stay String. For
                    // example, "evt 100000000 600 order-1 Gems" sends 600, "order-1" and "Gems".
                    data[i] = word.matches("-?\\d+") ? (Object) Integer.valueOf(word) : word;
                }
                ((MainActivity) top).SendEvt(Integer.parseInt(words[1]), data);
                break;
            }
            default: System.out.println("commands: agree refuse login cancel link evt back quit");
        }
    }

    private void press(int button) {
        // Clicks only while the remembered dialog is an AlertDialog that is still showing.
        // Otherwise it prints that no dialog is open.
        if (shown instanceof AlertDialog && shown.isShowing()) ((AlertDialog) shown).getButton(button).performClick();
        else System.out.println("no dialog");
    }

    private void open(Intent intent) throws Exception {
        // setup takes the activity through create, start and resume, as the system would on
        // launch.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        activities.push(activity);
        // The policy link exists only on screens whose layout has it. Elsewhere this is null and
        // no label is printed.
        TextView link = activity.findViewById(cn.cyrono.uw.mi.R.id.pplink);
        System.out.println("screen: " + activity.getClass().getName() + (link == null ? "" : " [" + link.getText() + "]"));
        // Follows at once, so whatever the new screen starts or shows is handled before the next
        // command. open and follow call each other until nothing new starts.
        follow();
    }

    /** Lets the app run until it is quiet, then opens what it started and prints what it shows. */
    private void follow() throws Exception {
        pump();
        // Checked first because the exit confirm kills the process. After that nothing else is
        // followed and the loop ends.
        if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
            System.out.println("process killed: the app has exited");
            activities.clear();
            return;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Prints only a dialog not yet printed, with its title, message and both button labels.
        if (dialog != shown && dialog != null && dialog.isShowing()) {
            shown = dialog;
            ShadowAlertDialog alert = (ShadowAlertDialog) shadowOf(dialog);
            AlertDialog buttons = (AlertDialog) dialog;
            System.out.println("dialog: " + alert.getTitle() + " - " + alert.getMessage() + " ["
                    + buttons.getButton(DialogInterface.BUTTON_POSITIVE).getText() + " / "
                    + buttons.getButton(DialogInterface.BUTTON_NEGATIVE).getText() + "]");
        }
        // Copies to an array first because open pushes onto the deque during the loop, which the
        // deque's iterator would reject.
        for (Activity activity : activities.toArray(new Activity[0])) {
            Intent next;
            while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
                // Intents without a component, such as the policy link's ACTION_VIEW, are printed
                // instead of opened.
                if (next.getComponent() == null) System.out.println("intent: " + next);
                else open(next);
            }
        }
        // Pops finished activities from the top only. A finished activity under a live one stays
        // until it surfaces.
        while (!activities.isEmpty() && activities.peek().isFinishing()) {
            System.out.println("finished: " + activities.pop().getClass().getName());
        }
        if (activities.isEmpty()) System.out.println("no activity left: the app has closed");
    }

    /** Idles the main looper until OkHttp's calls have answered and nothing is left to run. */
    public static void pump() throws InterruptedException {
        // Capped at ten seconds so a call that never answers cannot block the host.
        long end = System.currentTimeMillis() + 10_000;
        int quiet = 0;
        // Needs four quiet checks in a row, about 200 ms apart in all. Any busy check resets the
        // count to zero.
        while (quiet < 4 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            // OkHttp names a thread running a call with this prefix, so its presence means a
            // request is still in flight.
            boolean busy = Thread.getAllStackTraces().keySet().stream()
                    .anyMatch(t -> t.getName().startsWith("OkHttp http"));
            quiet = busy || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
        }
    }
}
