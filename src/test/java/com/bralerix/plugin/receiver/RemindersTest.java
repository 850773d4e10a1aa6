/*
 * Robolectric tests for the keyboard reminders that drive the app through intents, broadcasts and
 * lifecycle calls, then check the posted notifications and the started services and activities.
 * Leaving the splash screen opened with source "applied" should start
 * KeyboardInstallNotificationService. That service's notification reopens the splash screen, which
 * forwards to TabThemeActivity with IS_LOCAL_PUSH set. A package-added broadcast for the keyboard
 * posts one notification; opening the theme tab clears it, and none is posted once activated. A
 * completed boot starts the install service only before the keyboard package is installed.
 */
package com.bralerix.plugin.receiver;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bralerix.plugin.activity.SplashActivity;
import com.bralerix.plugin.service.ActiveNotificationService;
import com.bralerix.plugin.service.KeyboardInstallNotificationService;
import com.bralerix.plugin.themestore.activity.TabThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import keyboard.theme.data.KeyboardPackages;

import static com.bralerix.plugin.manager.AppTest.installPackage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the system notification manager, which the tests read for the notification count
     * and the posted notifications.
     */
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    private void broadcastKeyboardAdded() {
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + KeyboardPackages.KIKA_PACKAGE)));
        // Receivers run from the main looper, so without idling it the assertions that follow
        // would see no notification yet.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void leavingInstallGuideRemindsToInstallAndReminderOpensSplashAsLocalPush() {
        Robolectric.buildActivity(SplashActivity.class, new Intent(app, SplashActivity.class).putExtra("source", "applied"))
                .setup().pause().stop().destroy();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(KeyboardInstallNotificationService.class.getName(), service.getComponent().getClassName());
        // Runs onStartCommand with flags 0 and start id 1, which is the point where the reminder
        // notification is expected to be posted.
        Robolectric.buildService(KeyboardInstallNotificationService.class, service).create().startCommand(0, 1);
        Notification notification = notifications.getAllNotifications().get(0);
        // The saved intent is the one wrapped in the notification's PendingIntent, so it can be
        // replayed below as the launch intent of a new splash activity.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, open).setup().get();
        // Idle so that any forward the splash screen posts to the main looper runs before the next
        // started activity is read.
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TabThemeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IS_LOCAL_PUSH", false));
    }

    @Test
    public void keyboardInstallRemindsToActivateUntilThemePageOrActivation() {
        installPackage(KeyboardPackages.KIKA_PACKAGE);
        broadcastKeyboardAdded();
        assertEquals(1, notifications.size());
        Robolectric.buildActivity(TabThemeActivity.class).setup();
        assertEquals(0, notifications.size());

        ActiveNotificationService.setActivated(true);
        broadcastKeyboardAdded();
        assertEquals(0, notifications.size());
    }

    @Test
    public void bootRestartsInstallReminderOnlyWhileKeyboardMissing() {
        ComponentName boot = new ComponentName(app, BootReceiver.class);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(boot));
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        assertEquals(KeyboardInstallNotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        installPackage(KeyboardPackages.KIKA_PACKAGE);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ShadowLooper.idleMainLooper();
        // The start from the first boot was already taken off the queue above, so null here means
        // the second boot started no service.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
