/*
 * Handles load results for the first of up to three ad slots held by an OpenAdManager and decides
 * what the manager's listener is told. A load stores the ad, gives the first slot state 1, reports
 * it under key "1", clears the manager's handler and passes the ad on. A failure gives the slot
 * state 2. If more than 3000 ms have passed since lastLoadTime, it falls back to the second slot
 * and then the default slot, using whichever one already has state 1. A load always ends in
 * tryFinish, and so does a failure that comes within 3000 ms.
 */
package app.ads;

import com.ikeyboard.theme.wolf.night.R;
import com.bralerix.plugin.manager.App;

import java.util.HashMap;

class AdLoadCallback implements AdHelper.AdCallback {
        final OpenAdManager manager;

        AdLoadCallback(OpenAdManager openAdManager) {
            this.manager = openAdManager;
        }

        @Override
        public void onAdLoaded(Object ad) {
            // Stored before any check so tryFinish and later callers see the ad even when no
            // listener is attached.
            manager.firstAd = ad;
            if (manager.slotFirst != null) {
                manager.slotFirst.setState(1);
            }
            // With no first slot, the id is an empty string, and that empty id is still reported
            // and passed to the listener.
            String adId = manager.slotFirst != null ? manager.slotFirst.getAdUnitId() : "";
            manager.reportLoaded(adId, "1");
            if (manager.listener != null) {
                if (manager.adIds == null) {
                    manager.adIds = new HashMap<>();
                }
                manager.adIds.put("1", adId);
                if (manager.handler != null) {
                    // Every queued callback and message on the manager's handler is dropped, so
                    // none of them runs after the listener has been given this ad.
                    manager.handler.removeCallbacksAndMessages(null);
                }
                manager.listener.onSlotLoaded(ad, adId);
            }
            manager.tryFinish();
        }

        @Override
        public void onAdFailed(String error) {
            if (manager.slotFirst != null) {
                manager.slotFirst.setState(2);
            }
            // Example: a failure 1200 ms after lastLoadTime goes straight to tryFinish. A failure
            // at 3500 ms tries the fallback slots instead. If neither fallback slot exists, or the
            // default slot has neither state 1 nor state 2, nothing more happens.
            if (System.currentTimeMillis() - manager.lastLoadTime > 3000L) {
                if (manager.slotSecond != null || manager.slotDefault != null) {
                    String adUnitId = "";
                    if (manager.slotSecond != null && manager.slotSecond.getState() == 1) {
                        if (manager.slotSecond != null) {
                            adUnitId = manager.slotSecond.getAdUnitId();
                        }
                        manager.reportLoaded(adUnitId, "2");
                        if (manager.listener != null) {
                            manager.listener.onSlotLoaded(manager.secondAd, adUnitId);
                        }
                    } else if (manager.slotDefault != null) {
                        if (manager.slotDefault.getState() == 1) {
                            if (manager.slotDefault != null) {
                                adUnitId = manager.slotDefault.getAdUnitId();
                            }
                            manager.reportLoaded(adUnitId, "3");
                            if (manager.listener != null) {
                                manager.listener.onSlotLoaded(manager.thirdAd, adUnitId);
                            }
                        } else if (manager.slotDefault.getState() == 2) {
                            // When the default slot has also failed, the report uses the banner
                            // unit id from resources instead of a slot id, and only then does the
                            // listener hear the failure.
                            manager.reportLoaded(App.getContext().getString(R.string.banner_ad_unit_id), "3");
                            if (manager.listener != null) {
                                manager.listener.onSlotFailed(error);
                            }
                        }
                    }
                }
            } else {
                manager.tryFinish();
            }
        }

        @Override
        public void onAdDismissed() {
        }

        @Override
        public void onLoadStart() {
        }
    }
