package com.talleno.propertycloud.common.tools;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.talleno.propertycloud.testing.TestSupport;

/** The unit choice's quick search: only the newest queued search runs, a stale result is dropped. */
@RunWith(RobolectricTestRunner.class)
public class QuickSearchHandlerTest {

    private final List<String> shown = new ArrayList<>();

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    private QuickSearchHandler.SearchTask<String> task(final String word, final List<QuickSearchHandler.SearchTask<String>> started) {
        return new QuickSearchHandler.SearchTask<String>() {
            @Override
            public void progress() {
                // progress() marks a task as started, so this list counts started tasks in order.
                started.add(this);
            }

            @Override
            public void refreshUI(String data) {
                shown.add(data);
            }

            @Override
            public String toString() {
                return word;
            }
        };
    }

    @Test
    public void newestQueuedSearchRunsAndOlderResultIsDropped() throws Exception {
        QuickSearchHandler handler = new QuickSearchHandler();
        List<QuickSearchHandler.SearchTask<String>> started = new ArrayList<>();
        QuickSearchHandler.SearchTask<String> first = task("a", started);
        handler.addTask(first);
        // The first task starts at once, inside addTask.
        assertEquals(1, started.size());
        // Two more arrive inside the 500 ms window: only the newest of them runs later.
        handler.addTask(task("ab", started));
        handler.addTask(task("abc", started));
        // Both real time (520 ms) and main-looper time (600 ms) pass beyond the 500 ms window
        // before checking.
        Thread.sleep(520);
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The count is 2, not 3: "ab" was replaced by "abc" and never starts.
        assertEquals(2, started.size());
        assertEquals("abc", started.get(1).toString());
        // The first search answers after a newer one has started: its result is stale.
        first.notifyProgressEnd("old");
        started.get(1).notifyProgressEnd("new");
        // Results are shown via the main looper, so it is idled before checking that only "new"
        // arrived.
        ShadowLooper.idleMainLooper();
        assertEquals(1, shown.size());
        assertEquals("new", shown.get(0));
    }
}
