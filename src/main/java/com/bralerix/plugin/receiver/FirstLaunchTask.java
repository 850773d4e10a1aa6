/*
 * When run, stores the current wall-clock time in milliseconds under first_launch_time in the
 * theme_prefs file.
 */
package com.bralerix.plugin.receiver;

import android.content.Context;

import lib.base.util.PrefsHelper;

/**
 * Records the time of the first launch.
 */
public class FirstLaunchTask implements Runnable {
    final Context context;

    public FirstLaunchTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // apply saves asynchronously, and each run overwrites the value stored earlier.
        PrefsHelper.getPrefs(context).edit().putLong("first_launch_time", System.currentTimeMillis()).apply();
    }
}
