/*
 * Writes debug-level messages to logcat under the tag LogUtil.
 */
package app.common.util;

import android.util.Log;

public class LogUtil {
    public static void print(String message) {
        Log.d("LogUtil", message);
    }
}
