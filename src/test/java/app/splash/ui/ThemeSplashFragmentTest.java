/*
 * Exercises TabThemeActivity's theme splash, once privacy consent is pre-stored so the consent
 * dialog stays out of the way. Outcomes depend on whether a keyboard package is installed, the
 * stored install-guide history, the preloaded ads and the "noAd" flag. The tests check the CTA
 * result in each case: activating the installed keyboard, redirecting to the install splash, the
 * install dialog, or deferring the store page until the activity resumes. They also pin
 * InstallTask's status codes and the push and analytics paths. started() turns the next started
 * intent into one comparable string.
 */
package app.splash.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.plugin.activity.AdmobBrandInterstitialAcitivity;
import com.bralerix.plugin.activity.SplashActivity;
import com.bralerix.plugin.manager.InstallGuide;
import com.bralerix.plugin.manager.InterstitialManager;
import com.bralerix.plugin.service.ActiveNotificationService;
import com.bralerix.plugin.themestore.activity.TabThemeActivity;
import com.ikeyboard.theme.wolf.night.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.ads.AdHelper;
import app.ads.ApplyAdLoader;
import app.install.InstallTask;
import keyboard.theme.data.KeyboardPackages;
import lib.base.util.PrefsHelper;

import static com.bralerix.plugin.manager.AppTest.installPackage;
import static com.bralerix.plugin.manager.AppTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThemeSplashFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<TabThemeActivity> controller;
    private TabThemeActivity activity;

    @Before
    public void agreeAndLoadAds() {
        // Storing "isAgree" keeps the privacy dialog from opening on the theme page. Idling
        // afterwards lets work posted during app start run before each test.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("isAgree", true).commit();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void reset() {
        InterstitialManager.adState = null;
        // Both the ad state and the guide's shown flag are static singleton state that would
        // otherwise carry into the next test.
        InstallGuide.getInstance().setGuideShown(false);
    }

    private void guideDone() {
        // A count of 2 with the current time as the first-show time means the guide has shown
        // twice within a day, which per InstallGuideTest stops shouldShowGuide.
        PrefsHelper.getPrefs(app).edit().putString("key_install_page_show_history", "2|" + System.currentTimeMillis()).commit();
    }

    private void launch(Intent intent) {
        controller = Robolectric.buildActivity(TabThemeActivity.class, intent.setClass(app, TabThemeActivity.class)).setup();
        activity = controller.get();
    }

    private String started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Returns the short class name for explicit intents. Otherwise it concatenates the data
        // string and package, so a null part becomes the text "null". For example, a package-only
        // launch gives "null" plus the package, and a store URI without a package ends in "null".
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getDataString() + intent.getPackage();
    }

    private long homepageShows() {
        // Counts every homepage-show log line, not just whether one exists. This lets the tests
        // assert zero or exactly two shows.
        return ShadowLog.getLogsForTag("Analytics").stream().filter(item -> item.msg.startsWith("themeapk_homepage show")).count();
    }

    @Test
    public void installedKeyboardShowsOpenAdLogoAndActivatesTheme() {
        installPackage(KeyboardPackages.IKEY_PACKAGE);
        String adId = app.getString(R.string.banner_ad_unit_id_1);
        // A splash interstitial is preloaded under the same unit id that the intent carries as
        // ad_id. The theme page then shows it at launch, sets adState to SHOWED and logs no
        // homepage show.
        AdHelper.getInstance().preloadInterstitial(app, "splash", adId, false, null);
        ShadowLooper.idleMainLooper();
        launch(new Intent().putExtra("ad_id", adId));
        assertEquals(InterstitialManager.AdState.SHOWED, InterstitialManager.adState);
        assertEquals(0, homepageShows());
        assertEquals(R.drawable.ic_logo_ikey, shadowOf(((ImageView) activity.findViewById(R.id.iv_logo)).getDrawable()).getCreatedFromResId());

        activity.findViewById(R.id.ctaBtn).performClick();
        // With the keyboard installed, the CTA starts an intent that has only that package set,
        // and it activates the notification service.
        assertEquals("null" + KeyboardPackages.IKEY_PACKAGE, started());
        assertTrue(ActiveNotificationService.isActivated() && logged("active_click"));
    }

    @Test
    public void missingKeyboardWithoutGuideHistoryRedirectsToInstallGuide() {
        // No guide history and no keyboard means the theme page forwards to SplashActivity with
        // source "applied" and finishes itself.
        launch(new Intent());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("applied", intent.getStringExtra("source"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void missingKeyboardAfterGuideAsksToInstallWithGetAndClose() {
        guideDone();
        // Guide history is done and the guide is marked shown, so the CTA opens the install dialog
        // instead of redirecting.
        InstallGuide.getInstance().setGuideShown(true);
        launch(new Intent());
        String store = "market://details?id=" + KeyboardPackages.KIKA_PACKAGE + "null";
        activity.findViewById(R.id.ctaBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only "get" opens the store page and dismisses the dialog. Close and an outside dismiss
        // are each logged with their own reason and start nothing, which is why the final
        // started() is null.
        dialog.findViewById(R.id.btn_get).performClick();
        assertEquals(store, started());
        assertFalse(dialog.isShowing());
        activity.findViewById(R.id.ctaBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).performClick();
        activity.findViewById(R.id.ctaBtn).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        ShadowLooper.idleMainLooper();
        String logs = ShadowLog.getLogsForTag("Analytics").toString();
        assertTrue(logs.contains("dismiss_reason=get") && logs.contains("dismiss_reason=close") && logs.contains("dismiss_reason=outside"));
        assertNull(started());
    }

    @Test
    public void applyAdDefersInstallToReturnUnlessNoAd() {
        guideDone();
        // With apply ads reloaded, the CTA starts nothing at first. The store page opens only
        // after a pause and resume cycle, meaning on return from the ad.
        ApplyAdLoader.getInstance().reloadAll();
        ShadowLooper.idleMainLooper();
        launch(new Intent());
        String store = "market://details?id=" + KeyboardPackages.KIKA_PACKAGE + "null";
        activity.findViewById(R.id.ctaBtn).performClick();
        assertNull(started());
        controller.pause().resume();
        assertEquals(store, started());

        // Once "noAd" is set, the CTA opens the store page immediately, with no resume needed.
        PrefsHelper.getPrefs(app).edit().putBoolean("noAd", true).commit();
        activity.findViewById(R.id.ctaBtn).performClick();
        assertEquals(store, started());
    }

    @Test
    public void installTaskStatusCodes() {
        launch(new Intent());
        String adId = app.getString(R.string.banner_ad_unit_id_2);
        AdHelper.getInstance().preloadInterstitial(app, "apply", adId, false, null);
        ShadowLooper.idleMainLooper();
        // With the package missing, a freshly preloaded apply ad gives 142 and an immediate second
        // start gives 146. After installing the package and preloading again, the result is 144.
        assertEquals(142, new InstallTask(KeyboardPackages.KIKA_PACKAGE).start(activity, adId));
        assertEquals(146, new InstallTask(KeyboardPackages.KIKA_PACKAGE).start(activity, adId));
        installPackage(KeyboardPackages.KIKA_PACKAGE);
        AdHelper.getInstance().preloadInterstitial(app, "apply", adId, false, null);
        ShadowLooper.idleMainLooper();
        assertEquals(144, new InstallTask(KeyboardPackages.KIKA_PACKAGE).start(activity, adId));
    }

    @Test
    public void noAdResumeAutoJumpsAndTracksHomepageWithSource() {
        installPackage(KeyboardPackages.KIKA_PACKAGE);
        PrefsHelper.getPrefs(app).edit().putBoolean("noAd", true).commit();
        // With "noAd" set and the keyboard installed, the page jumps on its own. Within 200 ms it
        // logs the homepage show twice, the first carrying the "gp" source.
        launch(new Intent().putExtra("source", "gp"));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertTrue(ShadowLog.getLogsForTag("Analytics").toString().contains("themeapk_homepage show {source=gp}"));
        assertEquals(2, homepageShows());
        assertEquals(R.drawable.ic_logo_kika_without_word, shadowOf(((ImageView) activity.findViewById(R.id.iv_logo)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void localPushShowsBrandInterstitial() {
        guideDone();
        launch(new Intent().putExtra("IS_LOCAL_PUSH", true));
        // The brand interstitial start is read from the application's shadow rather than the
        // activity's.
        assertEquals(AdmobBrandInterstitialAcitivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void smartCrossPushShowsPushOnThemePage() {
        guideDone();
        launch(new Intent().putExtra("openType", "SmartCross").putExtra("showAlert", false)
                .putExtra("data", "{\"smart_cross_id\":\"7\",\"title\":\"Tavo\"}"));
        // A "SmartCross" open type with a payload puts the push text on the theme page and logs
        // "push show".
        assertEquals(app.getString(R.string.splash_install_theme_description_push), ((TextView) activity.findViewById(R.id.tv_description)).getText().toString());
        assertTrue(logged("push show"));
    }
}
