/*
 * Drives the unit picker hosted in a DetailActivity under Robolectric, checking that its search
 * box narrows the list by head letters and by part of a name, and that tapping a result stores
 * that unit's id. setUp starts the server and logs in as staff before each test. tearDown resets
 * app state, so a chosen unit id does not carry over into later tests.
 */
package com.talleno.propertycloud.ui.fragment.location;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fragmentmaster.app.Request;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.data.ProviderModule;
import com.talleno.propertycloud.testing.TestSupport;
import com.talleno.propertycloud.ui.activity.DetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The unit choice's local search, by name and by name head letters, and choosing a result. */
@RunWith(RobolectricTestRunner.class)
public class CityFragmentTest {

    @Before
    public void setUp() {
        TestSupport.server();
        TestSupport.login("staff", "staff888");
    }

    @After
    public void tearDown() {
        TestSupport.resetAppState();
    }

    @Test
    public void searchFindsUnitsByHeadLettersAndNameAndChoosesTheFound() {
        // The "target" extra carries a Request naming CityFragment, and the activity is built and
        // set up with that intent.
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("target", new Request(CityFragment.class));
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        ListView list = detail.findViewById(R.id.lv_city);
        TextView total = detail.findViewById(R.id.tv_total_unit);
        // The count label is filled in only after the units load, so the test polls for the total
        // of three before typing anything.
        TestSupport.waitUntil(() -> total.getText().toString().equals("共有3个小区"));

        EditText key = detail.findViewById(R.id.txtSearchKey);
        key.setText("jy");
        // Typing "jy" must narrow the result to one unit, and the label switches from the total
        // wording to the search wording.
        TestSupport.waitUntil(() -> total.getText().toString().equals("搜索到1个小区"));
        key.setText("苑");
        // Searching by "苑" must leave exactly one adapter row, whose name view shows 东方明珠苑.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1
                && total.getText().toString().equals("搜索到1个小区")
                && "东方明珠苑".equals(((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.tv_city_name)).getText().toString()));

        // Clicking position 0 picks the one remaining row. The choice is saved asynchronously,
        // hence the wait on the data manager's unit id, expected to be "2006".
        list.performItemClick(null, 0, 0);
        App app = (App) RuntimeEnvironment.getApplication();
        TestSupport.waitUntil(() -> "2006".equals(ProviderModule.getDataManager(app).getUnitId()));
    }
}
