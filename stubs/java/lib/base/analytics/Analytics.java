// Stand-in for the analytics SDK: events are only written to the log.
package lib.base.analytics;

import android.content.Context;
import android.util.Log;
import java.util.Map;

public class Analytics {
    public static void init(Context context, String appKey, String appSecret) {
        Log.i("Analytics", "init");
    }

    public static void logEvent(Context context, String name, String category, Map<String, String> params) {
        Log.i("Analytics", name + " " + category + " " + params);
    }
}
