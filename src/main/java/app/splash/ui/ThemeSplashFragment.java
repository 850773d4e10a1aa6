/*
 * Drives the theme activation screen hosted by the tab activity. It turns the inherited install
 * view into an activate-theme page and reads the host intent for push and source data. On each
 * resume it picks one next step: show an interstitial, relaunch the splash activity, wait for a
 * pending install, or schedule an auto jump. Activation goes through handleActivate, which either
 * shows an install dialog or applies the theme through onThemeApplied. The status that start()
 * returns decides whether onCheckTabState later calls install(). adShown, localPush and source are
 * shared by these paths and carry over from one resume to the next.
 */
package app.splash.ui;

import app.ABTestConfig;
import app.ads.AdHelper;
import app.ads.ApplyAdLoader;
import app.analytics.AnalyticsEvent;
import app.install.InstallTask;
import app.rating.RatingDialog;
import app.splash.push.PushSplashPresenter;
import app.tab.AdStateHolder;
import app.tab.IntentHandler;
import common.analytics.Analytics;
import keyboard.theme.ThemePackage;
import keyboard.theme.ThemePackageWrapper;
import keyboard.theme.data.KeyboardPackages;
import storage.SharedPrefs;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ikeyboard.theme.wolf.night.R;
import com.bralerix.plugin.activity.SplashActivity;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.manager.GsonHolder;
import com.bralerix.plugin.manager.InstallGuide;
import com.bralerix.plugin.manager.InstallTaskFactory;
import com.bralerix.plugin.manager.InterstitialManager;
import com.bralerix.plugin.service.ActiveNotificationService;
import com.bralerix.plugin.themestore.activity.TabThemeActivity;
import com.bralerix.plugin.view.SplashInstallView;
import com.bralerix.plugin.view.listener.InstallViewListener;
import com.smartcross.app.model.PushMsgContentSmartCrossList;

import java.lang.ref.WeakReference;

public class ThemeSplashFragment extends BaseSplashFragment implements InstallViewListener, AdStateHolder, IntentHandler {

    private SplashInstallView installView;
    private Animator animator;
    private PushSplashPresenter pushPresenter;
    /**
     * Set from the push intent's showAlert extra, from interstitial show results and by
     * setAdShown. When true, the next resume only schedules an auto jump and clears it.
     */
    private boolean adShown = false;
    private WeakReference<Dialog> dialogRef = null;
    private boolean localPush = false;
    private ViewGroup container;
    /**
     * Holds the value returned by installer.start. While it is 142 or 144, the next onThemeApplied
     * with noAd or the next onCheckTabState calls install() and sets it to 146, which stops a
     * second install.
     */
    private int statusCode;
    private InstallTask installer;
    private boolean firstLaunch = true;
    String source = null;

    public static ThemeSplashFragment newInstance() {
        ThemeSplashFragment fragment = new ThemeSplashFragment();
        return fragment;
    }

    private void checkLocalPush() {
        // Local push is armed only when the A/B flag is on and the install guide is not due. It
        // clears adShown so the local-push branch in onResume runs.
        if (ABTestConfig.localPushEnabled && !InstallGuide.getInstance().shouldShowGuide(App.getContext())) {
            adShown = false;
            localPush = true;
        }
    }

    final void handleActivate() {
        dismissInstallDialog("activate");
        ThemePackage model = ThemePackageWrapper.getInstance().findPackage(hostActivity);
        // The install dialog is offered only when the guide has been shown and the package has
        // state 1. Any other case, including no package, applies the theme straight away.
        if (InstallGuide.getInstance().isGuideShown() && model != null && model.getState() == 1) {
            InstallDialogCancelListener onCancelListener = new InstallDialogCancelListener(this);
            InstallDialogDismissListener onDismissListener = new InstallDialogDismissListener(this);
            InstallDialogClickListener onClickListener = new InstallDialogClickListener(this);
            try {
                Dialog dialog = InstallGuide.getInstance().createInstallDialog(hostActivity, null, onDismissListener, null,
                        onClickListener, onCancelListener, R.string.tap_to_install_kika);
                // If createInstallDialog throws, no dialog is shown and the theme is not applied
                // either.
                dialogRef = new WeakReference<>(dialog);
            } catch (Exception ignored) {
            }
        } else {
            onThemeApplied();
            ApplyAdLoader.getInstance().reloadAll();
            Analytics.sendClickEvent(App.getContext(), "active_click", "item_button");
        }
    }

