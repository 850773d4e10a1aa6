package app.ads;

import com.ikeyboard.theme.wolf.night.R;
import com.bralerix.plugin.manager.App;

import java.util.HashMap;

/**
 * Receives results for the primary open-ad unit and decides whether the listener gets that ad, a
 * backup ad that already loaded, or a failure.
 */
class AdLoadCallback implements AdHelper.AdCallback {
        final OpenAdManager manager;

        AdLoadCallback(OpenAdManager openAdManager) {
            this.manager = openAdManager;
        }

        @Override
        public void onAdLoaded(Object obj) {
            // Stored before any check so finishLoad and later callers see the ad even when no
            // listener is attached.
            manager.loadedAd = obj;
            if (manager.primaryUnit != null) {
                manager.primaryUnit.setStatus(1);
            }
            String str = "";
            // Falls back to an empty id when there is no primary unit, so logging and the listener
            // never get null.
            String adId = manager.primaryUnit != null ? manager.primaryUnit.getUnitId() : str;
            manager.logAdResult(adId, "1");
            if (manager.listener != null) {
                if (manager.loadedIds == null) {
                    manager.loadedIds = new HashMap<>();
                }
                manager.loadedIds.put("1", adId);
                // Clears every pending timeout message first, so a late timeout cannot report
                // after the ad is delivered.
                if (manager.timeoutHandler != null) {
                    manager.timeoutHandler.removeCallbacksAndMessages(null);
                }
                manager.listener.onAdLoaded(obj, adId);
            }
            manager.finishLoad();
        }

        @Override
        public void onAdFailed(String str) {
            if (manager.primaryUnit != null) {
                manager.primaryUnit.setStatus(2);
            }
            // Only after more than 3000 ms from start does a failure hand over to the secondary or
            // fallback unit; an earlier failure just ends the load.
            if (System.currentTimeMillis() - manager.startTime > 3000L) {
                if (manager.secondaryUnit != null) {
                    String str2 = "";
                    // Status 1 means that unit already loaded, so its stored ad is delivered in
                    // place of the failed primary.
                    if (manager.secondaryUnit.getStatus() == 1) {
                        if (manager.secondaryUnit != null) {
                            str2 = manager.secondaryUnit.getUnitId();
                        }
                        manager.logAdResult(str2, "2");
                        if (manager.listener != null) {
                            manager.listener.onAdLoaded(manager.secondaryAd, str2);
                        }
                    } else if (manager.fallbackUnit != null) {
                        if (manager.fallbackUnit.getStatus() == 1) {
                            if (manager.fallbackUnit != null) {
                                str2 = manager.fallbackUnit.getUnitId();
                            }
                            manager.logAdResult(str2, "3");
                            if (manager.listener != null) {
                                manager.listener.onAdLoaded(manager.fallbackAd, str2);
                            }
                        } else if (manager.fallbackUnit.getStatus() == 2) {
                            manager.logAdResult(App.getContext().getString(R.string.banner_ad_unit_id), "3");
                            if (manager.listener != null) {
                                manager.listener.onAdFailed(str);
                            }
                        }
                    }
                }
            } else {
                // An early failure leaves the listener uncalled.
                manager.finishLoad();
            }
        }

        @Override
        public void onAdDismissed() {
        }

        @Override
        public void onAdClicked() {
        }
    }
