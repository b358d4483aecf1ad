// Stands in for ThinDownloadManager's request (com.thin.downloadmanager), which no registry here serves.
// Written from the app's calls only.
package com.thin.downloadmanager;

import android.net.Uri;

/**
 * One file to fetch: where from, where to, how urgently, how often to retry and whom to tell. Built with chained
 * setters and handed to {@link ThinDownloadManager#add}.
 */
public class DownloadRequest {

    /** Waiting requests with a higher priority start first. */
    public enum Priority { HIGH, NORMAL }

    final Uri mUri;
    Uri mDestinationUri;
    Priority mPriority = Priority.NORMAL;
    DefaultRetryPolicy mRetryPolicy = new DefaultRetryPolicy();
    DownloadStatusListener mListener;
    int mId;

    /**
     * Any Uri is kept here; the library rejects null and non-HTTP schemes.
     */
    public DownloadRequest(Uri uri) {
        mUri = uri;
    }

    public DownloadRequest setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        mRetryPolicy = retryPolicy;
        return this;
    }

    /** The file the download is written to; its folders are made when missing. */
    public DownloadRequest setDestinationURI(Uri destinationUri) {
        mDestinationUri = destinationUri;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        mPriority = priority;
        return this;
    }

    public DownloadRequest setDownloadListener(DownloadStatusListener listener) {
        mListener = listener;
        return this;
    }
}
