/*
 * Robolectric test that calls the Logger module through the React host and reads back the day's
 * log file under the app's external files dir.
 */
package com.jalrevio.filelog;

import static org.junit.Assert.assertTrue;

import com.talleno.propertycloud.testing.RnHost;
import com.talleno.propertycloud.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** "Logger": JS's lines kept in the day's log file. */
@RunWith(RobolectricTestRunner.class)
public class LoggerModuleTest {
    private RnHost rn;

    @Before
    public void setUp() {
        TestSupport.server();
        rn = RnHost.start("admin", "123456");
    }

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    @Test
    public void addLogAppendsToTodaysFileInOrder() {
        rn.call("Logger", "addLog", "巡更开始 5001");
        rn.call("Logger", "addLog", "巡更结束 5001");

        // The name is today's date as yyyy-MM-dd in the China locale, inside the talleno_log
        // folder.
        File log = new File(new File(rn.home.getExternalFilesDir(null), "talleno_log"),
                new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()) + ".log");
        // Waits on the second line because the write may finish after call returns.
        TestSupport.waitUntil(() -> read(log).contains("巡更结束 5001"));
        String text = read(log);
        assertTrue(text, text.indexOf("巡更开始 5001") < text.indexOf("巡更结束 5001"));
        // The file must open with the first message after an HH:mm:ss.SSS time and a space; (?s)
        // lets .* cross the remaining lines.
        assertTrue(text, text.matches("(?s)\\d\\d:\\d\\d:\\d\\d\\.\\d{3} 巡更开始 5001\n.*"));
    }

    private static String read(File file) {
        try {
            // A missing file reads as empty, so waitUntil keeps polling instead of failing.
            return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
