package app.install;

import android.app.Activity;
import android.content.Intent;

import app.ads.AdHelper;
import app.base.util.InstallHelper;
import app.common.util.StoreLauncher;

/**
 * Installs the keyboard or hands the theme to it, after the apply interstitial when one is loaded.
 */
public class InstallTask {
    private final String keyboardPackage;
    /**
     * Set by start(). install() needs start() to have run first, or activity is null.
     */
    private Activity activity;

    public InstallTask(String keyboardPackage) {
        this.keyboardPackage = keyboardPackage;
    }

    /**
     * 142: ad shown, keyboard missing; 144: ad shown, keyboard present; 146: installed at once.
     */
    public int start(Activity activity, String adId) {
        this.activity = activity;
        // While the interstitial shows, install() is not called here; the returned code tells the
        // caller what is left to do.
        if (AdHelper.getInstance().showInterstitial(adId)) {
            return StoreLauncher.isInstalled(activity, keyboardPackage) ? 144 : 142;
        }
        install();
        return 146;
    }

    public void install() {
        // Keyboard missing: open its store page instead of launching it.
        if (!StoreLauncher.isInstalled(activity, keyboardPackage)) {
            InstallHelper.startInstall(keyboardPackage, activity);
            return;
        }
        // Keyboard present: launch it with this app's package name as "theme_package".
        Intent intent = new Intent(Intent.ACTION_MAIN).setPackage(keyboardPackage)
                .putExtra("theme_package", activity.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
