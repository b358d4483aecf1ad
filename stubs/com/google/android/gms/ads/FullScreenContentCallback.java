// Stands in for Google Mobile Ads (com.google.android.gms.ads), an ad service no registry here serves: a plain
// stand-in that loads no ad. Written from the app's calls only.
package com.google.android.gms.ads;

/** Told when a full-screen ad shows, fails to show or is closed; nothing calls it here, as no ad loads. */
public class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
