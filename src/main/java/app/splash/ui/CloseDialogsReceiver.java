/*
 * Broadcast receiver that reacts to any delivered intent by first stopping the splash loading and
 * then going to the main screen.
 */
package app.splash.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Ends the splash at once when system dialogs close.
 */
class CloseDialogsReceiver extends BroadcastReceiver {
    final SplashFragment fragment;

    CloseDialogsReceiver(SplashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.stopLoading();
        fragment.goToMain();
    }
}
