/*
 * Opens PhoneBookActivity the way JS does, with RnHost calling
 * NavigationManager.startNativeComponent, then checks how the book is listed, searched and
 * refused. open() confirms the started intent resolves to the activity through the package manager
 * before building it. The first test covers the grouped listing, a search by pinyin initial, a
 * search by character ending in a dial, and cancelling the search; the second uses a unit the
 * account may not use.
 */
package com.talleno.propertycloud.phonebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.data.ProviderModule;
import com.talleno.propertycloud.models.bean.MailListBean;
import com.talleno.propertycloud.models.bean.Unit;
import com.talleno.propertycloud.testing.RnHost;
import com.talleno.propertycloud.testing.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** The unit's phone book, opened from the shell by JS's NavigationManager.startNativeComponent. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBookActivityTest {
    private App app;

    @Before
    public void setUp() {
        TestSupport.server();
        app = (App) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    private PhoneBookActivity open(RnHost rn) {
        // The class name goes to JS's bridge call with empty params; resolving the resulting
        // intent needs a manifest entry for the activity.
        rn.call("NavigationManager", "startNativeComponent", PhoneBookActivity.class.getName(), new HashMap<String, Object>());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(PhoneBookActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(PhoneBookActivity.class, intent).setup().get();
    }

    /**
     * Rows of the flat search list are MailInfo items taken from its adapter.
     */
    private static MailListBean.MailInfo row(ListView list, int i) {
        return (MailListBean.MailInfo) list.getAdapter().getItem(i);
    }

    @Test
    public void theUnitsBookIsListedByDepartmentAndSearchedByPinyinInitials() throws InterruptedException {
        PhoneBookActivity book = open(RnHost.start("admin", "123456"));
        ExpandableListView groups = book.findViewById(R.id.eLv_mailList);
        // The book loads asynchronously; both departments must be listed and expanded.
        TestSupport.waitUntil(() -> groups.getExpandableListAdapter() != null
                && groups.getExpandableListAdapter().getGroupCount() == 2);
        assertTrue(groups.isGroupExpanded(0) && groups.isGroupExpanded(1));
        assertEquals("客服部", ((MailListBean) groups.getExpandableListAdapter().getGroup(0)).getDeptName());
        assertEquals(2, groups.getExpandableListAdapter().getChildrenCount(1));

        ((EditText) book.findViewById(R.id.et_search_mailList)).setText("l");
        ListView found = book.findViewById(R.id.lv_search_mailList);
        TestSupport.waitUntil(() -> found.getAdapter() != null && found.getAdapter().getCount() == 2);
        assertEquals("刘洋", row(found, 0).getName());
        assertEquals("赵磊", row(found, 1).getName());
        assertEquals(View.GONE, groups.getVisibility());

        // The search runs at most once per 500 ms of real time: the user pauses before the next key.
        Thread.sleep(520);
        ((EditText) book.findViewById(R.id.et_search_mailList)).setText("王");
        // A character match leaves one entry. Its row view is built from the adapter so its phone
        // icon can be clicked, which must start a dial intent with a tel: URI.
        TestSupport.waitUntil(() -> found.getAdapter().getCount() == 1);
        View phone = found.getAdapter().getView(0, null, found).findViewById(R.id.iv_phone_item_childMail);
        phone.performClick();
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000011", dial.getDataString());

        // Cancelling the search shows the grouped list again.
        book.findViewById(R.id.tv_cancelSearch_mailList).performClick();
        assertEquals(View.VISIBLE, groups.getVisibility());
    }

    @Test
    public void aUnitTheAccountMayNoLongerUseGetsTheServersMessage() {
        RnHost rn = RnHost.start("staff", "staff888");
        // Unit 2001 is saved as the current unit before opening, so the book asks for it with an
        // account that has no rights to it.
        Unit gone = new Unit();
        gone.setId("2001");
        ProviderModule.getDataManager(app).saveUnitInfo(gone);
        PhoneBookActivity book = open(rn);
        // The server's refusal text must show as the latest toast, and the empty layout must then
        // appear with the load-empty hint.
        TestSupport.waitUntil(() -> "您没有该小区的权限".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, book.findViewById(R.id.rl_emptyLayout_mailList).getVisibility());
        assertEquals(app.getString(R.string.load_empty),
                ((TextView) book.findViewById(R.id.tv_empty_hint)).getText().toString());
    }
}
