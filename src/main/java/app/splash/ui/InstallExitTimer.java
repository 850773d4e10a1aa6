/*
 * Countdown that does nothing on each tick and asks the install splash fragment to show its exit
 * dialog when time runs out. The duration and tick interval come from the caller.
 */
package app.splash.ui;

import android.os.CountDownTimer;

class InstallExitTimer extends CountDownTimer {
    final InstallSplashFragment fragment;

    InstallExitTimer(InstallSplashFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        fragment.showExitDialog();
    }
}
