/*
 * Preloads three interstitial unit ids for the apply placement, each through its own callback, and
 * keeps one fallback unit for repeated errors. reloadAll resets the error counter to 3 and
 * requests all three. Each onErrorExhausted call counts one error, and the call that brings the
 * count to zero requests the unit configured for Native_Theme_Apply. nextApplyAdId hands out unit
 * ids by priority from markers in applyAdTypes.
 */
package app.ads;

import android.util.Log;

import com.ikeyboard.theme.wolf.night.R;
import com.bralerix.plugin.manager.App;
import com.bralerix.plugin.manager.AdUnitManager;
import lib.app.config.ads.AdPlacement;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class ApplyAdLoader {
    /**
     * Markers keyed "1", "2" and "3" stand for the first, second and default unit ids; each is
     * removed when handed out.
     */
    HashMap<String, String> applyAdTypes = new HashMap<>();
    /**
     * Starts at 3, one count per unit id that reloadAll requests.
     */
    private AtomicInteger errorCount = new AtomicInteger(3);
    String firstAdId = App.getContext().getString(R.string.admob_native_id_theme_apply_1);
    String secondAdId = App.getContext().getString(R.string.admob_native_id_theme_apply_2);
    String defaultAdId = App.getContext().getString(R.string.admob_native_id_theme_apply);

    private ApplyAdLoader() {
    }

    private static class SingletonHolder {
        private static final ApplyAdLoader instance = new ApplyAdLoader();
    }

    public static ApplyAdLoader getInstance() {
        return SingletonHolder.instance;
    }

    private void loadFirstAd() {
        AdHelper.getInstance().preloadInterstitial(App.getContext(), "apply", this.firstAdId, false, new FirstApplyCallback(this));
    }

    private void loadSecondAd() {
        AdHelper.getInstance().preloadInterstitial(App.getContext(), "apply", this.secondAdId, false, new SecondApplyCallback(this));
    }

    private void loadDefaultAd() {
        AdHelper.getInstance().preloadInterstitial(App.getContext(), "apply", this.defaultAdId, false, new DefaultApplyCallback(this));
    }

    /**
     * Checks markers in the order 1, 2, 3 and consumes the first one found. With markers 2 and 3
     * present, one call returns secondAdId and the next returns defaultAdId; with no markers it
     * returns null.
     */
    public String nextApplyAdId() {
        if (this.applyAdTypes.containsKey("1")) {
            Log.d("ApplyAdLoader", "applyAdType = 1");
            this.applyAdTypes.remove("1");
            return this.firstAdId;
        } else if (this.applyAdTypes.containsKey("2")) {
            Log.d("ApplyAdLoader", "applyAdType = 2");
            this.applyAdTypes.remove("2");
            return this.secondAdId;
        } else if (!this.applyAdTypes.containsKey("3")) {
            return null;
        } else {
            Log.d("ApplyAdLoader", "applyAdType = 3");
            this.applyAdTypes.remove("3");
            return this.defaultAdId;
        }
    }

    public void reloadAll() {
        this.errorCount.set(3);
        loadFirstAd();
        loadSecondAd();
        loadDefaultAd();
    }

    /**
     * Counts 3, 2, 1, 0, and only the call that reaches 0 requests the fallback; later calls go
     * negative and trigger nothing until reloadAll resets the count.
     */
    final void onErrorExhausted() {
        int current = this.errorCount.decrementAndGet();
        Log.d("ApplyAdLoader", "errorCount = " + current);
        if (current == 0) {
            AdHelper.getInstance().preloadInterstitial(App.getContext(), "apply", AdUnitManager.getInstance().getAdUnitId(AdPlacement.Native_Theme_Apply.ordinal()), false, new ApplyAdErrorCallback(this));
        }
    }
}
