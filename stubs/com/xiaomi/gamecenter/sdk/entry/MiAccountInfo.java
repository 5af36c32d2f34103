/* Stand-in for the Xiaomi game center SDK: the account a login hands back. */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
    private final String uid;

    public MiAccountInfo(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "MiAccountInfo(" + uid + ")";
    }
}
