package com.talleno.propertycloud;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talleno.propertycloud.manager.DataManager;

import javax.inject.Inject;

/**
 * The main screen of the tabbed version; JS reaches it through NetworkManager.hideTabBar.
 */
public class MainActivity extends AppCompatActivity {
    @Inject
    DataManager mDataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injected right after super.onCreate. The graph already exists, since App builds it in
        // attachBaseContext.
        App.getInjectGraph().inject(this);
    }
}
