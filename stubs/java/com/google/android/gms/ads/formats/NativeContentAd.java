// Stand-in for the AdMob SDK content ad: plain texts and a logo given at construction.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeContentAd extends NativeAd {
    public NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction, Drawable logo) {
        super(headline, body, callToAction, logo);
    }

    public NativeAd.Image getLogo() {
        return image;
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
