/*
 * Logs a single "start" action under the "session_tracker" category when initialised.
 */
package app.base.analytics.tracker;

import android.content.Context;

public class SessionTracker {
    public static void init(Context context) {
        lib.base.analytics.Analytics.logEvent(context, "session_tracker", "start", null);
    }
}
