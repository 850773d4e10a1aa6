/*
 * Starts native ad loads for AdPlacement values, turning each placement's ordinal into an ad unit
 * id through AdUnitManager. preload sends the Native_Theme_Apply ad to PreloadListener, which
 * keeps it in AdDisplayHelper for InterstitialManager; loadAd reports to the caller's callback
 * instead.
 */
package com.bralerix.plugin.manager;

import android.content.Context;

import app.ads.AdDisplayHelper;
import app.ads.AdHelper;
import lib.app.config.ads.AdPlacement;

/**
 * Loads native ads by placement; preload keeps one for the interstitial activities.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();

    public static AdManager getInstance() {
        return instance;
    }

    public void preload() {
        PreloadListener listener = new PreloadListener();
        String adUnitId = AdUnitManager.getInstance().getAdUnitId(AdPlacement.Native_Theme_Apply.ordinal());
        // The one PreloadListener is passed as the ad listener and as the listener for both native
        // formats.
        AdDisplayHelper.buildLoader(App.getContext(), adUnitId, listener, listener, listener, 3);
    }

    public void loadAd(Context context, int placementOrdinal, AdHelper.AdCallback callback) {
        String adUnitId = AdUnitManager.getInstance().getAdUnitId(placementOrdinal);
        AdHelper.getInstance().loadNativeAd(context, AdPlacement.values()[placementOrdinal].name(), adUnitId, callback, false);
    }
}
