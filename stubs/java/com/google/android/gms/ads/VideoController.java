/*
 * Stand-in for the ad SDK, which no registry here serves: it never serves an ad.
 */
package com.google.android.gms.ads;

public abstract class VideoController {
    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    public abstract boolean hasVideoContent();

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
