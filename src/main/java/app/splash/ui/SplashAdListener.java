/*
 * Relays OpenAdManager load results to the splash fragment and its broadcast receivers.
 */
package app.splash.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import app.ads.OpenAdManager;

import com.bralerix.plugin.manager.App;

/**
 * Tells the splash, by local broadcast, whether the open ad loaded.
 */
class SplashAdListener implements OpenAdManager.LoadListener {
    final SplashFragment fragment;

    SplashAdListener(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSlotLoaded(Object ad, String adUnitId) {
        // The unit id is stored on the fragment before the ad_loaded broadcast is sent, so
        // receivers can already read adId. The ad object itself is not kept.
        fragment.adId = adUnitId;
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(new Intent("ad_loaded"));
    }

    @Override
    public void onSlotFailed(String error) {
        // The error text is dropped; only an ad_failed_to_load broadcast goes out.
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(new Intent("ad_failed_to_load"));
    }
}
