/*
 * Watches package installs at runtime and posts the activation reminder when the added package is
 * the keyboard that KeyboardManager picks and the theme is not yet marked activated.
 */
package com.bralerix.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bralerix.plugin.manager.KeyboardManager;
import com.bralerix.plugin.service.ActiveNotificationService;

/**
 * When the keyboard gets installed while the theme is not activated, reminds to activate it.
 */
public class PackageInstallReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // PACKAGE_ADDED broadcasts carry a package: URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(new PackageInstallReceiver(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing data URI gives null, which never equals the picked package.
        String pkg = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        if (KeyboardManager.INSTANCE.getKeyboardPackage(context).equals(pkg) && !ActiveNotificationService.isActivated()) {
            ActiveNotificationService.showNotification(context);
        }
    }
}
