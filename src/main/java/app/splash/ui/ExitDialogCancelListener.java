/*
 * Closes the exit dialog and then the install splash's activity.
 */
package app.splash.ui;

import android.app.Activity;
import android.view.View;

import common.analytics.Analytics;

/**
 * Leave button of the exit dialog.
 */
class ExitDialogCancelListener implements View.OnClickListener {
    final InstallSplashFragment fragment;
    final Activity activity;

    ExitDialogCancelListener(InstallSplashFragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed first, then the leave click is logged under
        // splash_install_exit_dialog, and then the activity finishes.
        fragment.dismissDialog();
        Analytics.sendClickEvent(activity, "splash_install_exit_dialog", "leave");
        activity.finish();
    }
}
