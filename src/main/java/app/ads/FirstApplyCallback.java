package app.ads;

/**
 * Records a loaded apply ad under its key; a failure counts toward the fallback load.
 */
class FirstApplyCallback implements AdHelper.AdCallback {
    final ApplyAdLoader loader;
    final String key;

    /**
     * With no key given, the slot is "1".
     */
    FirstApplyCallback(ApplyAdLoader loader) {
        this(loader, "1");
    }

    FirstApplyCallback(ApplyAdLoader loader, String key) {
        this.loader = loader;
        this.key = key;
    }

    @Override
    public void onAdLoaded(Object ad) {
        // Key and value are the same string, so the map acts as a set of slots that loaded.
        loader.applyAdTypes.put(key, key);
    }

    @Override
    public void onAdFailed(String error) {
        loader.onErrorExhausted();
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onLoadStart() {
    }
}
