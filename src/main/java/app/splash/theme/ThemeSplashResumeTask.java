/*
 * Runnable that increments a counter persisted in preferences.
 */
package app.splash.theme;

import android.content.SharedPreferences;

import app.base.util.PrefsHelper;

/**
 * Counts the entries to the install page.
 */
class ThemeSplashResumeTask implements Runnable {
    final ThemeSplashPresenter presenter;

    ThemeSplashResumeTask(ThemeSplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        SharedPreferences prefs = PrefsHelper.getPreferences(presenter.context);
        // Reads install_page_count and then writes it back plus one, so the first run stores 1
        // because the default is 0. The save is asynchronous via apply().
        prefs.edit().putInt("install_page_count", prefs.getInt("install_page_count", 0) + 1).apply();
    }
}
