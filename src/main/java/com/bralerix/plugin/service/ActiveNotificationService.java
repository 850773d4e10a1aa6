/*
 * Keeps the theme's activated flag in the theme_prefs file and posts or cancels the activation
 * reminder. The reminder has its own notification id, opens TabThemeActivity and uses the posting
 * code of KeyboardInstallNotificationService.
 */
package com.bralerix.plugin.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.themestore.activity.TabThemeActivity;
import com.ikeyboard.theme.wolf.night.R;

import lib.base.util.PrefsHelper;

/**
 * The "activate the theme" reminder, posted until the theme is activated.
 */
public class ActiveNotificationService {
    /**
     * Differs from the install reminder's id 1, so both can show at once and cancelNotification
     * removes only this one.
     */
    static final int ACTIVE_ID = 2;

    public static void setActivated(boolean activated) {
        PrefsHelper.getPrefs(App.getContext()).edit().putBoolean("theme_activated", activated).apply();
    }

    public static boolean isActivated() {
        // Reads false until setActivated has stored a value.
        return PrefsHelper.getPrefs(App.getContext()).getBoolean("theme_activated", false);
    }

    public static void showNotification(Context context) {
        KeyboardInstallNotificationService.postNotification(context, ACTIVE_ID, new Intent(context, TabThemeActivity.class), R.string.notify_active_title, R.string.notify_active_text);
    }

    public static void cancelNotification() {
        ((NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(ACTIVE_ID);
    }
}
