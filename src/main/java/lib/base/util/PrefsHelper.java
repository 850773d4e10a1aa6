/*
 * Opens the private preferences file named theme_prefs, so every caller of getPrefs reads and
 * writes the same file.
 */
package lib.base.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    /**
     * The app's one preferences file.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("theme_prefs", Context.MODE_PRIVATE);
    }
}
