/*
 * Drives the install splash that SplashActivity shows for source "applied". The tests cover the
 * keyboard text and logo filled in from a local download-list server, the store redirect from the
 * CTA with its counters, the exit dialog raised by back or by a 10-second timer, and push payloads
 * passed in the "data" extra. Each test builds a fresh activity through launch and checks its text
 * views, started intents and Analytics log lines.
 */
package app.splash.ui;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.plugin.activity.SplashActivity;
import com.bralerix.plugin.manager.App;
import com.ikeyboard.theme.wolf.night.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import keyboard.theme.data.KeyboardPackages;
import lib.base.util.PrefsHelper;
import server.DownloadListServer;

import static com.bralerix.plugin.manager.AppTest.installPackage;
import static com.bralerix.plugin.manager.AppTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstallSplashFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SplashActivity activity;

    private void launch(String data) {
        // Every launch uses source "applied", the value that routes SplashActivity to the install
        // splash. The data extra carries an optional push payload as a JSON string.
        Intent intent = new Intent(app, SplashActivity.class).putExtra("source", "applied").putExtra("data", data);
        activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String startedStorePage() {
        // This assumes the activity started something; if nothing was started, the null intent
        // makes this throw rather than return null.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void installedKeyboardGetsItsTextAndLogoFromServerReplyAndInstallClickCounts() throws Exception {
        installPackage(KeyboardPackages.IKEY_PACKAGE);
        // The server reply arrives off the main thread, so the loop below polls: up to 500 rounds
        // of 10 ms sleep plus a main-looper idle, about 5 seconds, until the description shows the
        // server text.
        DownloadListServer.start();
        launch(null);
        for (int i = 0; i < 500 && !text(R.id.tv_description).contains("Lumo"); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Install Lumo Keyboard to use this theme", text(R.id.tv_description));
        assertEquals(R.drawable.ic_logo_ikey, shadowOf(((ImageView) activity.findViewById(R.id.iv_logo)).getDrawable()).getCreatedFromResId());
        // After a successful fetch, the "{}" reply body is cached in preferences under
        // "download_list".
        assertEquals("{}", PrefsHelper.getPrefs(app).getString("download_list", null));

        // Drains the worker looper so that work it queued during launch has run before the click
        // and the counter checks. One launch plus one click should then read 1 and 1.
        shadowOf(App.getWorkerHandler().getLooper()).idle();
        activity.findViewById(R.id.ctaBtn).performClick();
        assertEquals("market://details?id=" + KeyboardPackages.IKEY_PACKAGE, startedStorePage());
        assertTrue(logged("themeapk_splash install_click"));
        assertEquals(1, PrefsHelper.getPrefs(app).getInt("install_page_click_install_count", 0));
        assertEquals(1, PrefsHelper.getPrefs(app).getInt("install_page_count", 0));
    }

    @Test
    public void backShowsExitDialogWhoseInstallOpensStorePage() {
        launch(null);
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing() && logged("splash_install_exit_dialog_show"));
        // btn_exit is the dialog's install action. It dismisses the dialog and opens the store
        // page for the KIKA package, not the already-installed one.
        dialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("market://details?id=" + KeyboardPackages.KIKA_PACKAGE, startedStorePage());
        // After idling, a second back press must not reshow the same dialog object and must not
        // finish the activity.
        ShadowLooper.idleMainLooper();
        activity.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() != dialog && !activity.isFinishing());
    }

    @Test
    public void exitTimerShowsExitDialogWhoseLeaveFinishes() {
        launch(null);
        assertNull(ShadowDialog.getLatestDialog());
        // No dialog exists at launch. Advancing the main looper by 10 seconds fires the exit
        // timer, and that dialog's cancel button finishes the activity.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushPayloadShowsPushAndItsInstallLogsClick() {
        launch("{\"icon\":\"http://127.0.0.1:9/i.png\",\"smart_cross_id\":\"42\",\"title\":\"Tavo\"}");
        assertEquals(app.getString(R.string.splash_install_theme_description_push), text(R.id.tv_description));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adIV).getVisibility());
        // Once the payload is shown it is consumed: the intent's data extra is replaced with an
        // empty string.
        assertTrue(logged("push show") && "".equals(activity.getIntent().getStringExtra("data")));
        activity.findViewById(R.id.ctaBtn).performClick();
        assertTrue(logged("push click"));
        assertEquals("market://details?id=" + KeyboardPackages.KIKA_PACKAGE, startedStorePage());
    }

    @Test
    public void nullPushPayloadFallsBackToTheme() {
        // The literal string "null" counts as no payload, so the theme description is shown and
        // the push image stays hidden.
        launch("null");
        assertEquals(app.getString(R.string.splash_install_theme_description_emoji), text(R.id.tv_description));
        assertEquals(View.GONE, activity.findViewById(R.id.adIV).getVisibility());
    }
}