    private void trackHomepageShow() {
        // Example: on the first call with adShown true, nothing is sent and firstLaunch stays
        // true, so a later call with adShown false still reads the source from the activity
        // intent.
        if (firstLaunch && adShown) {
            return;
        }
        if (firstLaunch && getActivity() != null) {
            Intent intent = getActivity().getIntent();
            source = intent.getStringExtra("source");
        }
        if (TextUtils.isEmpty(source)) {
            source = "icon";
        }
        AnalyticsEvent.AnalyticsParams analyticsParams = new AnalyticsEvent.AnalyticsParams();
        analyticsParams.put("source", source);
        Analytics.sendActionEvent(App.getContext(), "themeapk_homepage", "show", analyticsParams);
        firstLaunch = false;
    }

    final void scheduleAutoJump() {
        if (getActivity() != null) {
            // Posted 200 ms later, and only while the fragment is attached.
            postDelayed(new AutoJumpRunnable(this), 200L);
        }
    }

    public void onThemeApplied() {
        source = "applied";
        installer = InstallTaskFactory.create(null);
        // The install task is started with the next apply-ad id. With the noAd preference on, a
        // pending status is installed at once instead of waiting for onCheckTabState.
        statusCode = installer.start(hostActivity, ApplyAdLoader.getInstance().nextApplyAdId());
        ActiveNotificationService.setActivated(true);
        if (SharedPrefs.getBoolean(hostActivity, "noAd", false) && installer != null &&
                ((statusCode == 142) || (statusCode == 144))) {
            installer.install();
            statusCode = 146;
        }
    }

