/*
 * Stand-in for the ad service, which is not rebuilt here: no ad is ever to be had.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;

/** The ad service's start-up and the key of its background-load flag. */
public class wq {
    public static final String ca = "gads:background_load:enabled";

    public static void a(Context context) {
    }
}
