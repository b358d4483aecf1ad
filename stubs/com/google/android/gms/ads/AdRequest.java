// Stands in for Google Mobile Ads (com.google.android.gms.ads), an ad service no registry here serves: a plain
// stand-in that loads no ad. Written from the app's calls only.
package com.google.android.gms.ads;

/** A request for an ad; it carries nothing, since no ad is ever loaded. */
public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
