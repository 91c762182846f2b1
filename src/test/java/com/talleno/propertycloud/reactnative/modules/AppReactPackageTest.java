/*
 * Checks that a host started with an account exposes each of the eight native modules under the
 * name JS looks them up by.
 */
package com.talleno.propertycloud.reactnative.modules;

import static org.junit.Assert.assertNotNull;

import com.talleno.propertycloud.testing.RnHost;
import com.talleno.propertycloud.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's packages give JS every native module by the name JS uses (views: TallenoCropTest). */
@RunWith(RobolectricTestRunner.class)
public class AppReactPackageTest {

    @Before
    public void setUp() {
        // Called only for its effect on setup; the returned server is not kept.
        TestSupport.server();
    }

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    @Test
    public void theHomeHostRegistersEveryModuleUnderItsJsName() {
        RnHost rn = RnHost.start("admin", "123456");

        for (String name : new String[]{"AppReactModule", "NetworkManager", "NavigationManager", "TakePhotoModule",
                "BLECentralManager", "ImageUpload", "Logger", "RNBaiduOcr"}) {
            // The module name is the assertion message, so a failure shows which lookup returned
            // null.
            assertNotNull(name, rn.manager.getNativeModule(name));
        }
    }
}
