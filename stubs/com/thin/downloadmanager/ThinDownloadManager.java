// Stands in for ThinDownloadManager (com.thin.downloadmanager), which no registry here serves. Written from the
// app's calls only.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Downloads each added request over HTTP into its destination file on worker threads, higher priorities first,
 * retrying as its policy says, and tells its listener about progress, completion and failure on the main thread.
 * A failed download leaves no partial file behind.
 */
public class ThinDownloadManager {
    private static final AtomicInteger sNextId = new AtomicInteger(1);
    private static final AtomicInteger sNextSequence = new AtomicInteger();

    private final ThreadPoolExecutor mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /** A manager running three downloads at a time. */
    public ThinDownloadManager() {
        this(3);
    }

    /** A manager running up to threadPoolSize downloads at a time. */
    public ThinDownloadManager(int threadPoolSize) {
        mExecutor = new ThreadPoolExecutor(threadPoolSize, threadPoolSize, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<>(), runnable -> {
                    Thread thread = new Thread(runnable, "ThinDownloadManager");
                    thread.setDaemon(true);
                    return thread;
                });
        mExecutor.allowCoreThreadTimeOut(true);
    }

    /** Queues the request and returns the id its listener is called with. */
    public int add(DownloadRequest request) {
        request.mId = sNextId.getAndIncrement();
        mExecutor.execute(new Task(request));
        return request.mId;
    }

    /** Cancels the waiting downloads and stops the worker threads; the manager takes no more requests. */
    public void release() {
        mExecutor.shutdownNow();
    }

    /** A queued download; waiting tasks are ordered by priority, then by the order they were added in. */
    private class Task implements Runnable, Comparable<Task> {
        final DownloadRequest mRequest;
        final int mSequence = sNextSequence.getAndIncrement();

        Task(DownloadRequest request) {
            mRequest = request;
        }

        @Override
        public int compareTo(Task other) {
            int byPriority = mRequest.mPriority.compareTo(other.mRequest.mPriority);
            return byPriority != 0 ? byPriority : Integer.compare(mSequence, other.mSequence);
        }

        @Override
        public void run() {
            DownloadRequest r = mRequest;
            DefaultRetryPolicy policy = r.mRetryPolicy;
            File destination = new File(r.mDestinationUri.getPath());
            int timeout = policy.mTimeoutMs;
            int errorCode = -1;
            String message = null;
            for (int attempt = 0; attempt <= policy.mMaxRetries; attempt++) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(r.mUri.toString()).openConnection();
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    int status = connection.getResponseCode();
                    if (status / 100 == 2) {
                        copy(connection, destination);
                        post(() -> {
                            if (r.mListener != null) r.mListener.onDownloadComplete(r.mId);
                        });
                        return;
                    }
                    errorCode = status;
                    message = "HTTP " + status + " " + connection.getResponseMessage();
                    if (status < 500) break;
                } catch (IOException e) {
                    // This stub reports -1 for I/O failures, where the library passes its own
                    // positive DownloadManager error constants.
                    errorCode = -1;
                    message = e.toString();
                } finally {
                    if (connection != null) connection.disconnect();
                }
                timeout = (int) (timeout * policy.mBackoffMultiplier);
            }
            destination.delete();
            int code = errorCode;
            String text = message;
            post(() -> {
                if (r.mListener != null) r.mListener.onDownloadFailed(r.mId, code, text);
            });
        }

        /** Writes the body to the destination, reporting each new whole percent. */
        private void copy(HttpURLConnection connection, File destination) throws IOException {
            File parent = destination.getParentFile();
            if (parent != null) parent.mkdirs();
            long total = connection.getContentLengthLong();
            long done = 0;
            int lastPercent = -1;
            byte[] buffer = new byte[8192];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        long downloaded = done;
                        DownloadRequest r = mRequest;
                        post(() -> {
                            if (r.mListener != null) r.mListener.onProgress(r.mId, total, downloaded, percent);
                        });
                    }
                }
            }
        }
    }

    private void post(Runnable runnable) {
        mMainHandler.post(runnable);
    }
}
