/*
 * Receives both app-install and content native ads through one path. The ad is put into AdHelper's
 * shared static nativeAds map under this listener's unit id, and then it is passed to the optional
 * callback.
 */
package app.ads;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * Caches a loaded native ad under its unit id and reports it.
 */
class AppInstallAdListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener, NativeContentAd.OnContentAdLoadedListener {
    final String adUnitId;
    final AdHelper.AdCallback callback;

    AppInstallAdListener(AdHelper helper, String adUnitId, AdHelper.AdCallback callback) {
        this.adUnitId = adUnitId;
        this.callback = callback;
    }

    /**
     * The ad is cached before the callback runs, so the callback can already find it in
     * AdHelper.nativeAds. A null callback only skips the notification.
     */
    void onLoaded(NativeAd ad) {
        AdHelper.nativeAds.put(adUnitId, ad);
        if (callback != null) {
            callback.onAdLoaded(ad);
        }
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        onLoaded(ad);
    }

    @Override
    public void onContentAdLoaded(NativeContentAd ad) {
        onLoaded(ad);
    }
}
