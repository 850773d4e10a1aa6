package app.splash.ui;

import android.content.DialogInterface;

/**
 * A dialog dismissed by a touch outside is still held; it is reported here.
 */
class InstallDialogDismissListener implements DialogInterface.OnDismissListener {
    final ThemeSplashFragment fragment;

    InstallDialogDismissListener(ThemeSplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Reason "outside" tells this path apart from the "close" and "get" buttons.
        fragment.dismissInstallDialog("outside");
    }
}
