// Stand-in for the AdMob SDK native ad base: holds the plain texts and image shared by the ad kinds.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    final CharSequence headline;
    final CharSequence body;
    final CharSequence callToAction;
    final Image image;

    NativeAd(CharSequence headline, CharSequence body, CharSequence callToAction, final Drawable drawable) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.image = new Image() {
            @Override
            public Drawable getDrawable() {
                return drawable;
            }
        };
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

    /**
     * Does nothing, unlike the SDK, where destroy releases the ad's resources.
     */
    public void destroy() {
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
