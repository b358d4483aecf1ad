// Stands in for Google Mobile Ads (com.google.android.gms.ads), an ad service no registry here serves: a plain
// stand-in that loads no ad. Written from the app's calls only.
package com.google.android.gms.ads;

/** Why an ad could not be loaded. */
public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
