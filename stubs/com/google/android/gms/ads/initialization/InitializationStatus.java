// Stands in for Google Mobile Ads (com.google.android.gms.ads), an ad service no registry here serves: a plain
// stand-in that loads no ad. Written from the app's calls only.
package com.google.android.gms.ads.initialization;

/** The state of the ad service after start-up; it holds nothing here. */
public interface InitializationStatus {
}
