// Stand-in for the AdMob SDK ad request: only keeps the test device ids.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    final List<String> testDevices = new ArrayList<String>();

    public static final class Builder {
        private final AdRequest request = new AdRequest();

        public Builder addTestDevice(String id) {
            request.testDevices.add(id);
            return this;
        }

        public AdRequest build() {
            return request;
        }
    }
}
