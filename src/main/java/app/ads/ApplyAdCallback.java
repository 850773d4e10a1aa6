package app.ads;

class ApplyAdCallback implements AdHelper.AdCallback {
    final ApplyListener listener;

    ApplyAdCallback(ApplyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(Object obj) {
        listener.onApplyAdLoaded(obj);
    }

    @Override
    public void onAdFailed(String str) {
        listener.onApplyAdFailed(str);
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onLoadStart() {
    }
}
