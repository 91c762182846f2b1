/*
 * Activity that, once created, fills its mDataManager field from the app's object graph and then
 * does nothing more.
 */
package com.talleno.propertycloud.ncov;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talleno.propertycloud.App;
import com.talleno.propertycloud.manager.DataManager;

import javax.inject.Inject;

/**
 * The home of the epidemic (code login) mode.
 */
public class NcovHomeActivity extends AppCompatActivity {
    @Inject
    DataManager mDataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs after super.onCreate, so mDataManager stays null until this call returns.
        App.getInjectGraph().inject(this);
    }
}