    public void onCheckTabState() {
        // A pending install takes priority. The homepage-show event is sent only when no install
        // ran and the tab activity is on tab 0 with no popup or open drawer.
        if (installer != null && ((statusCode == 142) || (statusCode == 144))) {
            installer.install();
            statusCode = 146;
        } else {
            if (hostActivity != null && hostActivity instanceof TabThemeActivity) {
                TabThemeActivity activity = (TabThemeActivity) hostActivity;
                if (activity.getCurrentTab() == 0 && !activity.isPopupShowing() && !activity.isDrawerOpen()) {
                    trackHomepageShow();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        installView = (SplashInstallView) findView(R.id.splash_install_view);
        installView.setKeyboardScreenshotRes(R.drawable.keyboard_preview_screenshot);
        installView.useThemeStyle();
        installView.setInstallDescription("");
        // With the ad image hidden and the call-to-action set to activate_theme, the shared
        // install layout becomes an activation page.
        findView(R.id.adIV).setVisibility(View.GONE);
        TextView ctaButton = (TextView) findView(R.id.ctaBtn);
        ctaButton.setText(R.string.activate_theme);

        installView.setOnInstallListener(new ThemeInstallListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissInstallDialog("activity_destroy");
        if (animator != null) {
            animator = null;
        }
        if (pushPresenter != null) {
            pushPresenter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (animator != null) {
            animator.cancel();
        }
        if (pushPresenter != null) {
            pushPresenter.onPause();
        } else {
            installView.stopPreview();
        }
        installView.pauseAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hostActivity != null) {
            // The cast assumes the host is TabThemeActivity. A rating dialog that has a source
            // replaces the current source.
            RatingDialog dialog = ((TabThemeActivity) hostActivity).getRatingDialog();
            if (dialog != null && !TextUtils.isEmpty(dialog.getSource())) {
                source = dialog.getSource();
            }
        }

        int state = ThemePackageWrapper.getInstance().findPackage(getThemePackage()).getState();
        // This runs before shouldShowGuide is read below, so that check happens after the show
        // history is cleared.
        if (state == 4) {
            dismissInstallDialog("keyboard_activate");
            InstallGuide.getInstance().clearShowHistory(hostActivity);
        }

        boolean shouldGuide = InstallGuide.getInstance().shouldShowGuide(hostActivity);
        // The branches are tried in order and exactly one runs: local push, guide relaunch,
        // pending install, ad already shown or noAd, ready interstitial, then a plain auto jump.
        if (ABTestConfig.localPushEnabled && localPush) {
            if (!SharedPrefs.getBoolean(hostActivity, "noAd", false)) {
                adShown = InterstitialManager.getInstance().showAd(null, true);
            }
            source = "applied";
        } else if (shouldGuide && state == 1) {
            source = "applied";
            // Restarts the flow at SplashActivity with source "applied", and finishSplash ends
            // this screen.
            Intent intent = new Intent(hostActivity, SplashActivity.class);
            intent.putExtra("source", "applied");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finishSplash();
        } else if (installer != null && ((statusCode == 142) || (statusCode == 144))) {
            // The pending install is finished by onCheckTabState() below.
        } else if (adShown || SharedPrefs.getBoolean(getActivity(), "noAd", false)) {
            adShown = false;
            scheduleAutoJump();
        } else if (InterstitialManager.getInstance().isAdReady()) {
            // The interstitial is shown only when the intent carries a non-empty ad_id. The state
            // is marked SHOWED first, then another apply ad is preloaded under the same id.
            if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().hasExtra("ad_id")) {
                String adId = getActivity().getIntent().getStringExtra("ad_id");
                if (!TextUtils.isEmpty(adId)) {
                    InterstitialManager.adState = InterstitialManager.AdState.SHOWED;
                    adShown = AdHelper.getInstance().showInterstitial(adId);
                    AdHelper.getInstance().preloadInterstitial(App.getContext(), "apply", adId, false, new ApplyAdCallback(this));
                }
            } else {
                scheduleAutoJump();
            }
            source = "applied";
        } else {
            scheduleAutoJump();
        }
        // Cleared on every resume, so the local-push branch runs at most once after handleIntent
        // or checkLocalPush sets it.
        localPush = false;
        onCheckTabState();
        if (pushPresenter != null) {
            pushPresenter.onResume();
        } else {
            installView.startPreview();
            ThemePackage themePackage = ThemePackageWrapper.getInstance().findPackage(hostActivity);
            String theme = themePackage.getName();
            int resid;
            // The current and legacy Kika package names share one logo, and any other unknown name
            // falls back to the pro logo.
            if (KeyboardPackages.KIKA_PACKAGE.equals(theme) || KeyboardPackages.KIKA_LEGACY_PACKAGE.equals(theme)) {
                resid = R.drawable.ic_logo_kika_without_word;
            } else if (KeyboardPackages.IKEY_PACKAGE.equals(theme)) {
                resid = R.drawable.ic_logo_ikey;
            } else {
                resid = R.drawable.ic_logo_pro;
            }
            installView.setLogo(resid);
        }
        installView.resumeAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_theme;
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        container = (ViewGroup) rootView;
        Intent intent = hostActivity.getIntent();
        handleIntent(intent);
        try {
            // A SecurityException while cancelling the notification is printed and ignored, so
            // init still completes.
            ActiveNotificationService.cancelNotification();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void setAdShown(boolean shown) {
        adShown = shown;
    }

    public void handleIntent(Intent intent) {
        if (intent != null) {
            String openType = intent.getStringExtra("openType");
            boolean isLocalPush = intent.getBooleanExtra("IS_LOCAL_PUSH", false);
            // For a SmartCross push, adShown takes the showAlert extra (true by default), and a
            // push presenter is built and started from the JSON in "data". checkLocalPush may then
            // clear adShown again.
            if (!TextUtils.isEmpty(openType) && "SmartCross".equals(openType)) {
                adShown = intent.getBooleanExtra("showAlert", true);
                String msgStr = intent.getStringExtra("data");
                PushMsgContentSmartCrossList model = GsonHolder.getInstance().getGson().fromJson(msgStr, PushMsgContentSmartCrossList.class);
                pushPresenter = new PushSplashPresenter(getContext(), installView, model);
                pushPresenter.onCreate();
                checkLocalPush();
            } else if (isLocalPush) {
                checkLocalPush();
            }
            // Every non-null intent overwrites source, using "icon" when the extra is missing or
            // empty.
            source = intent.getStringExtra("source");
            if (TextUtils.isEmpty(source)) {
                source = "icon";
            }
        }
    }

    void dismissInstallDialog(String clickType) {
        // The analytics event is sent only when a live dialog was actually dismissed, and the
        // package name is added only when the app context exists.
        if (dialogRef != null && dialogRef.get() != null) {
            dialogRef.get().dismiss();
            dialogRef = null;
            AnalyticsEvent.AnalyticsParams params = new AnalyticsEvent.AnalyticsParams();
            params.put("dismiss_reason", clickType);
            if (App.getContext() != null) {
                params.put("pkgName", App.getContext().getPackageName());
            }
            Analytics.sendActionEvent(App.getContext(), "store_page_guide_install_dialog", "dismiss", params);
        }
    }
}
