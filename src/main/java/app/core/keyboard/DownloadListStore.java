/*
 * Process-wide singleton that serialises a download list with the shared Gson and stores the JSON
 * in preferences.
 */
package app.core.keyboard;

import android.content.Context;

import com.bralerix.plugin.manager.GsonHolder;
import com.kikatech.theme.core.config.model.DownloadList;

import lib.base.util.PrefsHelper;

/**
 * Keeps the last download list as JSON in preferences.
 */
public class DownloadListStore {
    private static final DownloadListStore instance = new DownloadListStore();

    public static DownloadListStore getInstance() {
        return instance;
    }

    public void save(Context context, DownloadList downloadList) {
        // Saved under key download_list with apply(). Each save overwrites the previous list, and
        // the write reaches disk asynchronously.
        PrefsHelper.getPrefs(context).edit().putString("download_list", GsonHolder.getInstance().getGson().toJson(downloadList)).apply();
    }
}
