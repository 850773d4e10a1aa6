/*
 * Loads, caches and shows AdMob interstitial and native ads, keyed by ad unit id in two static
 * concurrent maps shared by every caller. preloadInterstitial and loadNativeAd first answer from
 * those maps when an ad for the unit id is already there. Otherwise they send a request whose
 * outcome goes to listener classes built from this helper, the unit id and the caller's
 * AdCallback. showInterstitial shows a loaded interstitial once and drops it, so the next preload
 * makes a new request. The AdConfig.enabled switch blocks preloading, showing and reading cached
 * native ads.
 */
package app.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.admob.AdConfig;
import app.ads.admob.AdViewTools.ViewUtil;
import app.ads.base.crypto.HashUtil;
import app.common.util.DeviceInfo;
import app.common.util.LogUtil;
import app.common.util.StoreLauncher;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.ikeyboard.theme.wolf.night.R;
import com.bralerix.plugin.manager.App;

import java.util.concurrent.ConcurrentHashMap;

public class AdHelper {
    /**
     * Native ads by ad unit id; getNativeAd reads entries, destroyNativeAd destroys and removes
     * them.
     */
    static ConcurrentHashMap<String, NativeAd> nativeAds = new ConcurrentHashMap<>();
    /**
     * Interstitials by ad unit id; an entry may be loading, loaded or neither, and
     * showInterstitial removes it once shown.
     */
    static ConcurrentHashMap<String, InterstitialAd> interstitialAds = new ConcurrentHashMap<>();

    public interface AdCallback {
        void onAdDismissed();

        void onAdFailed(String error);

        void onAdLoaded(Object ad);

        void onLoadStart();
    }

    /**
     * The holder class delays creating the helper until getInstance is first called, and class
     * initialization runs that creation once.
     */
    private static class SingletonHolder {
        private static final AdHelper instance = new AdHelper();
    }

    public static AdHelper getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Marks this device as a test device only when a specific package is installed on it, sending
     * HashUtil.encode of the device id in upper case. An empty device id or any exception leaves
     * the request unchanged.
     */
    public void addTestDevices(AdRequest.Builder requestBuilder) {
        if (StoreLauncher.isInstalled(App.getContext(), "com.willme.topactivity")) {
            try {
                String deviceId = DeviceInfo.getDeviceId(App.getContext());
                if (!TextUtils.isEmpty(deviceId)) {
                    requestBuilder.addTestDevice(HashUtil.encode(deviceId).toUpperCase());
                }
            } catch (Exception e) {
                // registering a test device is optional
            }
        }
    }

    /**
     * Builds an AdLoader from builder and sends one request, adding a fixed test device id only
     * when isTest is set; the return value is always true.
     */
    public boolean buildAndLoad(AdLoader.Builder builder, boolean isTest) {
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        if (isTest) {
            requestBuilder.addTestDevice("B7745726C16EE042DF913A53A235FAF5");
        }
        builder.build().loadAd(requestBuilder.build());
        return true;
    }

