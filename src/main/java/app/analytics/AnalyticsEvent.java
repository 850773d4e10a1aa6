/*
 * Nested parameter type that adds nothing to the shared AnalyticsParams.
 */
package app.analytics;

public class AnalyticsEvent {
    public static class AnalyticsParams extends lib.app.event.params.AnalyticsParams {
    }
}
