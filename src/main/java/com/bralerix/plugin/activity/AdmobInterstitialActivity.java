/*
 * Full-screen activity that displays a native ad.
 */
package com.bralerix.plugin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.ads.AdDisplayHelper;

import com.ikeyboard.theme.wolf.night.R;

/**
 * Shows the native ad that AdDisplayHelper holds full screen; the close button finishes.
 */
public class AdmobInterstitialActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View layout = View.inflate(this, R.layout.activity_admob_interstitial, null);
        // AdDisplayHelper binds the ad it currently holds into the inflated layout. A null result
        // ends the activity at once, before any content is set.
        View adView = AdDisplayHelper.bindNativeAdView(this, AdDisplayHelper.getInstance().getNativeAd(), layout);
        if (adView == null) {
            finish();
            return;
        }
        setContentView(adView);
        // The close button is looked up in the inflated layout, not in the returned ad view.
        layout.findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
