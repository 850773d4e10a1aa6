/*
 * Posts the keyboard install reminder again after the device boots. register turns the receiver
 * component on at runtime; onReceive then starts KeyboardInstallNotificationService only for
 * BOOT_COMPLETED and only while the keyboard that KeyboardManager picks is not installed.
 */
package com.bralerix.plugin.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import app.common.util.StoreLauncher;

import com.bralerix.plugin.manager.KeyboardManager;
import com.bralerix.plugin.service.KeyboardInstallNotificationService;

/**
 * Disabled in the manifest until the app's first start; on boot, restarts the install reminder
 * while the keyboard is missing.
 */
public class BootReceiver extends BroadcastReceiver {

    public static void register(Context context) {
        // DONT_KILL_APP keeps the running process alive while the component state changes; the
        // enabled state persists across restarts.
        context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, BootReceiver.class),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())
                && !StoreLauncher.isInstalled(context, KeyboardManager.INSTANCE.getKeyboardPackage(context))) {
            KeyboardInstallNotificationService.start();
        }
    }
}
