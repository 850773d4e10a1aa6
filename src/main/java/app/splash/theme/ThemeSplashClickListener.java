package app.splash.theme;

/**
 * Same behavior as its parent, with nothing added or overridden.
 */
class ThemeSplashClickListener extends ThemeSplashInstallListener {
    ThemeSplashClickListener(ThemeSplashPresenter presenter) {
        super(presenter);
    }
}
