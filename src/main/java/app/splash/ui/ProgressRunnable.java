/*
 * Deferred task that advances the splash fragment's progress.
 */
package app.splash.ui;

class ProgressRunnable implements Runnable {
    final SplashFragment fragment;

    ProgressRunnable(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.advanceProgress();
    }
}
