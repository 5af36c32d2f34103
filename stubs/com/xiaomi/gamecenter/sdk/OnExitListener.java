/* Stand-in for the Xiaomi game center SDK: the answer of MiCommplatform.miAppExit. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListener {
    void onExit(int code);
}
