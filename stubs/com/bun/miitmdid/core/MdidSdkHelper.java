/*
 * Stand-in for the MSA OAID SDK. The device's OAID is the system property "oaid" (set at start,
 * e.g. -Doaid=...); when it is unset the supplier reports no support.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {
    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        final String oaid = System.getProperty("oaid", "");
        IdSupplier supplier = new IdSupplier() {
            @Override
            public boolean isSupported() {
                return !oaid.isEmpty();
            }

            @Override
            public String getOAID() {
                return oaid;
            }
        };
        listener.OnSupport(supplier.isSupported(), supplier);
        return 0;
    }
}
