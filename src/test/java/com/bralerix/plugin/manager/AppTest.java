/*
 * Holds the Analytics log matcher and the fake package installer that the other tests import
 * statically, and checks the app's first-start and later-start bookkeeping.
 */
package com.bralerix.plugin.manager;

import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import common.data.prefs.util.IntPrefs;
import lib.base.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    public static boolean logged(String event) {
        // Matches a log message that begins with the event name followed by a space. For example,
        // "push show" matches "push show {id=7}" but not "push shown", and a message that is
        // exactly the event name does not match.
        return ShadowLog.getLogsForTag("Analytics").stream().anyMatch(item -> item.msg.startsWith(event + " "));
    }

    public static void installPackage(String pkg) {
        // Registers a bare PackageInfo with Robolectric's package manager, so installed-package
        // checks find the package.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void firstStartLogsLaunchThenNextStartLogsStart() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertTrue(App.getWorkerHandler().getLooper().getThread().isAlive());
        assertTrue(logged("app_launch"));
        assertEquals(5, IntPrefs.getInt(app, "last_version", 0));
        assertTrue(PrefsHelper.getPrefs(app).getLong("first_launch_time", 0) > 0);

        // Idling the worker looper is what clears the "app_launch" preference, so the second
        // onCreate logs app_start instead of app_launch.
        shadowOf(App.getWorkerHandler().getLooper()).idle();
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("app_launch", true));
        ShadowLog.clear();
        app.onCreate();
        assertTrue(logged("app_start"));
        assertFalse(logged("app_launch"));
    }
}
