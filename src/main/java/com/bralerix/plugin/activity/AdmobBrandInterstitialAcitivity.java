package com.bralerix.plugin.activity;

/**
 * The same ad screen in the brand look (its theme in the manifest).
 */
public class AdmobBrandInterstitialAcitivity extends AdmobInterstitialActivity {
}
