// Stand-in for the AdMob SDK app-install ad: plain texts and an icon given at construction.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeAppInstallAd extends NativeAd {
    public NativeAppInstallAd(CharSequence headline, CharSequence body, CharSequence callToAction, Drawable icon) {
        super(headline, body, callToAction, icon);
    }

    public CharSequence getHeadline() {
        return headline;
    }

    public CharSequence getBody() {
        return body;
    }

    public CharSequence getCallToAction() {
        return callToAction;
    }

    public NativeAd.Image getIcon() {
        return image;
    }

    public void destroy() {
    }

    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }
}
