package app.ads;

/**
 * At the end of the 3000 ms window, hands the listener the best slot already loaded.
 */
class LoadTimeoutTask implements Runnable {
    final OpenAdManager manager;

    LoadTimeoutTask(OpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.listener == null || manager.adIds == null) {
            return;
        }
        // Slot priority follows index order: "1", then "2", then "3". keys[i] pairs with ads[i].
        String[] keys = {"1", "2", "3"};
        Object[] ads = {manager.firstAd, manager.secondAd, manager.thirdAd};
        for (int i = 0; i < keys.length; i++) {
            String id = manager.adIds.get(keys[i]);
            if (id != null) {
                manager.reportLoaded(id, keys[i]);
                manager.listener.onSlotLoaded(ads[i], id);
                // Only the first loaded slot is reported. If none loaded, nothing is.
                return;
            }
        }
    }
}
