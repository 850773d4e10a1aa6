/*
 * Passes native-ad load failures to the optional callback as "error " plus the numeric code, for
 * example "error 0". The constructor keeps only the callback.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Reports a failed native load.
 */
class NativeAdListener extends AdListener {
    final AdHelper.AdCallback callback;

    NativeAdListener(AdHelper helper, String placementId, AdHelper.AdCallback callback, boolean isTest, Context context, String placement, String adUnitId) {
        this.callback = callback;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        if (callback != null) {
            callback.onAdFailed("error " + errorCode);
        }
    }
}
