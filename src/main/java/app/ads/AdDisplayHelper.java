/*
 * Keeps one shared native ad and builds views and loaders around the Google Mobile Ads native
 * formats. getInstance creates the single holder on first use. The holder's nativeAd decides
 * whether the two interstitial launchers start their activity. buildLoader configures a native
 * request and starts it at once. bindNativeAdView wraps a caller's layout in the ad view type that
 * matches an app-install or content ad and fills it. getAdUnitId turns a config key into an ad
 * unit id, which loadApplyAd uses to preload an interstitial through AdHelper.
 */
package app.ads;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.ConfigUtil;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.ikeyboard.theme.wolf.night.R;
import com.bralerix.plugin.activity.AdmobBrandInterstitialAcitivity;
import com.bralerix.plugin.activity.AdmobInterstitialActivity;
import com.bralerix.plugin.manager.App;

public class AdDisplayHelper {
    private static AdDisplayHelper instance = null;
    /**
     * The one ad the interstitial launchers check; it is written only through setNativeAd, and
     * while it is null both launchers return false.
     */
    private NativeAd nativeAd;

    public NativeAd getNativeAd() {
        return this.nativeAd;
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public static AdDisplayHelper getInstance() {
        if (instance == null) {
            instance = new AdDisplayHelper();
        }
        return instance;
    }

    /**
     * The argument is a config key, not an ad unit id. A null or empty key returns null without
     * reading the config; otherwise the value stored under that key in the app's config is
     * returned.
     */
    public static String getAdUnitId(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return null;
        }
        return ConfigUtil.getString(App.getContext(), adId);
    }

