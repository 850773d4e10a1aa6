/*
 * Receives the download-list response for the theme splash screen and updates that screen's
 * presenter with it. Any missing layer in the response ends the callback without changes.
 * Otherwise the list is saved and the presenter's current keyboard package is read again. A logo
 * and install description are then chosen for that package and pushed to the view.
 */
package app.splash.theme;

import com.ikeyboard.theme.wolf.night.R;
import com.kikatech.theme.core.config.model.DownloadList;
import com.bralerix.plugin.manager.KeyboardManager;
import com.bralerix.plugin.request.model.ResultData;

import app.core.keyboard.DownloadListStore;
import app.core.keyboard.config.constant.KeyboardPackages;
import app.network.ApiClient.ApiCallback;
import retrofit2.Response;

class ThemeDownloadCallback extends ApiCallback<ResultData<DownloadList>> {

    final ThemeSplashPresenter presenter;

    ThemeDownloadCallback(ThemeSplashPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(Response<ResultData<DownloadList>> response, ResultData<DownloadList> model) {
        if (model == null) return;

        if (model.getData() == null) return;

        DownloadList downloadList = model.getData().downloadList;
        if (downloadList == null) return;

        DownloadListStore.getInstance().save(presenter.context, downloadList);

        // Refreshed here so that the logo choice below and the presenter's later install and
        // destroy checks use the same package.
        presenter.currentTheme = KeyboardManager.INSTANCE.getKeyboardPackage(presenter.context);

        String description = presenter.context.getString(R.string.splash_install_theme_description_theme);

        int logoRes;
        if (KeyboardPackages.PRIMARY_KEYBOARD.equals(presenter.currentTheme) || KeyboardPackages.PRIMARY_KEYBOARD_ALT.equals(presenter.currentTheme)) {
            logoRes = R.drawable.ic_logo_kika_without_word;
            // String.replace changes every occurrence of the phrase, and leaves the text unchanged
            // if the phrase is absent.
            description = description.replace("Emoji ", "Tavo ");
        } else if (KeyboardPackages.SECONDARY_KEYBOARD.equals(presenter.currentTheme)) {
            logoRes = R.drawable.ic_logo_ikey;
            description = description.replace("Emoji ", "Lumo ");
        } else {
            logoRes = R.drawable.ic_logo_pro;
        }

        presenter.view.setInstallDescription(description);
        presenter.view.setLogo(logoRes);
    }
}
