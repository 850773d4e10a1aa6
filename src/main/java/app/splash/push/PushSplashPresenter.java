/*
 * Drives the splash install screen for a cross-promotion push message. onCreate fills the view
 * with the message's icon, its screenshot, a push-specific description and the install button
 * text. It then switches the view to push mode, wires click and install listeners that hold this
 * presenter, and logs a show event. onResume and onPause start and stop the view's preview, and
 * onDestroy does nothing.
 */
package app.splash.push;

import app.base.analytics.Analytics;
import app.plugin.stats.Stats.AnalyticsParams;

import android.content.Context;

import com.ikeyboard.theme.wolf.night.R;
import com.bralerix.plugin.view.SplashInstallView;
import com.smartcross.app.model.PushMsgContentSmartCrossList;

public class PushSplashPresenter implements app.base.ui.mvp.presenter.LifecyclePresenter {

    private SplashInstallView view;
    Context context;
    PushMsgContentSmartCrossList pushMsg;

    public PushSplashPresenter(Context context, SplashInstallView view, PushMsgContentSmartCrossList pushMsg) {
        this.context = context;
        this.view = view;
        this.pushMsg = pushMsg;
    }

    @Override
    public void onCreate() {
        view.setLogo(pushMsg.getIcon());

        view.setKeyboardScreenshotImageUrl(pushMsg.getImpression_screenshot_url());

        view.setInstallDescription(context.getText(R.string.splash_install_theme_description_push));
        view.setCta(R.string.splash_install_theme);

        view.switchToPushMode();

        view.setOnClickListener(new PushSplashClickListener(this));
        view.setOnInstallListener(new PushSplashInstallListener(this));

        logShowEvent();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {
        view.stopPreview();
    }

    @Override
    public void onResume() {
        view.startPreview();
    }

    /**
     * Reports a push click tagged with the message id, its title and the keyboard_install
     * scenario; String.valueOf sends a null title as the text null.
     */
    final void logClickEvent() {
        AnalyticsParams params = new AnalyticsParams();
        params.put("push_id", String.valueOf(pushMsg.getSmart_cross_id()));
        params.put("app", String.valueOf(pushMsg.getTitle()));
        params.put("scenario", "keyboard_install");
        Analytics.reportTypedEvent(context, "push", "click", "tech", params);
    }

    /**
     * Runs once per onCreate, unlike the preview calls that repeat on each resume.
     */
    private void logShowEvent() {
        AnalyticsParams params = new AnalyticsParams();
        params.put("scenario", "keyboard_install");
        params.put("push_id", String.valueOf(pushMsg.getSmart_cross_id()));
        Analytics.reportTypedEvent(context, "push", "show", "tech", params);
    }
}
