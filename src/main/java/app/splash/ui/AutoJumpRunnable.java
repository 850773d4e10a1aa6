/*
 * Deferred task that asks the theme splash fragment to check its tab state.
 */
package app.splash.ui;

class AutoJumpRunnable implements Runnable {
    final ThemeSplashFragment fragment;

    AutoJumpRunnable(ThemeSplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.onCheckTabState();
    }
}
