// Stand-in for Linphone's org.linphone.mediastream.Log: joins its arguments into one line for
// android.util.Log (a Throwable argument adds its stack trace) and, while log collection is on in
// LinphoneCoreFactory, appends the line to linphone.log in the collection folder.
package org.linphone.mediastream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import org.linphone.core.LinphoneCoreFactory;

public final class Log {

    private static final String TAG = "Linphone";

    private Log() {
    }

    public static void i(Object... objects) {
        write(android.util.Log.INFO, "I", objects);
    }

    public static void w(Object... objects) {
        write(android.util.Log.WARN, "W", objects);
    }

    public static void e(Object... objects) {
        write(android.util.Log.ERROR, "E", objects);
    }

    private static void write(int priority, String level, Object[] objects) {
        StringBuilder sb = new StringBuilder();
        Throwable error = null;
        if (objects != null) {
            for (Object o : objects) {
                if (o instanceof Throwable && error == null) {
                    error = (Throwable) o;
                } else {
                    sb.append(o);
                }
            }
        }
        String message = sb.toString();
        if (error != null) {
            message = message + "\n" + android.util.Log.getStackTraceString(error);
        }
        android.util.Log.println(priority, TAG, message);
        collect(level, message);
    }

    private static synchronized void collect(String level, String message) {
        String dir = LinphoneCoreFactory.instance().getLogCollectionPath();
        if (dir == null) {
            return;
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(new File(dir, "linphone.log"), true),
                    Charset.forName("UTF-8"));
            writer.write(System.currentTimeMillis() + " " + level + " " + message + "\n");
        } catch (IOException ignored) {
            // collection is best effort; the line already went to android.util.Log
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
