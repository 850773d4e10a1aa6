/*
 * Robolectric tests for OpenAdManager, which loads three ad slots for the "splash" screen and
 * reports a single result to its LoadListener. The tests call the slot callbacks by hand and move
 * the clock to check the 3000 ms window: slot one wins over a loaded slot two, slot two wins over
 * slot three, loads after the window go out at once, and failures fall back to a loaded slot or
 * end in one failure. Results are recorded as "ad id" or "failed message".
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ikeyboard.theme.wolf.night.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.ads.admob.AdConfig;

import static com.bralerix.plugin.manager.AppTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.ads")
public class OpenAdManagerTest implements OpenAdManager.LoadListener {
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    private final OpenAdManager manager = new OpenAdManager("splash");
    /**
     * Units in slot order: index 0 is slot one, 1 is slot two, and 2 is the default third slot.
     */
    private final String[] units = {app.getString(R.string.banner_ad_unit_id_1), app.getString(R.string.banner_ad_unit_id_2), app.getString(R.string.banner_ad_unit_id)};
    private AdHelper.AdCallback first;
    private AdHelper.AdCallback second;
    private AdHelper.AdCallback third;

    @Override
    public void onSlotLoaded(Object ad, String id) {
        results.add(ad + " " + id);
    }

    @Override
    public void onSlotFailed(String message) {
        results.add("failed " + message);
    }

    @After
    public void reset() {
        AdHelper.interstitialAds.clear();
        AdConfig.enabled = true;
    }

    /**
     * Starts with every slot's unit already loading elsewhere, so only the test's calls answer.
     */
    private void startHeld() {
        for (String unit : units) {
            InterstitialAd held = new InterstitialAd(app);
            held.setAdUnitId(unit);
            held.loadAd(new AdRequest.Builder().build());
            AdHelper.interstitialAds.put(unit, held);
        }
        manager.setListener(this);
        manager.start();
        // The callbacks are built after start and bound to the same manager, so calling them feeds
        // answers to slots one, two and three.
        first = new AdLoadCallback(manager);
        second = new AdSlotTwoListener(manager);
        third = new AdSlotThreeListener(manager);
    }

    private void advance(long millis) {
        // Moves the system clock without running looper tasks, so elapsed-time checks see the
        // delay while due callbacks wait for the next idle.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
    }

    @Test
    public void primaryAdReachesListenerFirstAndOnce() {
        manager.setListener(this);
        manager.start();
        // With no held units the real loads run, and five seconds of looper time leave exactly one
        // result, from slot one.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, results.size());
        assertTrue(results.get(0).endsWith(" " + units[0]));
        assertTrue(logged("open_ad_loaded"));
    }

    @Test
    public void backupLoadedInWindowIsHandedOutAt3000Ms() {
        startHeld();
        first.onAdFailed("no fill");
        third.onAdLoaded("ad3");
        second.onAdLoaded("ad2");
        // Slot three loaded first, yet nothing is reported before 3000 ms, and at 3000 ms slot
        // two's ad is chosen.
        ShadowLooper.idleMainLooper(2999, TimeUnit.MILLISECONDS);
        assertTrue(results.isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("ad2 " + units[1]), results);
    }

    @Test
    public void lateLoadIsHandedOutAtOnceAndPrimaryWinsOverTimeout() {
        startHeld();
        // Past the window, a load is handed out at once, without idling the looper.
        advance(3001);
        third.onAdLoaded("ad3");
        assertEquals(Arrays.asList("ad3 " + units[2]), results);

        results.clear();
        // A second instance brings its own manager, so this run starts fresh.
        OpenAdManagerTest other = new OpenAdManagerTest();
        other.startHeld();
        other.second.onAdLoaded("ad2");
        other.first.onAdLoaded("ad1");
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("ad1 " + units[0]), other.results);
    }

    @Test
    public void lateFailuresFallBackToLoadedSlotThenFail() {
        startHeld();
        first.onAdFailed("no fill");
        second.onAdLoaded("ad2");
        // Slot three failing after the window hands out the ad that slot two had already loaded.
        advance(3001);
        third.onAdFailed("no fill");
        assertEquals(Arrays.asList("ad2 " + units[1]), results);

        results.clear();
        // With slot two's state set to 2, each further slot failure is passed on as its own
        // failure.
        manager.slotSecond.setState(2);
        first.onAdFailed("late");
        assertEquals(Arrays.asList("failed late"), results);
        second.onAdFailed("late two");
        assertEquals(Arrays.asList("failed late", "failed late two"), results);
        // Without a second slot, a slot-one failure is reported directly.
        manager.slotSecond = null;
        first.onAdFailed("no second");
        assertEquals("failed no second", results.get(2));
    }

    @Test
    public void allThreeFailingEarlyFailOnce() {
        AdConfig.enabled = false;
        manager.setListener(this);
        manager.start();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Disabled ads make every slot fail, and the listener hears once, with a null message.
        assertEquals(Arrays.asList("failed null"), results);
    }

    @Test
    public void nothingReachesListenerAfterRelease() {
        startHeld();
        second.onAdLoaded("ad2");
        // Release comes while slot two holds an ad and the window is still open.
        manager.release();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        first.onAdLoaded("ad1");
        third.onAdLoaded("ad3");
        // Neither the pending window timeout nor the later loads reach the listener.
        assertTrue(results.isEmpty());
    }
}
