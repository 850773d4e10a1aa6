/*
 * Posts the plugin's notifications. Started as a service, it shows the install reminder and stops
 * itself at once; postNotification also serves ActiveNotificationService. It also keeps the
 * install_exit_dialog_shown flag in the theme_prefs file.
 */
package com.bralerix.plugin.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.bralerix.plugin.activity.SplashActivity;
import com.bralerix.plugin.manager.App;
import com.ikeyboard.theme.wolf.night.R;

import lib.base.util.PrefsHelper;

/**
 * Posts the reminder to install the keyboard; it opens the splash as a local push.
 */
public class KeyboardInstallNotificationService extends Service {
    static final int INSTALL_ID = 1;
    /**
     * One channel id serves every notification posted here.
     */
    static final String CHANNEL = "reminder";

    public static void start() {
        App.getContext().startService(new Intent(App.getContext(), KeyboardInstallNotificationService.class));
    }

    /**
     * The install guide's ad is loaded only until its exit dialog has been shown once.
     */
    public static boolean isEnabled(Context context) {
        // Stays true until setDialogShown stores true.
        return !PrefsHelper.getPrefs(context).getBoolean("install_exit_dialog_shown", false);
    }

    public static void setDialogShown(Context context, boolean shown) {
        PrefsHelper.getPrefs(context).edit().putBoolean("install_exit_dialog_shown", shown).apply();
    }

    static void postNotification(Context context, int id, Intent intent, int title, int text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        // From API 26 on, a notification without a channel is not shown; creating a channel that
        // already exists keeps the user's settings, so doing it on every post is allowed.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        }
        // The activity is started from outside any activity, which needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification id is also the request code, so the two reminders keep separate
        // PendingIntents; FLAG_UPDATE_CURRENT refreshes the extras of an existing one with the
        // same code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Auto-cancel removes the notification once it is tapped.
        manager.notify(id, builder.setSmallIcon(R.drawable.ic_icon).setContentTitle(context.getString(title))
                .setContentText(context.getString(text)).setContentIntent(pendingIntent).setAutoCancel(true).build());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        postNotification(this, INSTALL_ID, new Intent(this, SplashActivity.class).putExtra("IS_LOCAL_PUSH", true), R.string.notify_install_title, R.string.notify_install_text);
        // The service has no other work, so it stops right after posting; START_NOT_STICKY keeps
        // the system from recreating it after a kill.
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
