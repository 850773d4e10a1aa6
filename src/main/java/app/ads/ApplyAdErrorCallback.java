package app.ads;

/**
 * The fallback load after all three failed; it loads the default unit, so it is recorded as "3".
 */
class ApplyAdErrorCallback extends DefaultApplyCallback {
    ApplyAdErrorCallback(ApplyAdLoader loader) {
        super(loader);
    }

    /**
     * Empty, so a failed fallback load never starts yet another load.
     */
    @Override
    public void onAdFailed(String error) {
    }
}
