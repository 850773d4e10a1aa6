/*
 * Hosts the theme page fragment full screen and shows the privacy dialog on creation. Its query
 * methods return fixed values that describe a single-tab screen with no popup, drawer or rating
 * dialog.
 */
package com.bralerix.plugin.themestore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import app.privacy.PrivacyDialog;
import app.rating.RatingDialog;
import app.splash.ui.ThemeSplashFragment;

/**
 * Theme home page; its only tab is the theme page.
 */
public class TabThemeActivity extends FragmentActivity {
    private ThemeSplashFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragment = ThemeSplashFragment.newInstance();
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        PrivacyDialog.showPrivacyDialog(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent before the fragment handles it.
        setIntent(intent);
        fragment.handleIntent(intent);
    }

    public int getCurrentTab() {
        return 0;
    }

    public boolean isPopupShowing() {
        return false;
    }

    public boolean isDrawerOpen() {
        return false;
    }

    public RatingDialog getRatingDialog() {
        // Callers get null here and must handle it.
        return null;
    }
}
