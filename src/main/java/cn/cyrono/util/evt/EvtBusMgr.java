/*
 * Keeps one shared list of handlers and passes each event to them in the order they registered.
 * Callers get the manager through getInstance, add handlers with reg, then call broadcast with an
 * Evt that carries an integer code and an optional payload.
 */
package cn.cyrono.util.evt;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class EvtBusMgr {
    public static EvtBusMgr getInstance() {
        if (instance == null) {
            instance = new EvtBusMgr();
        }
        return instance;
    }

    public static EvtBusMgr instance;

    List<IEvtHandler> list = new ArrayList<IEvtHandler>();

    public void reg(IEvtHandler eh) {
        if (eh == null) {
            return;
        }
        // contains compares with equals, so a handler registered twice still gets each event once.
        if (!list.contains(eh)) {
            list.add(eh);
        }
    }

    public void broadcast(Evt evt) {
        for (int i = 0; i < list.size(); i++) {
            // If a handler throws, the error is logged and the remaining handlers still get the
            // event; the boolean that onEvt returns is ignored.
            try {
                list.get(i).onEvt(evt);
            } catch (Exception e) {
                Log.e(EvtBusMgr.class.getSimpleName(), "broadcast err", e);
            }
        }
    }


    public static class Evt {
        int code;
        Object[] data;

        /**
         * This constructor leaves data null, so getData returns null rather than an empty array.
         */
        public Evt(int code) {
            this.code = code;
        }

        public Evt(int code, Object... data) {
            this.code = code;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public Object[] getData() {
            return data;
        }
    }

    public interface IEvtHandler {

        boolean onEvt(Evt evt) throws Exception;
    }
}
