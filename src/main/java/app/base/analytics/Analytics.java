/*
 * Thin static wrappers over the library's logEvent; they differ only in the parameters they pass
 * along.
 */
package app.base.analytics;

import android.content.Context;

import lib.app.event.params.AnalyticsParams;

public class Analytics {
    public static void reportAction(Context context, String category, String action) {
        // Logs with no parameters at all.
        lib.base.analytics.Analytics.logEvent(context, category, action, null);
    }

    public static void reportEvent(Context context, String category, String action, AnalyticsParams params) {
        lib.base.analytics.Analytics.logEvent(context, category, action, params);
    }

    public static void reportTypedEvent(Context context, String category, String action, String type, AnalyticsParams params) {
        // Writes the type into the caller's own params under key "type" before logging. Params
        // must be non-null, and the caller's object is changed as well.
        params.put("type", type);
        lib.base.analytics.Analytics.logEvent(context, category, action, params);
    }
}