    /**
     * Registers both native formats with the given listeners, always asks for muted video and a
     * single image, sends one request and returns the builder.
     */
    public static AdLoader.Builder buildLoader(Context context, String adUnitId, NativeAppInstallAd.OnAppInstallAdLoadedListener appInstallListener, NativeContentAd.OnContentAdLoadedListener contentListener, AdListener listener, int adChoicesPlacement) {
        // Placement values outside 0..3 fall back to 3, so -1 or 7 become 3 while 2 passes
        // unchanged.
        if (adChoicesPlacement < 0 || adChoicesPlacement > 3) {
            adChoicesPlacement = 3;
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        builder.forAppInstallAd(appInstallListener).forContentAd(contentListener).withAdListener(listener).withNativeAdOptions(new NativeAdOptions.Builder().setRequestMultipleImages(false).setVideoOptions(new VideoOptions.Builder().setStartMuted(true).build()).setAdChoicesPlacement(adChoicesPlacement).build());
        // Loading starts inside this call, so the ad reaches the listeners without the caller
        // building the returned builder.
        builder.build().loadAd(new AdRequest.Builder().build());
        return builder;
    }

    /**
     * Puts the caller's layout inside a new NativeAppInstallAdView or NativeContentAdView, fills
     * headline, image, call to action and body from the ad, registers those views with the wrapper
     * and attaches the ad. The layout must contain nativeAdTitle, nativeAdCallToAction,
     * nativeAdBody and nativeAdMedia; a missing one throws inside the try and the method returns
     * null.
     */
    public static View bindNativeAdView(Context context, Object unifiedNativeAd, View adView) {
        try {
            NativeAdView bannerView = null;
            // The supplied layout fills the wrapper.
            adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // App-install ads supply an icon, which goes into the nativeAdIcon view and is
            // registered as the icon view.
            if (unifiedNativeAd instanceof NativeAppInstallAd) {
                NativeAppInstallAdView installView = new NativeAppInstallAdView(context);
                bannerView = installView;
                bannerView.addView(adView);
                TextView headlineView = adView.findViewById(R.id.nativeAdTitle);
                headlineView.setText(((NativeAppInstallAd) unifiedNativeAd).getHeadline());
                ImageView iconView = adView.findViewById(R.id.nativeAdIcon);
                NativeAd.Image icon = ((NativeAppInstallAd) unifiedNativeAd).getIcon();
                // The image is optional on both sides: a missing icon or a layout without
                // nativeAdIcon just leaves that view unset.
                if (!(icon == null || iconView == null)) {
                    iconView.setImageDrawable(icon.getDrawable());
                }
                TextView actionView = adView.findViewById(R.id.nativeAdCallToAction);
                actionView.setText(((NativeAppInstallAd) unifiedNativeAd).getCallToAction());
                TextView descView = adView.findViewById(R.id.nativeAdBody);
                descView.setText(((NativeAppInstallAd) unifiedNativeAd).getBody());
                installView.setHeadlineView(headlineView);
                installView.setIconView(iconView);
                installView.setCallToActionView(actionView);
                installView.setBodyView(descView);
                MediaView mediaView = adView.findViewById(R.id.nativeAdMedia);
                mediaView.setOnHierarchyChangeListener(new AppInstallHierarchyListener());
                installView.setMediaView(mediaView);
                // The ad is attached only after every asset view is registered on the wrapper.
                bannerView.setNativeAd((NativeAppInstallAd) unifiedNativeAd);
            } else if (unifiedNativeAd instanceof NativeContentAd) {
                NativeContentAdView contentView = new NativeContentAdView(context);
                bannerView = contentView;
                bannerView.addView(adView);
                TextView headlineView = adView.findViewById(R.id.nativeAdTitle);
                headlineView.setText(((NativeContentAd) unifiedNativeAd).getHeadline());
                ImageView iconView = adView.findViewById(R.id.nativeAdIcon);
                NativeAd.Image logo = ((NativeContentAd) unifiedNativeAd).getLogo();
                if (!(logo == null || iconView == null)) {
                    iconView.setImageDrawable(logo.getDrawable());
                }
                TextView actionView = adView.findViewById(R.id.nativeAdCallToAction);
                actionView.setText(((NativeContentAd) unifiedNativeAd).getCallToAction());
                TextView descView = adView.findViewById(R.id.nativeAdBody);
                descView.setText(((NativeContentAd) unifiedNativeAd).getBody());
                contentView.setHeadlineView(headlineView);
                contentView.setLogoView(iconView);
                contentView.setCallToActionView(actionView);
                contentView.setBodyView(descView);
                // Looked up through the wrapper, which now contains adView, so the same id reaches
                // the layout; only this branch forces the media view visible.
                MediaView mediaView = bannerView.findViewById(R.id.nativeAdMedia);
                mediaView.setOnHierarchyChangeListener(new ContentHierarchyListener());
                mediaView.setVisibility(View.VISIBLE);
                contentView.setMediaView(mediaView);
                bannerView.setNativeAd((NativeContentAd) unifiedNativeAd);
            }
            // Stays null when the object is neither an app-install nor a content ad.
            return bannerView;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Starts the activity only when a native ad is held; FLAG_ACTIVITY_NEW_TASK is needed when
     * context is not an Activity.
     */
    public static boolean startInterstitial(Context context) {
        if (getInstance().getNativeAd() == null) {
            return false;
        }
        Intent admobIntent = new Intent(context, AdmobInterstitialActivity.class);
        admobIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(admobIntent);
        return true;
    }

    /**
     * Same gate and task flag as startInterstitial, but opens the brand interstitial activity.
     */
    public static boolean startBrandInterstitial(Context context) {
        if (getInstance().getNativeAd() == null) {
            return false;
        }
        Intent admobIntent = new Intent(context, AdmobBrandInterstitialAcitivity.class);
        admobIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(admobIntent);
        return true;
    }

    /**
     * Reads the unit id stored under banner_ad_unit_id and preloads an interstitial for the apply
     * placement, with ApplyAdCallback wrapping listener. With no configured id nothing is
     * requested and listener is never called.
     */
    public static void loadApplyAd(ApplyListener listener) {
        String adUnitId = getAdUnitId("banner_ad_unit_id");
        if (!TextUtils.isEmpty(adUnitId)) {
            AdHelper.getInstance().preloadInterstitial(App.getContext(), "apply", adUnitId, false, new ApplyAdCallback(listener));
        }
    }
}
