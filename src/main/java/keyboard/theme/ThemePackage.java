/*
 * Immutable pair of a keyboard package name and its state code, built by ThemePackageWrapper in
 * the same package.
 */
package keyboard.theme;

public class ThemePackage {
    private final String name;
    private final int state;

    ThemePackage(String name, int state) {
        this.name = name;
        this.state = state;
    }

    /**
     * 1: keyboard missing, 2: installed, 4: the current input method.
     */
    public int getState() {
        return state;
    }

    public String getName() {
        return name;
    }
}
