/*
 * Checks that one failed alias operation produces results with sequence 1, then 100, then 200. A
 * receiver registered at runtime records the sequence of each operation-result broadcast in the
 * order it arrives. One setAlias call starts the chain, and idling the main looper lets all
 * retries run before the list is compared.
 */
package com.talleno.propertycloud.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.talleno.propertycloud.testing.TestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

/**
 * The manifest's JPushOperateReceiver retries a failed alias operation of sequence 1 under 100,
 * then 200, and stops. (Nothing in the app issues sequence 1 yet.)
 */
@RunWith(RobolectricTestRunner.class)
public class JPushOperateReceiverTest {

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    @Test
    public void aFailedAliasOperationIsRetriedTwice() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Integer> sequences = new ArrayList<>();
        // Listens next to the manifest's receiver without replacing it, so each result, retries
        // included, is also seen here.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sequences.add(((JPushMessage) intent.getSerializableExtra(JPushMessageReceiver.EXTRA_RESULT)).getSequence());
            }
        }, new IntentFilter(JPushMessageReceiver.ACTION_OPERATION_RESULT));
        // Sequence 1 with an empty alias; the expected list shows this call's result followed by
        // two retries.
        JPushInterface.setAlias(app, 1, "");
        // Runs the queued broadcasts and anything they post in turn, so both retries land before
        // the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(1, 100, 200), sequences);
    }
}
