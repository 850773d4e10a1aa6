/*
 * Checks whether a given package is installed on the device.
 */
package app.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class StoreLauncher {

    public static boolean isInstalled(Context context, String pkg) {
        try {
            // The package counts as installed when the package manager can look it up. A
            // NameNotFoundException means it is absent and gives false.
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
