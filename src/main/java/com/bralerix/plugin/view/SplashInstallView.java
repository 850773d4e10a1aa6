/*
 * Custom layout for the keyboard install page. After XML inflation it binds its child views, takes
 * the logo, preview, text and button label through setters, loops two animations and reports CTA
 * taps to an InstallViewListener. The animators repeat forever, so callers pair startPreview with
 * stopPreview and resumeAnimation with pauseAnimation.
 */
package com.bralerix.plugin.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralerix.plugin.view.listener.InstallViewListener;
import com.bumptech.glide.Glide;
import com.ikeyboard.theme.wolf.night.R;

/**
 * Install page: keyboard logo, keyboard preview, description and the call-to-action button.
 */
public class SplashInstallView extends LinearLayout implements View.OnClickListener {
    private ImageView logoView;
    private ImageView screenshotView;
    private TextView descriptionView;
    private TextView ctaButton;
    private View adView;
    private ValueAnimator previewAnimator;
    private ValueAnimator ctaAnimator;
    private InstallViewListener installListener;

    public SplashInstallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // The children exist only after inflation, so they are looked up here; a setter called
        // earlier would hit a null view.
        super.onFinishInflate();
        logoView = findViewById(R.id.iv_logo);
        screenshotView = findViewById(R.id.iv_screenshot);
        descriptionView = findViewById(R.id.tv_description);
        ctaButton = findViewById(R.id.ctaBtn);
        adView = findViewById(R.id.adIV);
        ctaButton.setOnClickListener(this);
        // Moves the screenshot up 12 px and back every 2000 ms.
        previewAnimator = ObjectAnimator.ofFloat(screenshotView, "translationY", 0f, -12f, 0f).setDuration(2000);
        previewAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // Fades the button from full opacity to 0.6 and back every second.
        ctaAnimator = ObjectAnimator.ofFloat(ctaButton, "alpha", 1f, 0.6f, 1f).setDuration(1000);
        ctaAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    public void setLogo(int resId) {
        logoView.setImageResource(resId);
    }

    public void setLogo(String url) {
        Glide.with(getContext()).load(url).into(logoView);
    }

    public void setKeyboardScreenshotImageUrl(String url) {
        Glide.with(getContext()).load(url).into(screenshotView);
    }

    public void setKeyboardScreenshotRes(int resId) {
        screenshotView.setImageResource(resId);
    }

    public void setInstallDescription(CharSequence description) {
        descriptionView.setText(description);
    }

    public void setCta(int resId) {
        ctaButton.setText(resId);
    }

    /**
     * A push promotes another app, so the ad mark shows.
     */
    public void switchToPushMode() {
        adView.setVisibility(VISIBLE);
    }

    public void useThemeStyle() {
        setBackgroundResource(R.drawable.splash_bg);
    }

    public void setOnInstallListener(InstallViewListener listener) {
        installListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Only the CTA button has this listener, so every click here is a CTA tap; with no
        // listener set, the tap is ignored.
        if (installListener != null) {
            installListener.onThemeApplied();
        }
    }

    public void startPreview() {
        previewAnimator.start();
    }

    public void stopPreview() {
        // cancel stops at the current value, so the screenshot may stay partly shifted; the next
        // start begins again from 0.
        previewAnimator.cancel();
    }

    public void pauseAnimation() {
        // The button's alpha may likewise stay below 1 until resumeAnimation.
        ctaAnimator.cancel();
    }

    public void resumeAnimation() {
        ctaAnimator.start();
    }
}
