/*
 * Process-wide privacy-consent flag, false until some code sets it.
 */
package app.plugin.common.data.consent;

public class UserConsent {
    public static boolean privacyAgreed;
}