    /**
     * Rejects bad input, returns a loaded cached ad, or starts a fresh request. While an entry for
     * this unit id is still loading, the call returns without calling listener at all.
     */
    public void preloadInterstitial(Context context, String placementId, String admobAdUnitId, boolean isTest, AdCallback listener) {
        // An empty unit id, a null context and disabled ads all report the same message through
        // onAdFailed.
        if (TextUtils.isEmpty(admobAdUnitId) || context == null || !AdConfig.enabled) {
            LogUtil.print("preLoadInterstitialAd: " + admobAdUnitId);
            if (listener != null) {
                listener.onAdFailed("context or admob_ad_unit_id is null");
                return;
            }
            return;
        }
        if (!isInterstitialLoading(admobAdUnitId)) {
            // A cached ad is handed back only when a listener is given; with a null listener a new
            // request is made even though one is loaded.
            if (isInterstitialLoaded(admobAdUnitId) && listener != null) {
                listener.onAdLoaded(interstitialAds.get(admobAdUnitId));
                return;
            }
            // Built on the application context rather than the caller's context.
            final InterstitialAd interstitialAd = new InterstitialAd(context.getApplicationContext());
            interstitialAd.setAdUnitId(admobAdUnitId);
            // The listener receives this helper, the placement, the caller's callback, the unit
            // id, this ad and isTest, which is everything it needs to report the outcome.
            interstitialAd.setAdListener(new InterstitialAdListener(this, placementId, listener, admobAdUnitId, interstitialAd, isTest));
            if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                AdRequest.Builder builder = new AdRequest.Builder();
                // Test devices come only from addTestDevices here; isTest goes to the listener but
                // does not change this request.
                addTestDevices(builder);
                interstitialAd.loadAd(builder.build());
                if (listener != null) {
                    // onLoadStart follows loadAd, so callers see it after the request has been
                    // sent.
                    listener.onLoadStart();
                }
                Log.d("mInterstitialAd", "mInterstitialAd init");
            } else if (listener != null) {
                listener.onAdFailed("InterstitialAd is not init");
            }
        }
    }

    /**
     * Re-requests an existing entry only when it is neither loaded nor loading, with a plain
     * request that has no test devices. An unknown unit id or a null entry only logs a failure.
     */
    public static void reloadInterstitial(final String admobAdUnitId) {
        if (interstitialAds != null && interstitialAds.containsKey(admobAdUnitId) && interstitialAds.get(admobAdUnitId) != null && !interstitialAds.get(admobAdUnitId).isLoaded() && !interstitialAds.get(admobAdUnitId).isLoading()) {
            interstitialAds.get(admobAdUnitId).loadAd(new AdRequest.Builder().build());
            LogUtil.print("request succcess");
            return;
        }
        LogUtil.print("request failed");
    }

    /**
     * True only when the unit id is non-empty and its entry exists and is loading right now.
     */
    private boolean isInterstitialLoading(String admobAdUnitId) {
        return !TextUtils.isEmpty(admobAdUnitId) && interstitialAds.containsKey(admobAdUnitId) && interstitialAds.get(admobAdUnitId) != null && interstitialAds.get(admobAdUnitId).isLoading();
    }

    public boolean isInterstitialLoaded(String admobAdUnitId) {
        if (TextUtils.isEmpty(admobAdUnitId)) {
            return false;
        }
        if (interstitialAds.containsKey(admobAdUnitId) && interstitialAds.get(admobAdUnitId) != null) {
            return interstitialAds.get(admobAdUnitId).isLoaded();
        }
        return false;
    }

    /**
     * Shows the cached interstitial and removes it, so a second call for the same unit id returns
     * false until another ad is loaded. Disabled ads or an unloaded entry return false without
     * showing anything.
     */
    public boolean showInterstitial(String admobAdUnitId) {
        if (TextUtils.isEmpty(admobAdUnitId) || !AdConfig.enabled || !isInterstitialLoaded(admobAdUnitId)) {
            return false;
        }
        interstitialAds.get(admobAdUnitId).show();
        interstitialAds.remove(admobAdUnitId);
        return true;
    }

    /**
     * Returns the cached native ad for the unit id when there is one. Otherwise it requests both
     * app-install and content formats with AdChoices at placement 3, muted video and a single
     * image, and the results reach listener through AppInstallAdListener, ContentAdListener and
     * NativeAdListener.
     */
    public void loadNativeAd(Context context, String placementId, String admobAdUnitId, AdCallback listener, boolean isTest) {
        if (context == null || TextUtils.isEmpty(admobAdUnitId) || !AdConfig.enabled) {
            if (listener != null) {
                listener.onAdFailed("context is null or admob_ad_unit_id is't exist");
            }
            return;
        }
        NativeAd nativeAd = getNativeAd(admobAdUnitId);
        if (nativeAd != null) {
            if (listener != null) {
                listener.onAdLoaded(nativeAd);
            }
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(context.getApplicationContext(), admobAdUnitId).forAppInstallAd(new AppInstallAdListener(this, admobAdUnitId, listener)).forContentAd(new ContentAdListener(this, admobAdUnitId, listener));
        builder.withAdListener(new NativeAdListener(this, placementId, listener, isTest, context, placementId, admobAdUnitId)).withNativeAdOptions(new NativeAdOptions.Builder().setRequestMultipleImages(false).setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).setAdChoicesPlacement(3).build()).build();
        // buildAndLoad builds the loader from this builder and sends the request; passing false
        // means no fixed test device, whatever isTest is.
        buildAndLoad(builder, false);
    }

    /**
     * Returns null while ads are disabled, even if a native ad is cached.
     */
    public NativeAd getNativeAd(String admobAdUnitId) {
        if (TextUtils.isEmpty(admobAdUnitId) || !AdConfig.enabled || !nativeAds.containsKey(admobAdUnitId) || nativeAds.get(admobAdUnitId) == null) {
            return null;
        }
        return nativeAds.get(admobAdUnitId);
    }

    public void destroyNativeAd(String admobAdUnitId) {
        // Only a non-null cached entry is destroyed; anything that is not an app-install ad is
        // cast to a content ad.
        if (!TextUtils.isEmpty(admobAdUnitId) && nativeAds != null && nativeAds.containsKey(admobAdUnitId) && nativeAds.get(admobAdUnitId) != null) {
            NativeAd nativeAd = nativeAds.get(admobAdUnitId);
            if (nativeAd instanceof NativeAppInstallAd) {
                ((NativeAppInstallAd) nativeAd).destroy();
            } else {
                ((NativeContentAd) nativeAd).destroy();
            }
            // Removal after destroy means a later loadNativeAd for this unit id requests a new ad.
            nativeAds.remove(admobAdUnitId);
        }
    }

    /**
     * Inflates the app-install or content splash layout, whose root must be the matching native ad
     * view, binds the ad's assets into it and returns it. Other object types give null, and any
     * exception, such as a missing view or a different root type, is printed and also gives null.
     */
    public View createAdView(Context context, Object unifiedNativeAd) {
        try {
            if (unifiedNativeAd instanceof NativeAppInstallAd) {
                NativeAppInstallAdView adView = (NativeAppInstallAdView) LayoutInflater.from(context).inflate(R.layout.splash_ad_admob_app_install_ad_view, null, false);
                TextView headlineView = adView.findViewById(R.id.nativeAdTitle);
                headlineView.setText(((NativeAppInstallAd) unifiedNativeAd).getHeadline());
                ImageView iconView = adView.findViewById(R.id.nativeAdIcon);
                NativeAd.Image icon = ((NativeAppInstallAd) unifiedNativeAd).getIcon();
                if (!(icon == null || iconView == null)) {
                    iconView.setImageDrawable(icon.getDrawable());
                }
                TextView actionView = adView.findViewById(R.id.nativeAdCallToAction);
                actionView.setText(((NativeAppInstallAd) unifiedNativeAd).getCallToAction());
                TextView descView = adView.findViewById(R.id.nativeAdBody);
                descView.setText(((NativeAppInstallAd) unifiedNativeAd).getBody());
                ViewUtil.setEnabled(actionView, true);
                adView.setHeadlineView(headlineView);
                adView.setIconView(iconView);
                adView.setCallToActionView(actionView);
                adView.setBodyView(descView);
                MediaView mediaView = adView.findViewById(R.id.nativeAdMedia);
                mediaView.setOnHierarchyChangeListener(new AppInstallViewListener(this));
                adView.setMediaView(mediaView);
                adView.setNativeAd((NativeAppInstallAd) unifiedNativeAd);
                return adView;
            } else if (!(unifiedNativeAd instanceof NativeContentAd)) {
                return null;
            } else {
                // Content ads show their logo in the nativeAdIcon view, registered as the logo
                // view rather than an icon view.
                NativeContentAdView contentView = (NativeContentAdView) LayoutInflater.from(context).inflate(R.layout.splash_ad_admob_app_content_ad_view, null, false);
                TextView headlineView = contentView.findViewById(R.id.nativeAdTitle);
                headlineView.setText(((NativeContentAd) unifiedNativeAd).getHeadline());
                ImageView iconView = contentView.findViewById(R.id.nativeAdIcon);
                NativeAd.Image logo = ((NativeContentAd) unifiedNativeAd).getLogo();
                if (!(logo == null || iconView == null)) {
                    iconView.setImageDrawable(logo.getDrawable());
                }
                TextView actionView = contentView.findViewById(R.id.nativeAdCallToAction);
                actionView.setText(((NativeContentAd) unifiedNativeAd).getCallToAction());
                TextView descView = contentView.findViewById(R.id.nativeAdBody);
                descView.setText(((NativeContentAd) unifiedNativeAd).getBody());
                ViewUtil.setEnabled(actionView, true);
                contentView.setHeadlineView(headlineView);
                contentView.setLogoView(iconView);
                contentView.setCallToActionView(actionView);
                contentView.setBodyView(descView);
                MediaView mediaView = contentView.findViewById(R.id.nativeAdMedia);
                mediaView.setOnHierarchyChangeListener(new ContentViewListener(this));
                contentView.setMediaView(mediaView);
                contentView.setNativeAd((NativeContentAd) unifiedNativeAd);
                return contentView;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
