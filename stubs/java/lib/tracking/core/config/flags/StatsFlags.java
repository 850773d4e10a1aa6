// Stand-in for the tracking SDK flags: setters only store the values.
package lib.tracking.core.config.flags;

public class StatsFlags {
    private static boolean statsEnabled;
    private static boolean analyticsEnabled;
    private static boolean crashEnabled;
    private static boolean pushEnabled;
    private static boolean trackEnabled;
    private static boolean logEnabled;

    public static void setStatsEnabled(boolean enabled) {
        statsEnabled = enabled;
    }

    public static void setAnalyticsEnabled(boolean enabled) {
        analyticsEnabled = enabled;
    }

    public static void setCrashEnabled(boolean enabled) {
        crashEnabled = enabled;
    }

    public static void setPushEnabled(boolean enabled) {
        pushEnabled = enabled;
    }

    public static void setTrackEnabled(boolean enabled) {
        trackEnabled = enabled;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
