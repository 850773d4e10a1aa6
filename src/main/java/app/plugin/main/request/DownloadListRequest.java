/*
 * Single-instance enum that fetches the theme download list from the server.
 */
package app.plugin.main.request;

import com.bralerix.plugin.request.model.ResultData;
import com.kikatech.theme.core.config.model.DownloadList;

import app.network.ApiClient;
import retrofit2.Call;
import retrofit2.http.GET;

public enum DownloadListRequest {
    INSTANCE;

    interface Service {
        @GET("theme/download_list")
        Call<ResultData<DownloadList>> downloadList();
    }

    public void fetch(ApiClient.ApiCallback<ResultData<DownloadList>> callback) {
        // Builds a fresh Retrofit service on every call and enqueues the request asynchronously.
        // Through ApiClient's executor, the reply reaches the callback on the main thread.
        ApiClient.create(Service.class).downloadList().enqueue(callback);
    }
}
