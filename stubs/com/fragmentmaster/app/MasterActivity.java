// Stand-in for FragmentMaster's MasterActivity: an activity that owns a FragmentMaster and lets
// the back key close the fragment on top of its stack.
package com.fragmentmaster.app;

import androidx.appcompat.app.AppCompatActivity;

public class MasterActivity extends AppCompatActivity {

    private FragmentMaster mFragmentMaster;

    public FragmentMaster getFragmentMaster() {
        if (mFragmentMaster == null) {
            mFragmentMaster = new FragmentMaster(this);
        }
        return mFragmentMaster;
    }

    @Override
    public void onBackPressed() {
        if (mFragmentMaster == null || !mFragmentMaster.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
