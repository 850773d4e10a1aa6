/*
 * Tests how SplashActivity hands off to the theme page, depending on the interstitial state,
 * network and timers. The static InterstitialManager.adState and AdConfig.enabled choose the
 * branch. idle advances the main looper in 10 ms steps so each test can assert exactly when
 * TabThemeActivity gets started and which extras it carries.
 */
package app.splash.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.plugin.activity.SplashActivity;
import com.bralerix.plugin.manager.InterstitialManager;
import com.bralerix.plugin.themestore.activity.TabThemeActivity;
import com.ikeyboard.theme.wolf.night.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.ads.admob.AdConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SplashActivity activity;

    @After
    public void reset() {
        InterstitialManager.adState = null;
        AdConfig.enabled = true;
    }

    private SplashActivity launch(Intent intent) {
        // Pauses the shadow choreographer before setup, so that time-driven splash steps advance
        // only through idle below.
        ShadowChoreographer.setPaused(true);
        activity = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        return activity;
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Steps in 10 ms slices and rounds up to a whole slice. For example, idle(6990) runs 699
     * slices, and idle(5) would still advance 10 ms.
     */
    private void idle(long millis) {
        for (long step = 0; step < millis; step += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void openAdJumpsToThemePageWithItsIdAndPushExtras() {
        // The ad state is marked as already shown, so within 100 ms the splash jumps to the theme
        // page and passes along the ad unit and the push extras.
        InterstitialManager.adState = InterstitialManager.AdState.SHOWED;
        launch(new Intent(app, SplashActivity.class).putExtra("data", "{}").putExtra("openType", "push")
                .putExtra("showAlert", false).putExtra("IS_LOCAL_PUSH", true));
        idle(100);
        Intent intent = next();
        assertEquals(TabThemeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(app.getString(R.string.banner_ad_unit_id_1), intent.getStringExtra("ad_id"));
        // The incoming openType "push" arrives at the theme page rewritten as "SmartCross", while
        // data, showAlert and IS_LOCAL_PUSH pass through unchanged.
        assertEquals("SmartCross", intent.getStringExtra("openType"));
        assertEquals("{}", intent.getStringExtra("data"));
        assertTrue(!intent.getBooleanExtra("showAlert", true) && intent.getBooleanExtra("IS_LOCAL_PUSH", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readyInterstitialSkipsSplash() {
        // With the ad state reset to null and ads enabled, the jump happens during setup itself.
        // The progress text then stays at "0%" even after another second.
        launch(new Intent(app, SplashActivity.class));
        assertEquals(TabThemeActivity.class.getName(), next().getComponent().getClassName());
        idle(1000);
        assertEquals("0%", ((TextView) activity.findViewById(R.id.tv_progress)).getText().toString());
    }

    @Test
    public void offlineShowsProgressAndTimesOutAfter3000MsOnce() {
        // With no active network the launch shows the offline toast and follows the offline
        // timeline. The checks below use cumulative times of 600 ms, 1620 ms and 2990 ms for the
        // loading frame and the two status texts.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch(new Intent(app, SplashActivity.class));
        assertEquals(app.getString(R.string.out_of_network), ShadowToast.getTextOfLatestToast());
        idle(600);
        assertEquals(R.drawable.loading2, shadowOf(((ImageView) activity.findViewById(R.id.iv_loading)).getDrawable()).getCreatedFromResId());
        idle(1020);
        assertEquals(app.getString(R.string.check_progress_2), ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
        idle(1370);
        assertEquals(app.getString(R.string.check_progress_3), ((TextView) activity.findViewById(R.id.tv_status)).getText().toString());
        // At 2990 ms nothing has started yet; the next 10 ms reaches 3000 ms and triggers the
        // single jump.
        assertNull(next());
        idle(10);
        assertEquals(TabThemeActivity.class.getName(), next().getComponent().getClassName());
        // An "ad_loaded" broadcast that arrives after the timeout, followed by 10 more seconds,
        // must not start the theme page a second time.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("ad_loaded"));
        idle(10000);
        assertNull(next());
    }

    @Test
    public void closingSystemDialogsEndsSplash() {
        InterstitialManager.adState = InterstitialManager.AdState.SHOWED;
        AdConfig.enabled = false;
        launch(new Intent(app, SplashActivity.class));
        // The system close-dialogs broadcast ends the splash early, without waiting for the 7000
        // ms online timeout.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        idle(100);
        assertEquals(TabThemeActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void onlineWithoutAdTimesOutAfter7000Ms() {
        InterstitialManager.adState = InterstitialManager.AdState.SHOWED;
        AdConfig.enabled = false;
        launch(new Intent(app, SplashActivity.class));
        // With ads disabled and online, 6990 ms gives no jump. The 7000 ms mark starts the theme
        // page with no ad_id extra, because no ad was involved.
        idle(6990);
        assertNull(next());
        idle(10);
        Intent intent = next();
        assertEquals(TabThemeActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getStringExtra("ad_id"));
    }
}
