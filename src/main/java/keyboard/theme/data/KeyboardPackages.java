/*
 * String constants for keyboard package names.
 */
package keyboard.theme.data;

public class KeyboardPackages {
    public static final String KIKA_PACKAGE = "com.example.tavo.keyboard";
    public static final String KIKA_LEGACY_PACKAGE = "com.example.tavo.keyboard.legacy";
    public static final String IKEY_PACKAGE = "com.example.lumo.keyboard";
}
