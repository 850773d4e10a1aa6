package com.bralerix.plugin.manager;

import android.content.Context;

import app.ads.AdHelper;

/**
 * Marks the install guide shown once its exit ad has loaded; a failed first unit is retried once
 * with the default unit.
 */
class ShowCallback implements AdHelper.AdCallback {
    final InstallGuide guide;
    final Context context;
    /**
     * Limits the fallback to one attempt. If the default unit also fails, the chain ends.
     */
    private boolean retried;

    ShowCallback(InstallGuide guide, Context context) {
        this.guide = guide;
        this.context = context;
    }

    @Override
    public void onAdLoaded(Object ad) {
        guide.setGuideShown(true);
        guide.recordShowHistory(context);
    }

    @Override
    public void onAdFailed(String error) {
        if (!retried) {
            retried = true;
            // This callback is reused, so a load from the default unit also marks the guide shown.
            AdManager.getInstance().loadAd(context, guide.exitDefaultType, this);
        }
    }

    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onLoadStart() {
    }
}
