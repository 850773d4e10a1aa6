/*
 * Handles the outcome for the OpenAdManager's second slot by writing into the manager's shared
 * fields. A load marks the slot loaded and records its unit id under key "2" in adIds. When more
 * than 3000 ms have passed since loading began, it also reports the load and hands the ad to the
 * manager's listener. A failure marks the slot failed, and a late one may deliver the default
 * slot's ad or report overall failure.
 */
package app.ads;

import com.ikeyboard.theme.wolf.night.R;
import com.bralerix.plugin.manager.App;

import java.util.HashMap;

class AdSlotTwoListener implements AdHelper.AdCallback {
    final OpenAdManager manager;

    AdSlotTwoListener(OpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(Object ad) {
        String id;
        this.manager.secondAd = ad;
        if (this.manager.slotSecond != null) {
            this.manager.slotSecond.setState(1);
        }
        if (this.manager.slotSecond != null) {
            id = this.manager.slotSecond.getAdUnitId();
        } else {
            id = "";
        }
        if (this.manager.adIds == null) {
            this.manager.adIds = new HashMap<>();
        }
        // Key "2" shows the second slot produced an ad, which keeps tryFinish from reporting
        // overall failure.
        this.manager.adIds.put("2", id);
        long duration = System.currentTimeMillis() - this.manager.lastLoadTime;
        // Within the first 3000 ms the ad is only kept in secondAd and adIds; a load that finishes
        // at 3500 ms is reported and delivered right here.
        if (duration > 3000) {
            this.manager.reportLoaded(id, "2");
            if (this.manager.listener != null) {
                this.manager.listener.onSlotLoaded(ad, id);
            }
        }
        this.manager.tryFinish();
    }

    @Override
    public void onAdFailed(String msg) {
        if (this.manager.slotSecond != null) {
            this.manager.slotSecond.setState(2);
        }
        long duration = System.currentTimeMillis() - this.manager.lastLoadTime;
        if (duration > 3000) {
            // A late failure acts only when the first slot has failed too: a loaded default slot
            // is delivered, a failed one ends in onSlotFailed, and a still-pending one leads to
            // nothing.
            if (this.manager.slotFirst != null && this.manager.slotFirst.getState() == 2 && this.manager.slotDefault != null) {
                String adUnitId;
                if (this.manager.slotDefault.getState() == 1) {
                    if (this.manager.slotDefault != null) {
                        adUnitId = this.manager.slotDefault.getAdUnitId();
                    } else {
                        adUnitId = "";
                    }
                    this.manager.reportLoaded(adUnitId, "3");
                    if (this.manager.listener != null) {
                        this.manager.listener.onSlotLoaded(this.manager.thirdAd, adUnitId);
                    }
                } else if (this.manager.slotDefault.getState() == 2) {
                    this.manager.reportLoaded(App.getContext().getString(R.string.banner_ad_unit_id), "3");
                    if (this.manager.listener != null) {
                        this.manager.listener.onSlotFailed(msg);
                    }
                }
            }
        } else {
            // Early failures count toward tryFinish; late failures do not.
            this.manager.tryFinish();
        }
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onLoadStart() {
    }
}
