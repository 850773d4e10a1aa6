// Stand-in for the AdMob SDK app-install ad: plain texts and an icon given at construction.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAppInstallAd extends NativeAd {
    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction, Drawable icon) {
        super(headline, body, callToAction, icon);
    }

    public NativeAd.Image getIcon() {
        return image;
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
