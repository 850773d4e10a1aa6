// Stand-in for the SmartCross push SDK: init only writes a log line.
package com.smartcross.app;

import android.content.Context;
import android.util.Log;

public class SmartCross {
    public static void init(Context context) {
        Log.i("SmartCross", "init");
    }
}
