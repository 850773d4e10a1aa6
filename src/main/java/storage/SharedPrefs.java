/*
 * Reads booleans from the theme_prefs file and returns defaultValue when the key is absent.
 */
package storage;

import android.content.Context;

import lib.base.util.PrefsHelper;

public class SharedPrefs {
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PrefsHelper.getPrefs(context).getBoolean(key, defaultValue);
    }
}
