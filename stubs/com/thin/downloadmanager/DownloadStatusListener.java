// Stands in for ThinDownloadManager's download listener (com.thin.downloadmanager), which no registry here
// serves. Written from the app's calls only.
package com.thin.downloadmanager;

/**
 * Told on the main thread how a {@link DownloadRequest} goes; the id is the one {@link ThinDownloadManager#add}
 * returned.
 */
public interface DownloadStatusListener {
    /** The whole file is in place at the destination. */
    void onDownloadComplete(int id);

    /** The download gave up; errorCode is the HTTP status when the server answered with an error, else -1. */
    void onDownloadFailed(int id, int errorCode, String errorMessage);

    /** Some more bytes arrived; totalBytes is -1 while the server does not tell the length. */
    void onProgress(int id, long totalBytes, long downloadedBytes, int progress);
}
