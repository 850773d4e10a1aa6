/*
 * Forwards an event's name, category and parameters unchanged to the library's logEvent.
 */
package app.common.analytics;

import android.content.Context;

import lib.app.event.params.AnalyticsParams;

public class Analytics {
    public static void logEvent(Context context, String name, String category, AnalyticsParams params) {
        lib.base.analytics.Analytics.logEvent(context, name, category, params);
    }
}
