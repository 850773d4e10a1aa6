/*
 * Package facts: a fixed channel name, and version codes read from the package manager for this
 * app or for the picked keyboard.
 */
package lib.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.bralerix.plugin.manager.KeyboardManager;

public class AppInfo {
    public static String getChannel(Context context) {
        return "gp";
    }

    public static int getVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    /**
     * The version of the channel's keyboard; 0 when it is missing.
     */
    public static int getKeyboardVersionCode(Context context, String channel) {
        // The channel argument plays no part; the package comes from KeyboardManager.
        return getVersionCode(context, KeyboardManager.INSTANCE.getKeyboardPackage(context));
    }

    private static int getVersionCode(Context context, String pkg) {
        try {
            return context.getPackageManager().getPackageInfo(pkg, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed gives 0 instead of an exception.
            return 0;
        }
    }
}
