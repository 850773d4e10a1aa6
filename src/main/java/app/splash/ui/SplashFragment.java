/*
 * Runs the splash loading screen: a logo, a loading icon that rotates and cycles through images,
 * and a progress count from 0 to 100 %, until it jumps to the theme tab activity. With a network,
 * it requests a splash ad through OpenAdManager and listens for local "ad_loaded" broadcasts,
 * which stop the timers and jump at once. Without a network, it shows a toast and runs faster
 * timers. The image, progress and timeout callbacks share one main-thread Handler, and stopLoading
 * cancels all of them. goToMainWithSkip is where the jump happens: it forwards push and ad extras
 * to the next activity and finishes the host.
 */
package app.splash.ui;

import app.ABTestConfig;
import app.ads.ApplyAdLoader;
import app.ads.OpenAdManager;
import common.util.RateChecker;
import common.util.ViewUtils;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ikeyboard.theme.wolf.night.R;
import com.bralerix.plugin.manager.InterstitialManager;
import com.bralerix.plugin.themestore.activity.TabThemeActivity;

import java.util.Random;

public class SplashFragment extends Fragment {
    //<editor-fold desc="广告">
    String adId;
    /**
     * Checked by goToMainWithSkip, so the jump only happens while this is false.
     */
    boolean jumpDone;
    private AdResultReceiver adReceiver;
    private OpenAdManager loader;

    protected void loadSplashAd() {
        // Each call creates a new manager for the "splash" placement, and onPause releases it, so
        // the request only runs while the fragment stays resumed.
        loader = new OpenAdManager("splash");
        loader.setListener(new SplashAdListener(this));
        loader.start();
    }

    protected void stopLoading() {
        // Pending callbacks are removed before the fields are nulled, because the handler only
        // removes the exact Runnable instances it was given.
        handler.removeCallbacks(imageRunnable);
        handler.removeCallbacks(progressRunnable);
        handler.removeCallbacks(timeoutRunnable);
        imageRunnable = null;
        progressRunnable = null;
        timeoutRunnable = null;
        // rotateAnimator and loadingView are set in onCreateView, so this must not run before the
        // view exists.
        rotateAnimator.cancel();
        loadingView.clearAnimation();
    }

    protected void unregisterAdReceiver() {
        if (adReceiver != null) {
            try {
                // The field is cleared only when unregistering succeeds; if an exception is
                // swallowed, the field stays set.
                broadcastManager.unregisterReceiver(adReceiver);
                adReceiver = null;
            } catch (Exception ignore) {
            }
        }
    }

