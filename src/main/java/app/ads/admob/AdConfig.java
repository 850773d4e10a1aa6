/*
 * Holds one global static switch for ads, true by default.
 */
package app.ads.admob;

public class AdConfig {
    public static boolean enabled = true;
}
