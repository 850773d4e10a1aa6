// Stand-in for the SDK settings object: only stores the enabled flag.
package lib.base.util.settings;

public class SdkSettings {
    private boolean enabled;

    public SdkSettings() {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
