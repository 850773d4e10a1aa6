/*
 * Handles the outcome for the OpenAdManager's default slot, the third one started, by writing into
 * the manager's shared fields. A load marks the slot loaded and records its unit id under key "3"
 * in adIds. When more than 3000 ms have passed since loading began, it also reports the load and
 * passes the ad to the manager's listener. A failure marks the slot failed, and a late one may
 * deliver the second slot's ad or report overall failure.
 */
package app.ads;

import com.ikeyboard.theme.wolf.night.R;
import com.bralerix.plugin.manager.App;

import java.util.HashMap;

class AdSlotThreeListener implements AdHelper.AdCallback {
    final OpenAdManager manager;

    AdSlotThreeListener(OpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(Object ad) {
        String id;
        this.manager.thirdAd = ad;
        if (this.manager.slotDefault != null) {
            this.manager.slotDefault.setState(1);
        }
        if (this.manager.slotDefault != null) {
            id = this.manager.slotDefault.getAdUnitId();
        } else {
            id = "";
        }
        if (this.manager.adIds == null) {
            this.manager.adIds = new HashMap<>();
        }
        // Key "3" shows the default slot produced an ad; tryFinish reports overall failure only
        // while adIds is still empty.
        this.manager.adIds.put("3", id);
        long duration = System.currentTimeMillis() - this.manager.lastLoadTime;
        // Within the first 3000 ms the ad is only kept in thirdAd and adIds; a load that finishes
        // at 4200 ms is reported and delivered right here.
        if (duration > 3000) {
            this.manager.reportLoaded(id, "3");
            if (this.manager.listener != null) {
                this.manager.listener.onSlotLoaded(ad, id);
            }
        }
        this.manager.tryFinish();
    }

    @Override
    public void onAdFailed(String msg) {
        if (this.manager.slotDefault != null) {
            this.manager.slotDefault.setState(2);
        }
        long duration = System.currentTimeMillis() - this.manager.lastLoadTime;
        if (duration > 3000) {
            // A late failure acts only when the first slot has failed too: a loaded second slot is
            // delivered instead, a failed one ends in onSlotFailed, and a still-pending one leads
            // to nothing.
            if (this.manager.slotFirst != null && this.manager.slotFirst.getState() == 2 && this.manager.slotSecond != null) {
                String adUnitId;
                if (this.manager.slotSecond.getState() == 1) {
                    if (this.manager.slotSecond != null) {
                        adUnitId = this.manager.slotSecond.getAdUnitId();
                    } else {
                        adUnitId = "";
                    }
                    this.manager.reportLoaded(adUnitId, "2");
                    if (this.manager.listener != null) {
                        this.manager.listener.onSlotLoaded(this.manager.secondAd, adUnitId);
                    }
                } else if (this.manager.slotSecond.getState() == 2) {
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
