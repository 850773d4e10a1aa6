/*
 * Serves as the process-wide Application: on creation it stores itself for static context access,
 * creates a shared background looper thread, initializes analytics, tracking and ad preloading,
 * logs a launch event, registers receivers and runs a one-time first-launch task. A stored version
 * number in int prefs decides whether that first-launch task runs. Stats flags from AppConfig are
 * applied at the end of onCreate, after the init calls. Memory callbacks are forwarded to Glide's
 * caches, and runOnWorker queues work on the shared thread.
 */
package com.bralerix.plugin.manager;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDexApplication;

import com.bumptech.glide.Glide;
import com.ikeyboard.theme.wolf.night.R;
import com.bralerix.plugin.receiver.BootReceiver;
import com.bralerix.plugin.receiver.FirstLaunchTask;
import com.bralerix.plugin.receiver.PackageInstallReceiver;
import com.smartcross.app.SmartCross;
import common.data.prefs.util.IntPrefs;
import lib.app.config.AppConfig;
import lib.app.event.params.AnalyticsParams;
import lib.base.analytics.Analytics;
import lib.base.util.AppInfo;
import lib.base.util.settings.SdkSettings;
import lib.tracking.core.Tracker;
import lib.tracking.core.config.flags.StatsFlags;

public class App extends MultiDexApplication {

    /**
     * Assigned in onCreate, so getContext returns null for any caller that runs before the
     * Application is created.
     */
    private static App instance;
    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityTracker();

    private static HandlerThread workerThread;
    private static Handler workerHandler;

    public static Context getContext() {
        return instance;
    }

    /**
     * Synchronized so that concurrent first calls start only one thread. Runnables posted to the
     * returned handler run one at a time, in post order, on that thread's looper.
     */
    public static synchronized Handler getWorkerHandler() {
        if (workerThread == null) {
            workerThread = new HandlerThread("Worker");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }
        return workerHandler;
    }

    private void applyStatsFlags() {
        StatsFlags.setStatsEnabled(AppConfig.statsEnabled);
        StatsFlags.setAnalyticsEnabled(AppConfig.analyticsEnabled);
        StatsFlags.setCrashEnabled(AppConfig.crashEnabled);
        StatsFlags.setPushEnabled(AppConfig.pushEnabled);
        StatsFlags.setTrackEnabled(AppConfig.trackEnabled);
        StatsFlags.setLogEnabled(AppConfig.logEnabled);
    }

    /**
     * While the "app_launch" preference is true or absent, this logs app_launch with the app name
     * and both version codes, and queues a ReportTask on the worker thread. Otherwise it logs
     * app_start with no params.
     */
    public void reportLaunch() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.getSharedPreferences("THEMEABtest", Context.MODE_PRIVATE);
        boolean first = sharedPreferences.getBoolean("app_launch", true);
        if (first) {
            String channel = AppInfo.getChannel(this);
            AnalyticsParams analyticsParams = new AnalyticsParams();
            analyticsParams.put("name", getString(R.string.app_name));
            // The integer version codes are turned into strings by concatenating an empty string.
            analyticsParams.put("app_version", AppInfo.getVersionCode(this) + "");
            analyticsParams.put("kbd_version", AppInfo.getKeyboardVersionCode(this, channel) + "");
            Analytics.logEvent(this, "app_launch", getPackageName(), analyticsParams);
            App.runOnWorker(new ReportTask(this));
        } else {
            Analytics.logEvent(this, "app_start", getPackageName(), null);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        new SdkSettings().setEnabled(false);

        // Creates the worker thread early in onCreate, before anything posts to it.
        getWorkerHandler();

        Analytics.init(this, "YOUR_ANALYTICS_APP_KEY", "YOUR_ANALYTICS_APP_SECRET");

        SmartCross.init(getApplicationContext());
        Tracker.getInstance().init(getApplicationContext());
        AdManager.getInstance().preload();

        reportLaunch();
        BootReceiver.register(this);
        PackageInstallReceiver.register(this);

        // A missing key reads as 0, which counts as a first launch. On a fresh install, 0 runs
        // FirstLaunchTask and then 5 is stored, so the next start skips the task. A stored 3 from
        // an older install skips the task but is overwritten with 5.
        int lastVersion = IntPrefs.getInt(this, "last_version", 0);
        boolean firstLaunch = (lastVersion == 0);
        if (firstLaunch) {
            new FirstLaunchTask(this).run();
        }

        if (5 != lastVersion) {
            IntPrefs.putInt(this, "last_version", 5);
        }

        registerActivityLifecycleCallbacks(lifecycleCallbacks);

        applyStatsFlags();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).trimMemory(level);
    }

    /**
     * Null runnables are ignored. The plain-thread branch only runs if getWorkerHandler ever
     * returns null.
     */
    public static void runOnWorker(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        Handler handler = getWorkerHandler();
        if (handler != null) {
            handler.post(runnable);
        } else {
            new Thread(runnable).start();
        }
    }
}
