/*
 * Handles the install view's callback and plain clicks the same way, by reporting one analytics
 * event.
 */
package app.splash.theme;

import android.view.View;

import app.base.analytics.Analytics;

import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.view.listener.InstallViewListener;

/**
 * Starts the keyboard install and reports the click with the page counts.
 */
class ThemeSplashInstallListener implements InstallViewListener, View.OnClickListener {
    final ThemeSplashPresenter presenter;

    ThemeSplashInstallListener(ThemeSplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onThemeApplied() {
        // Reports category themeapk_splash and action install_click with params built by the
        // presenter. The event is logged through the application context rather than an activity.
        Analytics.reportEvent(App.getContext(), "themeapk_splash", "install_click", presenter.buildInstallClickParams());
    }

    @Override
    public void onClick(View v) {
        onThemeApplied();
    }
}
