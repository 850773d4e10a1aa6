/*
 * Thin wrappers over lib.base.analytics.Analytics.logEvent that differ only in the second argument
 * and params they pass: a fixed "event", the clicked item, or an action with its parameters.
 */
package common.analytics;

import android.content.Context;

import lib.app.event.params.AnalyticsParams;

public class Analytics {
    public static void sendEvent(Context context, String name) {
        lib.base.analytics.Analytics.logEvent(context, name, "event", null);
    }

    public static void sendClickEvent(Context context, String name, String item) {
        lib.base.analytics.Analytics.logEvent(context, name, item, null);
    }

    public static void sendActionEvent(Context context, String category, String action, AnalyticsParams params) {
        lib.base.analytics.Analytics.logEvent(context, category, action, params);
    }
}
