/*
 * Tests InstallGuide's show bookkeeping and its dialogs. The guide stores its history in
 * preferences as "count|firstShowMillis". The tests check the at-most-two-shows-per-day rule, the
 * exact day boundary, recovery from malformed history, the effect of the guideEnabled and
 * exitGuideEnabled switches, and the order of callbacks in the install dialog. The singleton's
 * shown flag and the static config switches are reset after each test.
 */
package com.bralerix.plugin.manager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ikeyboard.theme.wolf.night.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.ads.admob.AdConfig;
import lib.app.config.AppConfig;
import lib.base.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InstallGuideTest {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long DAY = 86400000L;
    private final Context app = RuntimeEnvironment.getApplication();
    private final InstallGuide guide = InstallGuide.getInstance();

    @After
    public void reset() {
        guide.setGuideShown(false);
        AdConfig.enabled = true;
        AppConfig.guideEnabled = true;
        AppConfig.exitGuideEnabled = true;
    }

    private String history() {
        return PrefsHelper.getPrefs(app).getString("key_install_page_show_history", null);
    }

    private void setHistory(String history) {
        PrefsHelper.getPrefs(app).edit().putString("key_install_page_show_history", history).commit();
    }

    @Test
    public void loadedExitAdMarksGuideShownAndRecordsShow() {
        guide.showGuide(app);
        ShadowLooper.idleMainLooper();
        assertTrue(guide.isGuideShown());
        assertTrue(history().startsWith("1|"));
    }

    @Test
    public void failedExitAdTriesDefaultUnitOnceThenStops() {
        // A failed exit ad still ends with the guide marked shown once the looper runs. Later,
        // with ads disabled, showGuide leaves it unshown and the history still holds a single
        // show.
        new ShowCallback(guide, app).onAdFailed("no fill");
        ShadowLooper.idleMainLooper();
        assertTrue(guide.isGuideShown());

        guide.setGuideShown(false);
        AdConfig.enabled = false;
        guide.showGuide(app);
        assertFalse(guide.isGuideShown());
        assertTrue(history().startsWith("1|"));
    }

    @Test
    public void showsAtMostTwiceWithinADayOfTheFirstShow() {
        assertTrue(guide.shouldShowGuide(app));
        guide.recordShowHistory(app);
        long first = Long.parseLong(history().split("\\|")[1]);
        assertTrue(guide.shouldShowGuide(app));
        guide.recordShowHistory(app);
        // The second show bumps the count to 2 but keeps the first timestamp, and a count of 2
        // then blocks further shows.
        assertEquals("2|" + first, history());
        assertFalse(guide.shouldShowGuide(app));

        setHistory("1|" + first);
        // The interval check is strictly greater than one day: it is false at exactly first + DAY
        // and true one millisecond later.
        assertFalse(guide.isIntervalElapsed(app, first + DAY));
        assertTrue(guide.isIntervalElapsed(app, first + DAY + 1));
        // A single show that is just over a day old still makes shouldShowGuide return false.
        setHistory("1|" + (System.currentTimeMillis() - DAY - 1000));
        assertFalse(guide.shouldShowGuide(app));

        guide.clearShowHistory(app);
        assertTrue(guide.shouldShowGuide(app));
    }

    @Test
    public void malformedHistoryAllowsShowAndRestarts() {
        // A non-numeric count allows a show. A non-numeric time counts as elapsed even at time 0.
        // Recording after the malformed "|123" restarts the history at "1|" with a new timestamp.
        setHistory("x|123");
        assertTrue(guide.shouldShowGuide(app));
        setHistory("1|abc");
        assertTrue(guide.isIntervalElapsed(app, 0));
        setHistory("|123");
        assertTrue(guide.shouldShowGuide(app) && guide.isIntervalElapsed(app, 0));
        guide.recordShowHistory(app);
        assertTrue(history().startsWith("1|") && !history().equals("1|123"));
    }

    @Test
    public void switchesTurnGuideAndExitDialogOff() {
        guide.setGuideShown(true);
        setHistory("2|" + System.currentTimeMillis());
        // With guideEnabled off, shouldShowGuide is true despite the "2|now" history, and
        // isGuideShown reports false even though it was set true.
        AppConfig.guideEnabled = false;
        assertTrue(guide.shouldShowGuide(app));
        assertFalse(guide.isGuideShown());

        // With exitGuideEnabled off, showGuide records nothing, so the history keeps its "2|"
        // count, and createExitDialog returns null.
        AppConfig.exitGuideEnabled = false;
        guide.showGuide(app);
        ShadowLooper.idleMainLooper();
        assertEquals("2|", history().substring(0, 2));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(guide.createExitDialog(activity, null, null, null, null));
    }

    @Test
    public void installDialogWiresButtonsAndText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicks = new ArrayList<>();
        Dialog dialog = guide.createInstallDialog(activity, null, d -> clicks.add("dismiss"), v -> clicks.add("icon"),
                v -> clicks.add("get"), v -> clicks.add("close"), R.string.tap_to_install_kika);
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.tap_to_install_kika), ((TextView) dialog.findViewById(R.id.guide_install_text)).getText().toString());
        for (int id : new int[]{R.id.guide_install_img, R.id.btn_get, R.id.btn_close}) {
            dialog.findViewById(id).performClick();
        }
        // The dismiss listener runs only after the main looper is idled, so it lands last, after
        // the three clicks.
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        assertEquals("[icon, get, close, dismiss]", clicks.toString());
    }
}
