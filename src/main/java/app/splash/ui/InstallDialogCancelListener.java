/*
 * Close button of the theme splash's install dialog; it dismisses the dialog with the label
 * "close".
 */
package app.splash.ui;

import android.view.View;

class InstallDialogCancelListener implements View.OnClickListener {
    final ThemeSplashFragment fragment;

    InstallDialogCancelListener(ThemeSplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dismissInstallDialog("close");
    }
}
