// Stand-in for the AdMob SDK content ad: plain texts and a logo given at construction.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public class NativeContentAd extends NativeAd {
    public NativeContentAd(CharSequence headline, CharSequence body, CharSequence callToAction, Drawable logo) {
        super(headline, body, callToAction, logo);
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

    public NativeAd.Image getLogo() {
        return image;
    }

    public void destroy() {
    }

    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
