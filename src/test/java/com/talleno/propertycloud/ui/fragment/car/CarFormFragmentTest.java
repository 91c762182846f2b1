/*
 * Opens the parking payment report through AppReactModule.gotoParkingReportDetailPage and checks
 * it against the test server: the title the park id loads, the rules on the picked date range and
 * the totals a search answers. Each test logs in, follows the DetailActivity start to the
 * CarFormFragment and then waits on the main looper, since server answers are handled off the main
 * thread before they reach the views.
 */
package com.talleno.propertycloud.ui.fragment.car;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.testing.Shell;
import com.talleno.propertycloud.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The parking payment report that AppReactModule.gotoParkingReportDetailPage opens. */
@RunWith(RobolectricTestRunner.class)
public class CarFormFragmentTest {
    private HomeActivity home;

    @Before
    public void setUp() {
        TestSupport.server();
        home = Shell.open("admin", "123456");
    }

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    private CarFormFragment open(String parkId) {
        Shell.call(home, "AppReactModule", "gotoParkingReportDetailPage", parkId);
        return Shell.followDetail(CarFormFragment.class);
    }

    /**
     * Needs the fragment's view, which it has once Shell.followDetail has set the activity up.
     */
    private static String text(CarFormFragment form, int id) {
        return ((TextView) form.getView().findViewById(id)).getText().toString();
    }

    /** Opens the date picker of the field and picks the day (the time of day stays). */
    private static void pick(CarFormFragment form, int field, int year, int month, int day) {
        // Shell.click idles the looper, so the picker fragment is committed and can be found by
        // its tag right after.
        Shell.click(form.getView().findViewById(field));
        DialogFragment picker = (DialogFragment) form.getFragmentManager().findFragmentByTag("SlideDateTimePicker");
        AlertDialog dialog = (AlertDialog) picker.getDialog();
        // DatePicker counts months from zero, so month 1 is passed as 0; only the day is changed,
        // and the field keeps its time of day.
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(year, month - 1, day);
        // Confirming with Shell.click also runs the looper, so the field's text is updated before
        // the caller reads it.
        Shell.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /**
     * Depth-first search: answers the view itself if it has the type, otherwise the first match
     * among its children in order, or null when the subtree has none.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thePickedDaysReportTheParksPayments() {
        CarFormFragment form = open("P001");
        TestSupport.waitUntil(() -> text(form, R.id.tv_form_title).equals("阳光花园停车场收费报表"));

        // The end is picked before the start because, as the next test shows, the same start
        // against the form's first end is refused as a range over 31 days.
        pick(form, R.id.tv_form_end, 2026, 1, 7);
        pick(form, R.id.tv_form_start, 2026, 1, 5);
        // Picked days keep the fields' times: the start reads 00:00 and the end 23:59.
        assertEquals("2026-01-05 00:00", text(form, R.id.tv_form_start));
        assertEquals("2026-01-07 23:59", text(form, R.id.tv_form_end));
        Shell.click(form.getView().findViewById(R.id.tv_form_search));
        // Waiting for the total, which arrives off the main thread, also covers the four amounts
        // below, which are read without waiting.
        TestSupport.waitUntil(() -> text(form, R.id.tv_form_total).equals("786.00元"));
        assertEquals("750.50元", text(form, R.id.tv_form_month));
        assertEquals("150.50元", text(form, R.id.tv_month_cash));
        assertEquals("35.50元", text(form, R.id.tv_form_temp));
        assertEquals("10.00元", text(form, R.id.tv_temp_other));
    }

    @Test
    public void aRangeOverThirtyOneDaysIsRefusedAndAStartAfterTheEndGetsTheServersMessage() {
        CarFormFragment form = open("P001");
        TestSupport.waitUntil(() -> text(form, R.id.tv_form_title).length() > 0);
        String start = text(form, R.id.tv_form_start);
        pick(form, R.id.tv_form_start, 2026, 1, 5);
        assertEquals("查询范围不得超过31天", ShadowToast.getTextOfLatestToast());
        // A refused pick leaves the start field as it was.
        assertEquals(start, text(form, R.id.tv_form_start));

        // The kept start lies after the picked end, so the form sends the search anyway and the
        // test waits for the refusal's toast.
        pick(form, R.id.tv_form_end, 2026, 1, 7);
        Shell.click(form.getView().findViewById(R.id.tv_form_search));
        TestSupport.waitUntil(() -> "开始时间不能晚于结束时间".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anUnknownParkGetsTheServersMessage() {
        // The unknown park is reported as soon as the form loads, with no search clicked.
        open("P999");
        TestSupport.waitUntil(() -> "停车场不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
