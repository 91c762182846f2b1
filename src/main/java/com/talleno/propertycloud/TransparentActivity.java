package com.talleno.propertycloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Brings the app to the front for a notification tapped while it was in the background, and
 * hands the notification's "data" back to the screen that started it.
 */
public class TransparentActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "data" extra passes through unchanged, or as null if absent. Finishing at once
        // returns it to the caller.
        setResult(RESULT_OK, new Intent().putExtra("data", getIntent().getStringExtra("data")));
        finish();
    }
}
