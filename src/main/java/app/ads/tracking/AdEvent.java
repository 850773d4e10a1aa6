/*
 * Nested parameter type that adds nothing to the shared AnalyticsParams.
 */
package app.ads.tracking;

public class AdEvent {
    public static class AnalyticsParams extends lib.app.event.params.AnalyticsParams {
    }
}
