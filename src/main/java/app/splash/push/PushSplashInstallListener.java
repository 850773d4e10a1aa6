/*
 * Acts both as the install view's listener and as a click listener, and both paths end in
 * onThemeApplied.
 */
package app.splash.push;

import android.view.View;

import app.base.util.InstallHelper;

import com.bralerix.plugin.manager.KeyboardManager;
import com.bralerix.plugin.view.listener.InstallViewListener;

/**
 * Logs the push click and starts the keyboard install.
 */
class PushSplashInstallListener implements InstallViewListener, View.OnClickListener {
    final PushSplashPresenter presenter;

    PushSplashInstallListener(PushSplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onThemeApplied() {
        // The click is logged before the store page opens. The presenter's context serves both for
        // looking up the keyboard package and for the launch.
        presenter.logClickEvent();
        InstallHelper.startInstall(KeyboardManager.INSTANCE.getKeyboardPackage(presenter.context), presenter.context);
    }

    @Override
    public void onClick(View v) {
        onThemeApplied();
    }
}
