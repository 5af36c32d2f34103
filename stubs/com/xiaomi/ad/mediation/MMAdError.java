/* Stand-in for the Xiaomi ad mediation SDK: a load or show error. */
package com.xiaomi.ad.mediation;

public class MMAdError {
    public final int errorCode;

    public MMAdError(int errorCode) {
        this.errorCode = errorCode;
    }
}
