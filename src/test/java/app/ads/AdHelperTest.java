/*
 * Robolectric tests for the ad helpers: interstitial and native caching, failure on an empty unit
 * or disabled ads, full-screen display of the preloaded native ad through InterstitialManager, and
 * the order in which ApplyAdLoader hands out apply ad ids. The test class is itself the ad
 * callback and apply listener, so every answer lands in events in the order it arrives, and
 * assertions read it by index. Static caches and flags are reset after each test.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.bralerix.plugin.activity.AdmobBrandInterstitialAcitivity;
import com.bralerix.plugin.activity.AdmobInterstitialActivity;
import com.bralerix.plugin.manager.InterstitialManager;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.ikeyboard.theme.wolf.night.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.admob.AdConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest implements AdHelper.AdCallback, ApplyListener {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AdHelper helper = AdHelper.getInstance();
    private final ApplyAdLoader loader = ApplyAdLoader.getInstance();
    private final String unit = "unit-a";
    /**
     * Loaded ads go in as objects and other callbacks as fixed strings, so positions show the
     * order of the answers.
     */
    private final List<Object> events = new ArrayList<>();

    @Override
    public void onAdDismissed() {
        events.add("dismissed");
    }

    @Override
    public void onAdFailed(String str) {
        events.add("failed");
    }

    @Override
    public void onAdLoaded(Object obj) {
        events.add(obj);
    }

    @Override
    public void onLoadStart() {
        events.add("start");
    }

    @Override
    public void onApplyAdLoaded(Object ad) {
        events.add("apply loaded");
    }

    @Override
    public void onApplyAdFailed(String message) {
        events.add("apply failed");
    }

    /**
     * The helpers keep static state, so without this reset one test's cached ads, ids or shown
     * flag would carry into the next.
     */
    @After
    public void reset() {
        AdConfig.enabled = true;
        AdHelper.interstitialAds.clear();
        AdHelper.nativeAds.clear();
        loader.applyAdTypes.clear();
        loader.firstAdId = app.getString(R.string.admob_native_id_theme_apply_1);
        loader.secondAdId = app.getString(R.string.admob_native_id_theme_apply_2);
        loader.defaultAdId = app.getString(R.string.admob_native_id_theme_apply);
        InterstitialManager.adState = null;
    }

    @Test
    public void interstitialLoadsIsCachedShownOnceAndReloaded() {
        helper.preloadInterstitial(app, "apply", unit, false, this);
        // A load finishes only when the main looper runs, so the ad lands at index 1, after the
        // "start" entry.
        ShadowLooper.idleMainLooper();
        InterstitialAd ad = (InterstitialAd) events.get(1);
        assertEquals("start", events.get(0));
        // A second preload for the cached unit answers at once with the same object and adds no
        // "start", so index 2 is the ad.
        helper.preloadInterstitial(app, "apply", unit, false, this);
        assertSame(ad, events.get(2));
        assertTrue(helper.showInterstitial(unit));
        // Once shown, the interstitial is no longer available for that unit.
        assertFalse(helper.showInterstitial(unit));

        // The ad is put back so reloadInterstitial has something to reload; it starts loading at
        // once and is loaded after the looper runs.
        AdHelper.interstitialAds.put(unit, ad);
        AdHelper.reloadInterstitial(unit);
        assertTrue(ad.isLoading());
        ShadowLooper.idleMainLooper();
        assertTrue(helper.isInterstitialLoaded(unit));
    }

    @Test
    public void emptyUnitOrDisabledAdsFailAtOnce() {
        helper.preloadInterstitial(app, "apply", "", false, this);
        helper.loadNativeAd(app, "guide", "", this, false);
        AdConfig.enabled = false;
        helper.preloadInterstitial(app, "apply", unit, false, this);
        helper.loadNativeAd(app, "guide", unit, this, false);
        // All four calls fail synchronously, with no "start" and no looper idling.
        assertEquals(Arrays.asList("failed", "failed", "failed", "failed"), events);
        assertFalse(helper.showInterstitial(unit));
    }

    @Test
    public void nativeAdIsCachedGivesViewsForBothFormatsAndIsDestroyed() {
        helper.loadNativeAd(app, "guide", unit, this, false);
        ShadowLooper.idleMainLooper();
        // Native loads report no "start", so the ad is the first event.
        NativeAd ad = (NativeAd) events.get(0);
        helper.loadNativeAd(app, "guide", unit, this, false);
        assertSame(ad, events.get(1));
        // The loaded ad is an app-install ad, so createAdView builds an install view that shows
        // its headline.
        NativeAppInstallAdView installView = (NativeAppInstallAdView) helper.createAdView(app, ad);
        assertEquals("Sample app", ((TextView) installView.findViewById(R.id.nativeAdTitle)).getText().toString());
        NativeContentAd content = new NativeContentAd("News", "Body", "Open", new ColorDrawable());
        NativeContentAdView contentView = (NativeContentAdView) helper.createAdView(app, content);
        assertEquals("Open", ((TextView) contentView.findViewById(R.id.nativeAdCallToAction)).getText().toString());
        // An object that is not an ad gives null instead of a view.
        assertNull(helper.createAdView(app, "not an ad"));
        helper.destroyNativeAd(unit);
        assertNull(helper.getNativeAd(unit));
    }

    @Test
    public void preloadedNativeAdIsShownFullScreenOnce() {
        // No load is called here; running the main looper is enough for a native ad to reach
        // AdDisplayHelper.
        ShadowLooper.idleMainLooper();
        assertTrue(InterstitialManager.getInstance().isAdReady());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(InterstitialManager.getInstance().showAd(host, false));
        // showAd starts the plain ad activity from the host; the test builds that activity from
        // the intent to check its content.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(AdmobInterstitialActivity.class.getName(), intent.getComponent().getClassName());
        Activity adActivity = Robolectric.buildActivity(AdmobInterstitialActivity.class, intent).setup().get();
        assertEquals("Sample app", ((TextView) adActivity.findViewById(R.id.nativeAdTitle)).getText().toString());
        // Closing finishes the activity, and adState now blocks further shows of either kind.
        adActivity.findViewById(R.id.btn_close).performClick();
        assertTrue(adActivity.isFinishing());
        assertFalse(InterstitialManager.getInstance().isAdReady());
        assertFalse(InterstitialManager.getInstance().showAd(null, true));

        // Clearing adState makes the same ad showable again; with a null activity, the branded
        // activity starts from the application context.
        InterstitialManager.adState = null;
        assertTrue(InterstitialManager.getInstance().showAd(null, true));
        assertEquals(AdmobBrandInterstitialAcitivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applyAdsAreHandedOutInOrderOnceEachAndFallBackAfterThreeFailures() {
        // The test registers itself as apply listener before reloadAll starts the loads.
        AdDisplayHelper.loadApplyAd(this);
        loader.reloadAll();
        ShadowLooper.idleMainLooper();
        assertTrue(events.contains("apply loaded"));
        // Ids come out first, second, then default, and then null: each one is handed out once.
        assertEquals(Arrays.asList(loader.firstAdId, loader.secondAdId, loader.defaultAdId, null),
                Arrays.asList(loader.nextApplyAdId(), loader.nextApplyAdId(), loader.nextApplyAdId(), loader.nextApplyAdId()));

        // With every id empty the loads fail, and applyAdTypes ends up holding only key 3.
        loader.firstAdId = loader.secondAdId = loader.defaultAdId = "";
        loader.reloadAll();
        ShadowLooper.idleMainLooper();
        assertEquals("[3]", loader.applyAdTypes.keySet().toString());
    }
}
