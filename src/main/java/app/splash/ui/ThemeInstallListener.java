/*
 * Forwards the install view's theme-applied callback to the theme splash fragment's activation
 * handling.
 */
package app.splash.ui;

import com.bralerix.plugin.view.listener.InstallViewListener;

class ThemeInstallListener implements InstallViewListener {
    final ThemeSplashFragment fragment;

    ThemeInstallListener(ThemeSplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onThemeApplied() {
        fragment.handleActivate();
    }
}
