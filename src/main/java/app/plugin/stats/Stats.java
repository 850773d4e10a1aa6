/*
 * Nested parameter type that adds nothing to the shared AnalyticsParams.
 */
package app.plugin.stats;

public class Stats {
    public static class AnalyticsParams extends lib.app.event.params.AnalyticsParams {
    }
}
