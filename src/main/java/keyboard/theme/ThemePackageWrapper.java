/*
 * Builds a ThemePackage for the keyboard that KeyboardManager picks and derives its state from the
 * default input method setting and the installed packages.
 */
package keyboard.theme;

import android.content.Context;
import android.provider.Settings;

import app.common.util.StoreLauncher;

import com.bralerix.plugin.manager.KeyboardManager;

public class ThemePackageWrapper {
    private static final ThemePackageWrapper instance = new ThemePackageWrapper();

    public static ThemePackageWrapper getInstance() {
        return instance;
    }

    /**
     * The keyboard this theme is for, with its state.
     */
    public ThemePackage findPackage(Context context) {
        String pkg = KeyboardManager.INSTANCE.getKeyboardPackage(context);
        String inputMethod = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        int state = 1;
        // A default input method id has the form package/service, so the prefix with "/" matches
        // only this package; for example "pkg/.Service" gives 4. This check comes before the
        // install check because an active keyboard is also installed.
        if (inputMethod != null && inputMethod.startsWith(pkg + "/")) {
            state = 4;
        } else if (StoreLauncher.isInstalled(context, pkg)) {
            state = 2;
        }
        return new ThemePackage(pkg, state);
    }
}
