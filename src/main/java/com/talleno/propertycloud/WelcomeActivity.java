package com.talleno.propertycloud;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.talleno.propertycloud.manager.DataManager;

import javax.inject.Inject;

/**
 * The restart point after a forced logout: hands on to HomeActivity, which routes by the login
 * state kept in DataManager.
 */
public class WelcomeActivity extends AppCompatActivity {
    @Inject
    DataManager mDataManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come first so mDataManager is set. The activity then finishes and leaves
        // routing to HomeActivity.
        App.getInjectGraph().inject(this);
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
