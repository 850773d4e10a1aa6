/*
 * Exposes the library's shared preferences in this package without adding behavior.
 */
package app.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public static SharedPreferences getPreferences(Context context) {
        return lib.base.util.PrefsHelper.getPrefs(context);
    }
}
