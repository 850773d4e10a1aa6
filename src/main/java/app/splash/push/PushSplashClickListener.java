/*
 * Same log-and-install behavior as its parent, used for push splash clicks.
 */
package app.splash.push;

class PushSplashClickListener extends PushSplashInstallListener {
    PushSplashClickListener(PushSplashPresenter presenter) {
        super(presenter);
    }
}
