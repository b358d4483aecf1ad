package com.book.ngontinh.tangthuvien.utils;

import com.book.ngontinh.tangthuvien.ApplicationTVV;

import java.io.File;

/**
 * Where the app keeps its files: downloaded stories ("&lt;storage&gt;/&lt;story id&gt;/") and the search
 * list live in the app's files folder.
 */
public class FileIOUtils {
    private static final String VIDEO_CACHE_FOLDER = "video-cache";

    /**
     * Path of the folder that holds the downloaded stories and the search data.
     */
    public static String storageFile() {
        return ApplicationTVV.getInstance().getFilesDir().getPath();
    }

    /**
     * Moves story folders (named by story id) left in the cache folder, which the system may
     * clear, into the files folder; a story already there is kept as it is.
     */
    public static void copyFileCacheToFolderFiles() {
        File[] cached = ApplicationTVV.getInstance().getCacheDir().listFiles();
        // listFiles returns null when the folder cannot be listed.
        if (cached == null) {
            return;
        }
        for (File file : cached) {
            File target = new File(storageFile(), file.getName());
            // Only folders named all in digits (story ids) move. If the target already exists, the
            // cached copy is left where it is.
            if (file.isDirectory() && file.getName().matches("\\d+") && !target.exists()) {
                // A failed move returns false and leaves the folder in the cache, where the next
                // call tries again.
                file.renameTo(target);
            }
        }
    }

    /**
     * Deletes the media cache folder inside the cache folder.
     */
    public static void deleteVideoCacheFolder() {
        FileUtils.deleteDir(new File(ApplicationTVV.getInstance().getCacheDir(), VIDEO_CACHE_FOLDER));
    }
}
