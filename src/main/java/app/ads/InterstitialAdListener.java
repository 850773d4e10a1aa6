/*
 * Bridges an interstitial ad's load, failure and close events to the caller's AdHelper callback.
 * Each event is dropped when the callback is null.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Caches a loaded interstitial under its unit id and reports to the caller's callback.
 */
class InterstitialAdListener extends AdListener {
    final AdHelper.AdCallback callback;
    final String adUnitId;
    final InterstitialAd interstitialAd;

    /**
     * Only the callback, unit id and ad are kept from the arguments.
     */
    InterstitialAdListener(AdHelper helper, String placementId, AdHelper.AdCallback callback, String adUnitId, InterstitialAd interstitialAd, boolean isTest) {
        this.callback = callback;
        this.adUnitId = adUnitId;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdLoaded() {
        // Only a successful load puts the ad into AdHelper's shared static interstitialAds map,
        // and it does so before the callback sees it.
        AdHelper.interstitialAds.put(adUnitId, interstitialAd);
        if (callback != null) {
            callback.onAdLoaded(interstitialAd);
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (callback != null) {
            // The failure text is "error " followed by the numeric code; for example, code 3
            // becomes "error 3".
            callback.onAdFailed("error " + errorCode);
        }
    }

    @Override
    public void onAdClosed() {
        // Closing the ad is reported to the callback as a dismissal.
        if (callback != null) {
            callback.onAdDismissed();
        }
    }
}
