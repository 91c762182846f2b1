/*
 * Opens a screen that hosts one fragment, described by a fragment-master Request carried in the
 * "target" intent extra. The static starters build that intent, with or without a request code.
 * onCreate injects dependencies, reads the extra back and installs the request into the
 * detail_container_fl container.
 */
package com.talleno.propertycloud.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.fragmentmaster.app.Request;
import com.talleno.propertycloud.App;
import com.talleno.propertycloud.R;
import com.talleno.propertycloud.base.CommunityActivity;
import com.talleno.propertycloud.base.CommunityFragment;
import com.talleno.propertycloud.manager.FragmentFactory;

import javax.inject.Inject;

public class DetailActivity extends CommunityActivity {
    @BindView(R.id.detail_container_fl)
    FrameLayout mDetailContainerFl;
    @Inject
    FragmentFactory mFragmentFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, so the content view from getContentViewId already
        // exists when the fragment is installed on the next lines.
        App.getInjectGraph().inject(this);
        // The "target" key must match the key the three static starters write.
        Request request = getIntent().getParcelableExtra("target");
        getFragmentMaster().install(R.id.detail_container_fl, request, false);
    }

    public static void startFragment(Activity activity, Class<? extends CommunityFragment> clazzFragment) {
        // Wraps a bare fragment class in a Request with no extras, for callers that pass no
        // arguments.
        startFragment(activity, new Request(clazzFragment));
    }

    public static void startFragment(Activity activity, Request request) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("target", request);
        activity.startActivity(intent);
    }

    /**
     * Like startFragment, with the activity's result handed to the given activity's
     * onActivityResult under requestCode.
     */
    public static void startFragmentForResult(Activity activity, Request request, int requestCode) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra("target", request);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentViewId() {
        // This layout must contain detail_container_fl, because onCreate installs the fragment
        // into that id.
        return R.layout.fragment_detail_container;
    }

}
