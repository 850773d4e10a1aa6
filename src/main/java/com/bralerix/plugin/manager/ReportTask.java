package com.bralerix.plugin.manager;

import android.preference.PreferenceManager;

import lib.base.analytics.Analytics;

/**
 * Runs on the worker thread after a first launch was logged; from then on starts log "app_start".
 */
class ReportTask implements Runnable {
    final App app;

    ReportTask(App app) {
        this.app = app;
    }

    @Override
    public void run() {
        Analytics.logEvent(app, "launch_reported", app.getPackageName(), null);
        // The flag is cleared only after logging, so this launch is not reported again on later
        // starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("app_launch", false).apply();
    }
}
