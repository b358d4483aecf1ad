package com.book.ngontinh.tangthuvien.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;

import com.book.ngontinh.tangthuvien.ApplicationTVV;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File helpers: existence, listing, unpacking story archives, deleting folders, preparing images
 * for upload and the internal memory sizes.
 */
public class FileUtils {
    private static final int AVATAR_MAX_SIZE = 512;

    public static boolean isFileExists(String path) {
        // A null path gives false here instead of the NullPointerException that new File(null)
        // would throw.
        return path != null && new File(path).exists();
    }

    /**
     * Files and folders directly in dirPath, or null when it is not a folder.
     */
    public static List<File> listFilesInDir(String dirPath) {
        // listFiles() is null when the path is not a folder or cannot be read. An empty folder
        // gives an empty list, not null.
        File[] files = new File(dirPath).listFiles();
        // Copied into an ArrayList so callers can add or remove items; Arrays.asList alone is
        // fixed-size.
        return files == null ? null : new ArrayList<>(Arrays.asList(files));
    }

    /**
     * Unpacks every entry of the zip file into destDir, keeping the entries' folders; returns false
     * when the archive could not be read.
     */
    public static boolean unzip(String zipPath, String destDir) {
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                // Entry names keep their folder parts, so "a/b.txt" is written to destDir/a/b.txt.
                File out = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A file entry may come before its folder's entry, or the folder may have none, so
                // the parent is made first.
                out.getParentFile().mkdirs();
                try (OutputStream os = new FileOutputStream(out)) {
                    // Reading stops at the end of the current entry. Only the output file is
                    // closed here, and zis stays open for the next entry.
                    copy(zis, os);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // Files unpacked before the error stay on disk.
            return false;
        }
    }

    /**
     * Deletes the folder with all it holds (or the single file).
     */
    public static boolean deleteDir(File dir) {
        // For a plain file this is null, so the file itself is just deleted.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children's results are ignored. Anything left inside makes the last delete fail,
                // so the result reports only whether dir itself went.
                deleteDir(child);
            }
        }
        return dir.delete();
    }

    /**
     * Scales the bitmap down to at most 512 px a side and writes it as a JPEG named name.jpg in
     * the cache folder, ready to upload; null when it could not be written.
     */
    public static File optimizeFile(Bitmap bitmap, String name) {
        // Capped at 1 so small images are never enlarged. For 2048x1024, scale is 512/2048 = 0.25,
        // giving 512x256.
        float scale = Math.min(1f, (float) AVATAR_MAX_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // The minimum of 1 keeps a very thin side from rounding to 0 px, which createScaledBitmap
        // rejects.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        // The same name overwrites the file left by the previous call.
        File file = new File(ApplicationTVV.getInstance().getCacheDir(), name + ".jpg");
        try (OutputStream os = new FileOutputStream(file)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, 85, os);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return formatSize(stat.getAvailableBytes());
    }

    public static String getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return formatSize(stat.getTotalBytes());
    }

    private static String formatSize(long bytes) {
        // Locale.US keeps a dot as the decimal mark, so 1572864 bytes gives "1.5 MB".
        return String.format(Locale.US, "%.1f MB", bytes / (1024f * 1024f));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Neither stream is closed here; the caller owns both.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
