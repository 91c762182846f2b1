/*
 * Drives house checks end to end against the test server: HouseFragment lists checks in tabs by
 * status, a detail opens from a list row or from gotoHouseAuthDetailPage, and passing or refusing
 * finishes the detail's activity. The tests then reopen the same check to see the stored result,
 * or read the requests the server recorded, which TestSupport.server resets before each test along
 * with its data. Tests that pass a check finish with a confirmation or a date picker, depending on
 * the check.
 */
package com.talleno.propertycloud.ui.fragment.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talleno.propertycloud.HomeActivity;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.models.bean.QualityItem;
import com.talleno.propertycloud.testing.Shell;
import com.talleno.propertycloud.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * House checks: the list that AppReactModule.gotoHouseAuthPage opens, its detail and the
 * decision, and the detail that gotoHouseAuthDetailPage opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseFragmentTest {
    /**
     * Kept from setUp so that tests can read the requests the server recorded.
     */
    private StubServer server;
    private HomeActivity home;

    @Before
    public void setUp() {
        server = TestSupport.server();
        home = Shell.open("admin", "123456");
    }

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    /**
     * Finds a tab among HouseFragment's child fragments by the extra_status argument it was made
     * with, the first test taking status 1 as the waiting tab; it fails the test rather than
     * answering null when no tab matches.
     */
    private static HouseListFragment tab(Fragment house, int status) {
        for (Fragment f : house.getChildFragmentManager().getFragments()) {
            if (f instanceof HouseListFragment && f.getArguments().getInt("extra_status") == status) {
                return (HouseListFragment) f;
            }
        }
        throw new AssertionError("no tab " + status);
    }

    /**
     * Opens a check's detail as the JavaScript side would, with both flags false, and waits until
     * the applicant's name is filled, which marks the detail's answer as handled.
     */
    private HouseDetailFragment openDetail(String id) {
        Shell.call(home, "AppReactModule", "gotoHouseAuthDetailPage", id, false, false);
        HouseDetailFragment detail = Shell.followDetail(HouseDetailFragment.class);
        TestSupport.waitUntil(() -> ((TextView) detail.getView().findViewById(R.id.apply_name)).length() > 0);
        return detail;
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void aWaitingCheckIsPassedFromTheListAndLeavesIt() {
        Shell.call(home, "AppReactModule", "gotoHouseAuthPage", false, false);
        HouseFragment house = Shell.followDetail(HouseFragment.class);
        HouseListFragment waiting = tab(house, 1);
        // The list loads off the main thread; two waiting checks are expected, with 5002 first.
        TestSupport.waitUntil(() -> waiting.getAdapter().getCount() == 2);
        assertEquals("5002", ((QualityItem) waiting.getAdapter().getItem(0)).getId());

        ListView list = waiting.mListView;
        // ListView positions count header views before rows, so the first row sits at
        // getHeaderViewsCount(); no row view is passed and the id is 0.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        HouseDetailFragment detail = Shell.followDetail(HouseDetailFragment.class);
        TestSupport.waitUntil(() -> text(detail, R.id.apply_name).equals("周敏"));
        assertEquals("周建国", text(detail, R.id.owner_name));

        Shell.click(detail.getView().findViewById(R.id.tv_pass));
        // For this check a pass asks for confirmation in an alert dialog, and only its positive
        // button sends the decision.
        AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
        sure.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> detail.getActivity().isFinishing());
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        // The waiting tab refreshes by itself after the decision, dropping the passed check and
        // leaving one.
        TestSupport.waitUntil(() -> waiting.getAdapter().getCount() == 1);

        HouseDetailFragment again = openDetail("5002");
        // Reopened, the decided check shows its status view.
        assertEquals(android.view.View.VISIBLE, again.getView().findViewById(R.id.house_detail_status).getVisibility());
    }

    @Test
    public void aTenantsPassHoldsUntilTheEndOfThePickedDay() {
        HouseDetailFragment detail = openDetail("5001");
        // For check 5001 a pass opens a date-time picker instead of a confirmation, and it is
        // confirmed with its date untouched.
        Shell.click(detail.getView().findViewById(R.id.tv_pass));
        androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment)
                detail.getFragmentManager().findFragmentByTag("SlideDateTimePicker");
        ((AlertDialog) picker.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> detail.getActivity().isFinishing());

        // The untouched picker holds the day three days from now; the request must send that day
        // as yyyy-MM-dd followed by /23:59:59, and the reopened detail must show the same day with
        // 23:59.
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.add(java.util.Calendar.DAY_OF_MONTH, 3);
        String until = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(day.getTime());
        assertEquals(until + "/23:59:59", last("approveAppHouseInfo").param("validTimeStr"));
        HouseDetailFragment again = openDetail("5001");
        assertEquals(until + " 23:59", text(again, R.id.apply_end_time));
    }

    /**
     * Scans every recorded request and keeps the last whose path ends with pathEnd, so the most
     * recent call wins; fails the test when no request matched.
     */
    private stubserver.Request last(String pathEnd) {
        stubserver.Request found = null;
        for (stubserver.Request r : server.requests()) {
            if (r.path().endsWith(pathEnd)) {
                found = r;
            }
        }
        assertNotNull(pathEnd + " not called", found);
        return found;
    }

    @Test
    public void aRefusalNeedsAReasonAndKeepsIt() {
        HouseDetailFragment detail = openDetail("5002");
        Shell.click(detail.getView().findViewById(R.id.tv_refuse));
        // The refusal reasons show in a PopupWindow, found as the latest one the application's
        // shadow recorded.
        android.widget.PopupWindow pop = org.robolectric.Shadows.shadowOf(detail.getActivity().getApplication()).getLatestPopupWindow();
        assertNotNull(pop);
        Shell.click(pop.getContentView().findViewById(R.id.house_popup_confirm));
        // Confirming with no reason chosen or typed is refused with a toast, and the popup stays
        // open for the second try below.
        assertEquals("请选择或填写拒绝原因", ShadowToast.getTextOfLatestToast());

        ((EditText) pop.getContentView().findViewById(R.id.house_popup_refuse)).setText("证件模糊");
        Shell.click(pop.getContentView().findViewById(R.id.house_popup_confirm));
        TestSupport.waitUntil(() -> detail.getActivity().isFinishing());

        HouseDetailFragment again = openDetail("5002");
        // The typed reason is stored with the refusal and shown when the check is reopened.
        assertEquals("证件模糊", text(again, R.id.refuse_reason));
    }

    @Test
    public void aWrongOwnerPhoneShowsTheServersMessageAndDecidesNothing() {
        HouseDetailFragment detail = openDetail("5002");
        ((EditText) detail.getView().findViewById(R.id.ed_user_tel)).setText("12345");
        // With a malformed owner phone the confirmed pass shows a toast, keeps the detail open and
        // sends no approveAppHouseInfo request, as the loop over every recorded request checks.
        Shell.click(detail.getView().findViewById(R.id.tv_pass));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> "请输入正确的手机号码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.getActivity().isFinishing());
        for (stubserver.Request r : server.requests()) {
            assertFalse(r.path().endsWith("approveAppHouseInfo"));
        }
    }
}
