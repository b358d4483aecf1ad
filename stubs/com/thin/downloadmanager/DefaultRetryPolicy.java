// Stands in for ThinDownloadManager's retry policy (com.thin.downloadmanager), which no registry here serves.
// Written from the app's calls only.
package com.thin.downloadmanager;

/**
 * How often a download is tried again after a failed attempt, and how long an attempt may wait for the server:
 * 5 s at first, doubled on each retry, one retry.
 */
public class DefaultRetryPolicy {
    final int mTimeoutMs = 5000;
    final int mMaxRetries = 1;
    final float mBackoffMultiplier = 2f;

    public DefaultRetryPolicy() {
    }
}
