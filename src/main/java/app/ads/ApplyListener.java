package app.ads;

/**
 * Told whether the apply ad loaded.
 */
public interface ApplyListener {
    /**
     * ad is passed on untyped, as the ad callback received it.
     */
    void onApplyAdLoaded(Object ad);

    void onApplyAdFailed(String message);
}
