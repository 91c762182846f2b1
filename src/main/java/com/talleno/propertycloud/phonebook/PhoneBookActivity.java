/*
 * Screen that hosts MailListFragment under the directory title, installing it into
 * fl_phonebook_fragment through FragmentMaster; the fragment then loads its own data once its view
 * is created.
 */
package com.talleno.propertycloud.phonebook;

import android.os.Bundle;

import com.fragmentmaster.app.Request;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.base.CommunityActivity;

public class PhoneBookActivity extends CommunityActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarType(ActionBarType.DEFAULT);
        setBarTitle(R.string.main_name_mail);
        Request request = new Request(MailListFragment.class);
        getFragmentMaster().install(R.id.fl_phonebook_fragment, request, false);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_phonebook;
    }
}
