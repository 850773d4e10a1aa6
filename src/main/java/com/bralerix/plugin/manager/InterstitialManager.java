/*
 * Decides whether the native ad kept in AdDisplayHelper may still be shown full screen, and starts
 * the plain or the branded ad activity for it. The static adState records a show, so later calls
 * refuse until adState is set back to null.
 */
package com.bralerix.plugin.manager;

import android.app.Activity;
import android.content.Context;

import app.ads.AdDisplayHelper;

/**
 * Shows the native ad held by AdDisplayHelper full screen, once.
 */
public class InterstitialManager {
    public enum AdState {
        SHOWED
    }

    /**
     * Because it is static, one show blocks every caller; only a start that succeeds sets it.
     */
    public static AdState adState;
    private static final InterstitialManager instance = new InterstitialManager();

    public static InterstitialManager getInstance() {
        return instance;
    }

    public boolean isAdReady() {
        return AdDisplayHelper.getInstance().getNativeAd() != null && adState != AdState.SHOWED;
    }

    public boolean showAd(Activity activity, boolean brand) {
        if (!isAdReady()) {
            return false;
        }
        // Without an activity, the application context starts the ad activity.
        Context context = activity == null ? App.getContext() : activity;
        boolean shown = brand ? AdDisplayHelper.startBrandInterstitial(context) : AdDisplayHelper.startInterstitial(context);
        if (shown) {
            adState = AdState.SHOWED;
        }
        return shown;
    }
}
