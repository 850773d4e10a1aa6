/*
 * Holds two process-wide static flags, both true until some code reassigns them.
 */
package app;

public class ABTestConfig {
    public static boolean preloadOnSplash = true;
    public static boolean localPushEnabled = true;
}
