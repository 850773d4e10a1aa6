/*
 * Adapts AdHelper's ad callback to an ApplyListener. Only load success and load failure are
 * forwarded; dismissal and load start are ignored.
 */
package app.ads;

class ApplyAdCallback implements AdHelper.AdCallback {
    final ApplyListener listener;

    ApplyAdCallback(ApplyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(Object ad) {
        listener.onApplyAdLoaded(ad);
    }

    @Override
    public void onAdFailed(String error) {
        listener.onApplyAdFailed(error);
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onLoadStart() {
    }
}
