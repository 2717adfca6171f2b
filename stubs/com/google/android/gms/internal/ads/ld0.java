/*
 * Stand-in for the ad service, which is not rebuilt here: no ad is ever to be had.
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The ad service's background executor. */
public class ld0 {
    public static final Executor b = Executors.newSingleThreadExecutor();
}
