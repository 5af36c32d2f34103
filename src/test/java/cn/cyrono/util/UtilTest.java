/*
 * Unit checks for the util package: manifest lookup by type, MD5 formatting, the event bus's
 * handling of throwing and duplicate handlers, and the device id's choice between the OAID and the
 * client id.
 */
package cn.cyrono.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;

import cn.cyrono.util.evt.EvtBusMgr;

import com.github.gzuliyujiang.oaid.DeviceID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void getManifestValueReadsByType() throws Exception {
        assertEquals("2882303761500000000", Util.getManifestValue("miAppId", app, String.class));
        // For a missing key, Integer and Float give zero but String throws NullPointerException.
        // Callers asking for a String must expect that.
        assertEquals(0, Util.getManifestValue("missing", app, Integer.class));
        assertEquals(0f, Util.getManifestValue("missing", app, Float.class));
        assertThrows(NullPointerException.class, () -> Util.getManifestValue("missing", app, String.class));
    }

    @Test
    public void md5IsLowercaseHexAndKeepsNull() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Utils.string2MD5("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", MD5Utils.string2MD5(""));
        assertNull(MD5Utils.string2MD5(null));
    }

    @Test
    public void evtBusGoesOnPastAThrowingHandlerAndRegistersOnce() {
        EvtBusMgr bus = new EvtBusMgr();
        List<Integer> got = new ArrayList<>();
        EvtBusMgr.IEvtHandler recorder = evt -> got.add(evt.getCode());
        // The first handler throws, and the recorder, though registered twice, still receives code
        // 7 exactly once.
        bus.reg(evt -> { throw new IllegalStateException("handler fails"); });
        bus.reg(recorder);
        bus.reg(recorder);
        bus.broadcast(new EvtBusMgr.Evt(7));
        assertEquals(List.of(7), got);
    }

    @Test
    public void deviceIdPrefersTheOaidOnAndroid10AndThenTheClientId() {
        DeviceID.register(app);
        // The property makes the OAID available, so it wins. Once cleared, getDeviceId falls back
        // to the client id's MD5.
        System.setProperty("oaid", "oaid-2");
        try {
            assertEquals("oaid-2", Util.getDeviceId(app));
        } finally {
            System.clearProperty("oaid");
        }
        assertEquals(DeviceID.getClientIdMD5(), Util.getDeviceId(app));
    }
}
