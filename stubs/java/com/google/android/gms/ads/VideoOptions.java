// Stand-in for the AdMob SDK video options: only keeps the start-muted flag.
package com.google.android.gms.ads;

public class VideoOptions {
    boolean startMuted;

    public static final class Builder {
        private final VideoOptions options = new VideoOptions();

        public Builder setStartMuted(boolean startMuted) {
            options.startMuted = startMuted;
            return this;
        }

        public VideoOptions build() {
            return options;
        }
    }
}
