/*
 * Handles the install dialog's get button.
 */
package app.splash.ui;

import android.view.View;

import app.base.util.InstallHelper;

import com.bralerix.plugin.manager.KeyboardManager;

/**
 * Get button of the install dialog: opens the keyboard's store page.
 */
class InstallDialogClickListener implements View.OnClickListener {
    final ThemeSplashFragment fragment;

    InstallDialogClickListener(ThemeSplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Dismisses with the label "get" first. Then it opens the store page for the keyboard
        // chosen for the fragment's host activity, which is also used as the launch context.
        fragment.dismissInstallDialog("get");
        InstallHelper.startInstall(KeyboardManager.INSTANCE.getKeyboardPackage(fragment.hostActivity), fragment.hostActivity);
    }
}
