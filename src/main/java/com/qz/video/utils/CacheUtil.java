/*
 * Finds the app's two cache directories under the context's cache dir, and offers recursive
 * deletion and a size report over them. deleteDir and size both walk a tree depth-first. They
 * treat a null listFiles result as a plain file, so callers may pass files or directories.
 */
package com.qz.video.utils;

import com.qz.video.app.YZBApplication;

import java.io.File;
import java.util.Locale;

/** The app's image and file caches. */
public class CacheUtil {

    /**
     * Both paths are computed once, when the class loads, from the application context, so the
     * application must exist before CacheUtil is first used.
     */
    public static final String CACHE_DIR = new File(YZBApplication.getContext().getCacheDir(), "image").getPath();
    public static final String FILE_CACHE_DIR = new File(YZBApplication.getContext().getCacheDir(), "file").getPath();

    /** The image shared when a profile's avatar can't be downloaded (in getFilesDir()). */
    public static final String DEFAULT_IMAGE_FILE = "default_share.png";

    /**
     * Children go before the directory itself, because File.delete fails on a non-empty directory;
     * failed deletes are ignored.
     */
    public static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
        dir.delete();
    }

    /** The directories' total size: "12 KB" or "3.4 MB". */
    public static String getCacheSize(String... dirs) {
        long bytes = 0;
        for (String dir : dirs) {
            bytes += size(new File(dir));
        }
        // Below 1 MiB the result is whole kilobytes, rounded down: 1536 bytes gives "1 KB". From
        // 1048576 bytes up it shows one decimal: 3565158 bytes gives "3.4 MB". Locale.US keeps the
        // decimal sign a dot.
        return bytes < 1024 * 1024 ? bytes / 1024 + " KB" : String.format(Locale.US, "%.1f MB", bytes / 1024f / 1024f);
    }

    /**
     * A path that does not exist adds 0, since File.length returns 0 for it.
     */
    private static long size(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return file.length();
        }
        long bytes = 0;
        for (File child : files) {
            bytes += size(child);
        }
        return bytes;
    }
}
