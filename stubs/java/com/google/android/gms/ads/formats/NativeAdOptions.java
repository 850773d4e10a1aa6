// Stand-in for the AdMob SDK native ad options: keeps the chosen settings only.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/**
 * Values are stored but never read, since AdLoader here ignores these options.
 */
public class NativeAdOptions {
    boolean requestMultipleImages;
    VideoOptions videoOptions;
    int adChoicesPlacement;

    public static final class Builder {
        private final NativeAdOptions options = new NativeAdOptions();

        public Builder setRequestMultipleImages(boolean value) {
            options.requestMultipleImages = value;
            return this;
        }

        public Builder setVideoOptions(VideoOptions value) {
            options.videoOptions = value;
            return this;
        }

        public Builder setAdChoicesPlacement(int value) {
            options.adChoicesPlacement = value;
            return this;
        }

        public NativeAdOptions build() {
            return options;
        }
    }
}
