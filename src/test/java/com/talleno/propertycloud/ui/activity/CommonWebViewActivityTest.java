/*
 * Opens an attachment path through NetworkManager.openFile, as the JavaScript side would, and
 * checks the address the started CommonWebViewActivity loads into its WebView. Each test logs in
 * and opens the shell first, and tearDown drops process-wide state so the next test's App starts
 * fresh.
 */
package com.talleno.propertycloud.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.testing.Shell;
import com.talleno.propertycloud.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web page host that NetworkManager.openFile opens for an attachment. */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {
    private HomeActivity home;

    @Before
    public void setUp() {
        TestSupport.server();
        home = Shell.open("admin", "123456");
        // Opening the shell may already have queued activity starts; clearing them lets
        // Shell.follow see only the start that openFile asks for.
        shadowOf((App) RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    private WebView open(String path) {
        Shell.call(home, "NetworkManager", "openFile", path, true);
        CommonWebViewActivity page = Shell.follow(CommonWebViewActivity.class);
        // The page's WebView is taken as the first child of its content view, read through its
        // shadow for the last loaded URL.
        return (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void anAttachmentsAddressIsLoaded() {
        String url = "http://localhost:18080/img/notice/rules.pdf";
        assertEquals(url, shadowOf(open(url)).getLastLoadedUrl());
    }

    @Test
    public void aFileOnTheDeviceIsLoadedAsAFileUrl() {
        WebView page = open("/sdcard/Download/巡检表.xlsx");
        assertEquals("file:///sdcard/Download/%E5%B7%A1%E6%A3%80%E8%A1%A8.xlsx", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getAllowFileAccess());
    }
}
