/*
 * Stand-in for the rewarded-video ad service, which these machines lack: it plays no ad. A load
 * makes one ad ready; a show uses it up and tells the listener the ad was closed.
 */
package com.lorvotor.avatar.factory.ads;

import com.lorvotor.avatar.factory.interfaces.MyAdListener;

public class RewardedVideoAd {
    private boolean loaded;

    public void load() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(MyAdListener listener) {
        if (!loaded)
            return;
        loaded = false;
        listener.onAdClosed();
    }
}
