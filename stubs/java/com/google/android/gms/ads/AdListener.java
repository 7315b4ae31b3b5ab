/*
 * Stand-in for the ad SDK, which no registry here serves: it never serves an ad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
