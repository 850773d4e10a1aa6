/*
 * Launcher activity that picks one splash fragment from the intent and routes the back key to it.
 */
package com.bralerix.plugin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import app.splash.ui.InstallSplashFragment;
import app.splash.ui.SplashFragment;

/**
 * Launcher: the install guide when started with source "applied", else the loading splash.
 */
public class SplashActivity extends FragmentActivity {
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any other source, or a missing one, opens the loading splash.
        if ("applied".equals(getIntent().getStringExtra("source"))) {
            fragment = InstallSplashFragment.newInstance();
        } else {
            fragment = SplashFragment.newInstance();
        }
        // The chosen fragment is placed in the activity's content root.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // Back is consumed only when the install guide reports that its exit dialog was shown.
        // Otherwise, and for the loading splash, the default back handling runs.
        if (fragment instanceof InstallSplashFragment && ((InstallSplashFragment) fragment).showExitDialog()) {
            return;
        }
        super.onBackPressed();
    }
}
