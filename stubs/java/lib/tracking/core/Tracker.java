// Stand-in for the tracking SDK: a singleton whose init only writes a log line.
package lib.tracking.core;

import android.content.Context;
import android.util.Log;

public class Tracker {
    private static final Tracker INSTANCE = new Tracker();

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Log.i("Tracker", "init");
    }
}
