/*
 * Clears the fragment's dialogShowing flag whenever the exit dialog is dismissed, however the
 * dismissal happens.
 */
package app.splash.ui;

import android.content.DialogInterface;

class ExitDialogDismissListener implements DialogInterface.OnDismissListener {
    final InstallSplashFragment fragment;

    ExitDialogDismissListener(InstallSplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.dialogShowing = false;
    }
}
