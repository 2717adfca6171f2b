/*
 * Stand-in for the ad service, which is not rebuilt here: no ad is ever to be had.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

/** The ad service's error report; it keeps the last report. */
public class k70 {
    public static final k70 reporter = new k70();
    public Throwable error;
    public String where;

    public static k70 c(Context context) {
        return reporter;
    }

    public void a(Throwable error, String where) {
        this.error = error;
        this.where = where;
    }
}
