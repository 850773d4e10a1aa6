package app.plugin.main;

public class AppConfig {
    /**
     * Process-wide display flags, both true unless assigned at runtime.
     */
    public static boolean showEmojiDescription = true;
    public static boolean useDefaultLogo = true;
}
