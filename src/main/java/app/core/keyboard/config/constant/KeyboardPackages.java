/*
 * Aliases the keyboard package names from the theme data constants, so code here refers to one
 * primary, one alternate and one secondary keyboard.
 */
package app.core.keyboard.config.constant;

public class KeyboardPackages {
    public static final String PRIMARY_KEYBOARD = keyboard.theme.data.KeyboardPackages.KIKA_PACKAGE;
    public static final String PRIMARY_KEYBOARD_ALT = keyboard.theme.data.KeyboardPackages.KIKA_LEGACY_PACKAGE;
    public static final String SECONDARY_KEYBOARD = keyboard.theme.data.KeyboardPackages.IKEY_PACKAGE;
}
