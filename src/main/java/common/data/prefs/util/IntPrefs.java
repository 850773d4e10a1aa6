/*
 * Reads and writes int values in the theme_prefs file from PrefsHelper; writes use apply, so they
 * are saved asynchronously.
 */
package common.data.prefs.util;

import android.content.Context;

import lib.base.util.PrefsHelper;

public class IntPrefs {
    public static int getInt(Context context, String key, int defaultValue) {
        return PrefsHelper.getPrefs(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        PrefsHelper.getPrefs(context).edit().putInt(key, value).apply();
    }
}
