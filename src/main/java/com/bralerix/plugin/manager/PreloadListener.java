/*
 * Receives the native ad that AdManager.preload loads at startup and stores it in AdDisplayHelper,
 * where InterstitialManager looks for it.
 */
package com.bralerix.plugin.manager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

import app.ads.AdDisplayHelper;

/**
 * Hands the ad preloaded at start to AdDisplayHelper, whichever format arrives.
 */
class PreloadListener extends AdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener, NativeContentAd.OnContentAdLoadedListener {

    /**
     * Both format callbacks store the ad the same way, so readers don't depend on which format
     * arrived.
     */
    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        AdDisplayHelper.getInstance().setNativeAd(ad);
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        AdDisplayHelper.getInstance().setNativeAd(ad);
    }
}
