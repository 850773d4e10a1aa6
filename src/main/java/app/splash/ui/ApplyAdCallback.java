package app.splash.ui;

import app.ads.AdHelper;

/**
 * Reload of the interstitial just shown on the theme page; the reloaded ad stays in AdHelper's
 * cache.
 */
class ApplyAdCallback implements AdHelper.AdCallback {
    /**
     * Every callback is empty, so nothing is reported back to the fragment.
     */
    final ThemeSplashFragment fragment;

    ApplyAdCallback(ThemeSplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdFailed(String error) {
    }

    @Override
    public void onAdLoaded(Object ad) {
    }

    @Override
    public void onLoadStart() {
    }
}
