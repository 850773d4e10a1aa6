package app.splash.ui;

/**
 * Gives up on the open ad and opens the theme home page, once.
 */
class TimeoutRunnable implements Runnable {
    final SplashFragment fragment;

    TimeoutRunnable(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.stopLoading();
        fragment.goToMain();
        // jumpDone is set only after goToMain returns.
        fragment.jumpDone = true;
    }
}
