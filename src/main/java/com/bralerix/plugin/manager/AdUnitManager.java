/*
 * Turns AdPlacement ordinals into ad unit id strings read from the app resources.
 */
package com.bralerix.plugin.manager;

import com.ikeyboard.theme.wolf.night.R;

/**
 * Ad unit ids by AdPlacement ordinal.
 */
public class AdUnitManager {
    private static final AdUnitManager instance = new AdUnitManager();
    /**
     * Index i holds the id for the AdPlacement with ordinal i, so a new placement needs its id at
     * the same position; a larger ordinal throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] adUnitIds = {R.string.admob_native_id_guide_exit,
            R.string.admob_native_id_guide_exit_default, R.string.admob_native_id_theme_apply};

    public static AdUnitManager getInstance() {
        return instance;
    }

    public String getAdUnitId(int placementOrdinal) {
        return App.getContext().getString(adUnitIds[placementOrdinal]);
    }
}
