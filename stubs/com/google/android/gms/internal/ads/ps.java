/*
 * Stand-in for the ad service, which is not rebuilt here: no ad is ever to be had.
 */
package com.google.android.gms.internal.ads;

/** One of the ad service's switches; off unless set. */
public class ps {
    public static final ps k = new ps();
    public boolean enabled;

    public Object e() {
        return enabled;
    }
}
