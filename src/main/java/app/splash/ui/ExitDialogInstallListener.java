/*
 * Handles the exit dialog's install choice.
 */
package app.splash.ui;

import android.app.Activity;
import android.view.View;

import app.base.util.InstallHelper;
import common.analytics.Analytics;

import com.bralerix.plugin.manager.KeyboardManager;

/**
 * Install button of the exit dialog: opens the keyboard's store page.
 */
class ExitDialogInstallListener implements View.OnClickListener {
    final InstallSplashFragment fragment;
    final Activity activity;

    ExitDialogInstallListener(InstallSplashFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Unlike the leave button, this keeps the activity open. The dialog is dismissed and the
        // install click logged before the store page opens for the keyboard package that
        // KeyboardManager picks for this activity.
        fragment.dismissDialog();
        Analytics.sendClickEvent(activity, "splash_install_exit_dialog", "install");
        InstallHelper.startInstall(KeyboardManager.INSTANCE.getKeyboardPackage(activity), activity);
    }
}
