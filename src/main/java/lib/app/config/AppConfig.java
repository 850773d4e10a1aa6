/*
 * Process-wide feature switches, all on by default; as public static non-final fields, any code
 * can change them at runtime.
 */
package lib.app.config;

public class AppConfig {
    public static boolean statsEnabled = true;
    public static boolean analyticsEnabled = true;
    public static boolean crashEnabled = true;
    public static boolean pushEnabled = true;
    public static boolean trackEnabled = true;
    public static boolean logEnabled = true;
    public static boolean guideEnabled = true;
    public static boolean exitGuideEnabled = true;
}
