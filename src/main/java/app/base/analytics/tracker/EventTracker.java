/*
 * Logs a single "start" action under the "event_tracker" category when initialised.
 */
package app.base.analytics.tracker;

import android.content.Context;

public class EventTracker {
    public static void init(Context context) {
        lib.base.analytics.Analytics.logEvent(context, "event_tracker", "start", null);
    }
}
