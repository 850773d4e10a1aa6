package app.network;

import android.os.Handler;
import android.os.Looper;

import com.bralerix.plugin.manager.GsonHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the theme server at baseUrl; replies arrive on the main thread.
 */
public class ApiClient {
    public static String baseUrl = "https://api.theme-keyboard.example/";

    public static <T> T create(Class<T> service) {
        // Replies run on the main thread, so onResult may touch views.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Builds a new Retrofit per call and reads baseUrl at that moment, so changing baseUrl
        // affects only services created afterwards.
        return new Retrofit.Builder().baseUrl(baseUrl).callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create(GsonHolder.getInstance().getGson()))
                .build().create(service);
    }

    /**
     * Hands a reply with its body to onResult; a failed call is dropped.
     */
    public abstract static class ApiCallback<T> implements Callback<T> {

        public abstract void onResult(Response<T> response, T body);

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // body() is null for non-2xx replies; onResult also gets the raw response to check the
            // status.
            onResult(response, response.body());
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
        }
    }
}
