/*
 * Drives the splash screen that asks the user to install a keyboard for this theme. The
 * constructor records the current keyboard package. onCreate starts the download-list fetch and
 * wires the view's listeners; the fetch callback may later replace the description and logo set
 * there. Each resume restarts the preview and posts a background task, and each pause stops the
 * preview. Destroying the screen starts KeyboardInstallNotificationService while that package is
 * not installed.
 */
package app.splash.theme;

import app.base.analytics.Analytics;
import app.base.util.InstallHelper;
import app.base.util.PrefsHelper;
import app.base.util.StoreLauncher;
import app.plugin.main.AppConfig;
import app.plugin.main.request.DownloadListRequest;
import app.plugin.stats.Stats.AnalyticsParams;

import android.content.Context;
import android.content.SharedPreferences;

import com.ikeyboard.theme.wolf.night.R;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.manager.KeyboardManager;
import com.bralerix.plugin.service.KeyboardInstallNotificationService;
import com.bralerix.plugin.view.SplashInstallView;

public class ThemeSplashPresenter implements app.base.ui.mvp.presenter.LifecyclePresenter {

    SplashInstallView view;
    Context context;

    /**
     * False until the first onResume, so the show event is skipped on the first resume and logged
     * on every later one.
     */
    private boolean hasResumed;

    String currentTheme;

    public ThemeSplashPresenter(SplashInstallView view, Context context) {
        this.view = view;
        this.context = context;
        currentTheme = KeyboardManager.INSTANCE.getKeyboardPackage(context);
    }

    @Override
    public void onCreate() {
        loadDownloadList();
        if (AppConfig.showEmojiDescription) {
            view.setInstallDescription(context.getString(R.string.splash_install_theme_description_emoji));
        }
        if (!AppConfig.useDefaultLogo) {
            view.setLogo(R.drawable.ic_logo_ikey);
            view.setInstallDescription(context.getString(R.string.splash_install_theme_description_theme_ikey));
        }

        view.setKeyboardScreenshotRes(R.drawable.keyboard_preview_screenshot);
        view.setOnClickListener(new ThemeSplashClickListener(this));
        view.setOnInstallListener(new ThemeSplashInstallListener(this));
    }

    @Override
    public void onDestroy() {
        if (!StoreLauncher.isInstalled(context, currentTheme)) {
            KeyboardInstallNotificationService.start();
        }
    }

    @Override
    public void onPause() {
        view.stopPreview();
    }

    @Override
    public void onResume() {
        view.startPreview();
        App.getWorkerHandler().post(new ThemeSplashResumeTask(this));
        if (hasResumed) {
            logShowEvent();
        }

        hasResumed = true;
    }

    private void logShowEvent() {
        AnalyticsParams params = new AnalyticsParams();
        params.put("source", "gp");
        Analytics.reportEvent(App.getContext(), "themeapk_splash", "show", params);
    }

    final AnalyticsParams buildInstallClickParams() {
        // Starts the install for currentTheme before building the parameters, so each call both
        // launches an install and counts a click.
        InstallHelper.startInstall(currentTheme, context);

        AnalyticsParams params = new AnalyticsParams();
        SharedPreferences prefs = PrefsHelper.getPreferences(App.getContext());
        int pageEnterCount = prefs.getInt("install_page_count", 0);
        // The stored click count is incremented, reported and written back; for example, a stored
        // 2 is sent as 3 and saved as 3. The page count is only read here.
        int pageInstallCount = prefs.getInt("install_page_click_install_count", 0) + 1;
        params.put("splash_install_resume_count", "" + pageEnterCount);
        params.put("splash_install_click_count", "" + pageInstallCount);
        prefs.edit().putInt("install_page_click_install_count", pageInstallCount).apply();

        return params;
    }

    private void loadDownloadList() {
        DownloadListRequest.INSTANCE.fetch(new ThemeDownloadCallback(this));
    }
}