    private class AdResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // A failed load changes nothing here; the image, progress and timeout callbacks
                // keep running.
                case "ad_failed_to_load": {
                    break;
                }
                case "ad_loaded": {
                    stopLoading();
                    goToMain();
                    break;
                }
            }
        }
    }
    //</editor-fold>

    //<editor-fold desc="Member definitions">
    private static final int secondStatusProgress = new Random().nextInt(35) + 20;
    /**
     * Both thresholds are drawn once per class load. The second status appears at a progress
     * between 20 and 54 and the third at one between 55 and 79, so the second always comes first.
     */
    private static final int thirdStatusProgress = new Random().nextInt(25) + 55;
    /**
     * The timeouts match a full progress run: 100 steps at 70 ms take 7000 ms with a network, and
     * 100 steps at 30 ms take 3000 ms without one.
     */
    private static final int timeout = 7000;
    private static final int strictTimeout = 3000;
    private static final int normalProgressInterval = 70;
    private static final int strictProgressInterval = 30;
    private static final int imageInterval = 600;
    private LocalBroadcastManager broadcastManager;
    private ImageView logoView;
    private ImageView loadingView;
    private TextView statusText;
    private ProgressBar progressBar;
    private TextView progressText;
    private ValueAnimator rotateAnimator;
    private boolean disableGoToMain = false;
    /**
     * Registered in onViewCreated for system-dialog-close broadcasts. Unregistering nulls it, and
     * after that registerCloseReceiver does nothing.
     */
    private BroadcastReceiver closeDialogReceiver = new CloseDialogsReceiver(this);
    private int imageIndex = 0;
    private int[] loadingImages = {
            R.drawable.loading1,
            R.drawable.loading2,
            R.drawable.loading3,
            R.drawable.loading4,
            R.drawable.loading5
    };
    private int progressValue = 0;
    private Handler handler = new Handler();
    private Runnable imageRunnable = new ImageSwapRunnable(this);
    private Runnable progressRunnable = new ProgressRunnable(this);
    protected Runnable timeoutRunnable = new TimeoutRunnable(this);
    private int progressInterval;
    private int timeoutMillis;
    //</editor-fold>

    public static SplashFragment newInstance() {
        SplashFragment fragment = new SplashFragment();
        return fragment;
    }

    private void startRotation() {
        // The icon turns once around its vertical axis every 1200 ms and repeats until stopLoading
        // cancels it.
        rotateAnimator = ObjectAnimator.ofFloat(loadingView, "rotationY", 0.0f, 360f).setDuration(1200);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.start();
    }

    private void prefetchIfNeeded() {
        if (ABTestConfig.preloadOnSplash) {
            ApplyAdLoader.getInstance().reloadAll();
        }
    }

    private void scheduleImageSwap() {
        // Removing before posting keeps at most one pending copy of each runnable, so scheduling
        // it again does not speed the animation up. The progress and timeout helpers follow the
        // same rule.
        handler.removeCallbacks(imageRunnable);
        handler.postDelayed(imageRunnable, imageInterval);
    }

    private void scheduleTimeout() {
        handler.removeCallbacks(timeoutRunnable);
        handler.postDelayed(timeoutRunnable, timeoutMillis);
    }

    private void scheduleProgress() {
        handler.removeCallbacks(progressRunnable);
        handler.postDelayed(progressRunnable, progressInterval);
    }

    private void registerAdReceiver() {
        if (adReceiver == null) {
            adReceiver = new AdResultReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("ad_loaded");
        filter.addAction("ad_failed_to_load");
        broadcastManager.registerReceiver(adReceiver, filter);
    }

    private void registerCloseReceiver() {
        if (closeDialogReceiver != null) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            // Unlike the ad receiver, this one is registered on the context itself, so it needs
            // unregisterCloseReceiver on the same context.
            getContext().registerReceiver(closeDialogReceiver, filter);
        }
    }

    private void setLogo() {
        logoView.setImageResource(R.drawable.ic_icon);
    }

    private void unregisterCloseReceiver() {
        if (closeDialogReceiver != null) {
            try {
                getContext().unregisterReceiver(closeDialogReceiver);
                closeDialogReceiver = null;
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_splash, container, false);
        ViewUtils.setBackground(this, R.drawable.splash_bg, v);
        logoView = v.findViewById(R.id.iv_keyboard_logo);
        loadingView = v.findViewById(R.id.iv_loading);
        statusText = v.findViewById(R.id.tv_status);
        progressBar = v.findViewById(R.id.pb_loading);
        progressText = v.findViewById(R.id.tv_progress);
        setLogo();
        startRotation();
        // broadcastManager is only set here, so the ad receiver can be registered or unregistered
        // only after onCreateView.
        broadcastManager = LocalBroadcastManager.getInstance(getContext());
        return v;
    }

    final void nextImage() {
        // Example: with five frames, index 4 wraps to 0, so at the 600 ms interval the frames
        // cycle 0 to 4 every 3000 ms.
        imageIndex = (imageIndex + 1) % loadingImages.length;
        loadingView.setImageResource(loadingImages[imageIndex]);
        scheduleImageSwap();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unregisterAdReceiver();
        unregisterCloseReceiver();
        stopLoading();
    }

    final void advanceProgress() {
        // At 100 the method returns without rescheduling, which ends the progress loop.
        if (progressValue >= 100) {
            return;
        }
        progressValue++;
        progressBar.setProgress(progressValue);
        progressText.setText(progressValue + "%");

        // Exact equality is enough because progress grows by one per step, so each threshold is
        // hit exactly once.
        if (progressValue == secondStatusProgress) {
            statusText.setText(R.string.check_progress_2);
        } else if (progressValue == thirdStatusProgress) {
            statusText.setText(R.string.check_progress_3);
        }

        scheduleProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once released on pause, the loader is not recreated on resume; only onViewCreated calls
        // loadSplashAd.
        if (loader != null) {
            loader.release();
            loader = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            disableGoToMain = arguments.getBoolean("ARGUMENT_KEY_DISABLE_GO_TO_MAIN");
        } else {
            disableGoToMain = false;
        }
        registerCloseReceiver();
        // With a network, the ad receiver is registered first. If an interstitial is already
        // ready, the screen stops and jumps at once, returning before any timer is scheduled.
        if (RateChecker.isNetworkAvailable(getContext())) {
            progressInterval = normalProgressInterval;
            timeoutMillis = timeout;
            registerAdReceiver();
            if (shouldSkipSplash()) {
                stopLoading();
                unregisterAdReceiver();
                goToMain();
                return;
            } else {
                loadSplashAd();
                prefetchIfNeeded();
            }
        } else {
            // Without a network, no ad is requested and no ad receiver is registered; only the
            // faster timers run.
            progressInterval = strictProgressInterval;
            timeoutMillis = strictTimeout;
            Toast.makeText(getContext(), R.string.out_of_network, Toast.LENGTH_SHORT).show();
        }
        scheduleImageSwap();
        scheduleProgress();
        scheduleTimeout();
    }

    protected boolean shouldSkipSplash() {
        return InterstitialManager.getInstance().isAdReady();
    }

    protected void goToMain() {
        goToMainWithSkip(false);
    }

    final void goToMainWithSkip(boolean skipSplash) {
        if (!jumpDone) {
            unregisterCloseReceiver();
            Activity activity = getActivity();
            if (activity != null) {

                Intent intent = new Intent(activity, TabThemeActivity.class);
                Intent startingIntent = activity.getIntent();
                // Push data is forwarded only when all three extras are present. openType is
                // always rewritten as "SmartCross", whatever value the starting intent held.
                if (startingIntent.hasExtra("data") && startingIntent.hasExtra("openType") && startingIntent.hasExtra("showAlert")) {
                    intent.putExtra("data", startingIntent.getStringExtra("data"));
                    intent.putExtra("openType", "SmartCross");
                    intent.putExtra("showAlert", startingIntent.getBooleanExtra("showAlert", true));
                }
                if (skipSplash) {
                    intent.putExtra("skip_splash", true);
                }
                if (!TextUtils.isEmpty(adId)) {
                    intent.putExtra("ad_id", adId);
                }
                // NEW_TASK plus CLEAR_TOP, followed by finishing the host activity, leaves the tab
                // activity in place of the splash.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (ABTestConfig.localPushEnabled) {
                    intent.putExtra("IS_LOCAL_PUSH", startingIntent.getBooleanExtra("IS_LOCAL_PUSH", false));
                }
                startActivity(intent);
                activity.finish();
            }
        }
    }
}
