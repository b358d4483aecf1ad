// Stands in for Google Mobile Ads (com.google.android.gms.ads), an ad service no registry here serves: a plain
// stand-in that loads no ad. Written from the app's calls only.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Start-up and app-wide settings of the ad service; with no ads there is nothing to start or to mute. */
public class MobileAds {

    private MobileAds() {
    }

    /** Tells the listener on the main thread that the (empty) ad service is ready. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        // Reports ready at once; the real SDK first starts its adapters.
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus() { }));
    }

    /** No ad plays sound, so the volume has nothing to act on. */
    public static void setAppVolume(float volume) {
    }

    /** No ad plays sound, so muting has nothing to act on. */
    public static void setAppMuted(boolean muted) {
    }
}
