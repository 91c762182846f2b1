/*
 * Keeps a daily text log on disk for lines passed to write. init picks a folder under the external
 * app files, falling back to internal files, publishes it in sDir, and queues the removal of old
 * files. write stamps each line with the time on the calling thread and queues the append. Both go
 * through one single-thread executor, so the cleanup runs before any write queued after it, and
 * lines are appended in the order they were queued. Until init has run, write only sends the line
 * to logcat.
 */
package com.jalrevio.filelog;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * File log of the JS side ("Logger" module): each line is written with its time to a file per day
 * under the app's files, in the order given, off the calling thread. Files older than KEEP_DAYS are
 * removed when the log starts.
 */
public class TallenoLog {
    private static final String TAG = "TallenoLog";
    static final String DIR = "talleno_log";
    static final int KEEP_DAYS = 7;
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    /**
     * One worker thread does all the file work; because it is single, appends to a day's file are
     * serialised without any locking.
     */
    private static final ExecutorService sWriter = Executors.newSingleThreadExecutor();
    /**
     * Volatile so that a folder set by init on one thread is seen by write on another; null means
     * init has not run yet.
     */
    private static volatile File sDir;

    public static void init(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        final File dir = new File(base, DIR);
        // Set before the cleanup is queued, so writes queued from now on use this folder and run
        // after the cleanup.
        sDir = dir;
        sWriter.execute(new Runnable() {
            @Override
            public void run() {
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    Log.w(TAG, "cannot create " + dir);
                    return;
                }
                File[] old = dir.listFiles();
                // Anything last modified more than KEEP_DAYS × 24 h ago is deleted, e.g. with
                // KEEP_DAYS 7 a file untouched for eight days goes; sub-folders are skipped by the
                // isFile check.
                long limit = System.currentTimeMillis() - KEEP_DAYS * DAY_MS;
                if (old != null) {
                    for (File f : old) {
                        if (f.isFile() && f.lastModified() < limit) {
                            f.delete();
                        }
                    }
                }
            }
        });
    }

    /** Appends one line; before init it only goes to logcat. */
    public static void write(final String content) {
        final File dir = sDir;
        // The time is taken here rather than on the worker, so the stamp and the day file reflect
        // when write was called even if the queue is busy.
        final Date now = new Date();
        if (dir == null) {
            Log.i(TAG, String.valueOf(content));
            return;
        }
        sWriter.execute(new Runnable() {
            @Override
            public void run() {
                // The day file comes from the captured time, e.g. a call at 23:59:59.999 still
                // goes into that day's file even if the worker runs after midnight.
                File file = new File(dir, new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(now) + ".log");
                String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA).format(now) + " " + content + "\n";
                Writer out = null;
                try {
                    // The folder is made again in case it was missing or was removed after init.
                    if (!dir.isDirectory()) {
                        dir.mkdirs();
                    }
                    // Opened in append mode and closed after each line, so nothing stays buffered
                    // between lines; on an IOException a warning is logged and that line is lost.
                    out = new OutputStreamWriter(new FileOutputStream(file, true), Charset.forName("UTF-8"));
                    out.write(line);
                } catch (IOException e) {
                    Log.w(TAG, "cannot write " + file, e);
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        });
    }
}
