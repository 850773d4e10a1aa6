/*
 * Deferred task that advances the splash fragment to its next image.
 */
package app.splash.ui;

class ImageSwapRunnable implements Runnable {
    final SplashFragment fragment;

    ImageSwapRunnable(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.nextImage();
    }
}
