/*
 * Races three interstitial unit ids for one placement and reports a usable ad or a failure to a
 * LoadListener. start creates three slots, records the start time, posts a 3000 ms LoadTimeoutTask
 * and has each slot preload through AdHelper with its own callback. The callbacks share this
 * manager's package-visible fields: each slot's state, the loaded ad objects, adIds for slots that
 * produced an ad, and the result count kept by tryFinish. release stops the timer and clears that
 * state, after which reportLoaded logs nothing and the listener is no longer reachable.
 */
package app.ads;

import android.os.Handler;
import android.text.TextUtils;

import app.ads.tracking.AdEvent.AnalyticsParams;
import app.common.analytics.Analytics;

import com.ikeyboard.theme.wolf.night.R;
import com.bralerix.plugin.manager.App;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class OpenAdManager {
    /**
     * Callback for the first slot; the second and third slots use AdSlotTwoListener and
     * AdSlotThreeListener.
     */
    private AdHelper.AdCallback firstListener = new AdLoadCallback(this);
    /**
     * Maps slot keys such as "2" and "3" to the unit ids of slots that produced an ad; tryFinish
     * reports failure only while it is empty.
     */
    HashMap<String, String> adIds;
    /**
     * Set by startLoadTimer; the slot listeners compare the time elapsed since then with 3000 ms
     * to tell early results from late ones.
     */
    long lastLoadTime;
    LoadListener listener;
    private AtomicInteger loadCount;
    Handler handler;
    Object firstAd = null;
    private String placementId;
    private boolean released = false;
    Object secondAd = null;
    private AdHelper.AdCallback secondListener = new AdSlotTwoListener(this);
    AdSlot slotFirst = null;
    AdSlot slotSecond = null;
    AdSlot slotDefault = null;
    Object thirdAd = null;
    private AdHelper.AdCallback thirdListener = new AdSlotThreeListener(this);

    public interface LoadListener {
        void onSlotFailed(String error);

        void onSlotLoaded(Object ad, String adUnitId);
    }

    /**
     * Holds one unit id and its load state; the three subclasses add nothing and differ only in
     * the unit id the manager gives them.
     */
    abstract static class AdSlot {
        private String adUnitId;
        protected OpenAdManager manager;
        // 0 = not finished, 1 = loaded, 2 = failed
        protected int state;

        public AdSlot(String adUnitId, OpenAdManager mgr) {
            this.state = 0;
            this.adUnitId = adUnitId;
            this.manager = mgr;
        }

        public String getAdUnitId() {
            return this.adUnitId;
        }

        public int getState() {
            return this.state;
        }

        public void loadAd(AdHelper.AdCallback listener, String placementId) {
            AdHelper.getInstance().preloadInterstitial(App.getContext(), placementId, this.adUnitId, false, listener);
        }

        public void setState(int newState) {
            this.state = newState;
        }
    }

    private static class AdSlotFirst extends AdSlot {
        public AdSlotFirst(String adUnitId, OpenAdManager mgr) {
            super(adUnitId, mgr);
        }
    }

    private static class AdSlotSecond extends AdSlot {
        public AdSlotSecond(String adUnitId, OpenAdManager mgr) {
            super(adUnitId, mgr);
        }
    }

    private static class AdSlotDefault extends AdSlot {
        public AdSlotDefault(String adUnitId, OpenAdManager mgr) {
            super(adUnitId, mgr);
        }
    }

    /**
     * Logs open_ad_loaded with the last four characters of the unit id, the time since start and
     * the slot number. A 12-character id logs characters 8 to 11, and ids of four characters or
     * fewer are logged whole. Nothing is logged after release or for an empty id, and any failure
     * is only printed.
     */
    final void reportLoaded(String id, String slot) {
        try {
            if (!this.released && !TextUtils.isEmpty(id)) {
                AnalyticsParams params = new AnalyticsParams();
                if (TextUtils.isEmpty(id) || id.length() <= 4) {
                    params.put("id", id);
                } else {
                    String shortId = id.substring(id.length() - 4);
                    params.put("id", shortId);
                }
                params.put("duration", String.valueOf(System.currentTimeMillis() - this.lastLoadTime));
                params.put("type", slot);
                Analytics.logEvent(App.getContext(), "open_ad_loaded", "duration", params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public OpenAdManager(String placementId) {
        this.placementId = placementId;
        this.adIds = new HashMap<>();
        this.loadCount = new AtomicInteger(0);
    }

    private AdSlot getSlotFirst() {
        if (this.slotFirst == null) {
            this.slotFirst = new AdSlotFirst(App.getContext().getString(R.string.banner_ad_unit_id_1), this);
        }
        return this.slotFirst;
    }

    private AdSlot getSlotDefault() {
        if (this.slotDefault == null) {
            this.slotDefault = new AdSlotDefault(App.getContext().getString(R.string.banner_ad_unit_id), this);
        }
        return this.slotDefault;
    }

    private AdSlot getSlotSecond() {
        if (this.slotSecond == null) {
            this.slotSecond = new AdSlotSecond(App.getContext().getString(R.string.banner_ad_unit_id_2), this);
        }
        return this.slotSecond;
    }

    /**
     * The Handler binds to the calling thread's looper, so start must run on a thread that has
     * one, such as the main thread.
     */
    private void startLoadTimer() {
        this.handler = new Handler();
        this.handler.postDelayed(new LoadTimeoutTask(this), 3000);
        this.lastLoadTime = System.currentTimeMillis();
    }

    /**
     * Called once per counted result; on the third call, with adIds empty and a listener set, it
     * reports failure with a null message. For results loaded, failed, failed the count reaches 3
     * but adIds holds one entry, so nothing is reported. The null checks rebuild state, so calls
     * after release do not throw.
     */
    final void tryFinish() {
        if (this.loadCount == null) {
            this.loadCount = new AtomicInteger(0);
        }
        if (this.adIds == null) {
            this.adIds = new HashMap<>();
        }
        if (this.loadCount.incrementAndGet() == 3 && this.adIds.isEmpty() && this.listener != null) {
            this.listener.onSlotFailed(null);
        }
    }

    /**
     * Removing pending messages keeps the timeout from firing after release. Loads already started
     * in AdHelper continue, and their callbacks then find null slots and no listener.
     */
    public void release() {
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        this.adIds = null;
        this.listener = null;
        this.slotFirst = null;
        this.slotSecond = null;
        this.slotDefault = null;
        this.loadCount = null;
        this.released = true;
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    /**
     * Slots are created on the first call and reused afterwards. The timer starts before any
     * request, so every result's elapsed time is measured from the same moment.
     */
    public void start() {
        this.slotFirst = getSlotFirst();
        this.slotSecond = getSlotSecond();
        this.slotDefault = getSlotDefault();
        startLoadTimer();
        this.slotFirst.loadAd(this.firstListener, this.placementId);
        this.slotSecond.loadAd(this.secondListener, this.placementId);
        this.slotDefault.loadAd(this.thirdListener, this.placementId);
    }
}
