/*
 * Builds Retrofit clients for the app's API interfaces. Each call assembles a fresh OkHttp client,
 * which logs full bodies when Constants.LOGGING is on, and a Gson converter. It also sets a base
 * URL, which the URL_PROPERTY system property replaces when set, and a callback executor bound to
 * the main looper.
 */
package ru.torsavo.wallet.api;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import ru.torsavo.wallet.Constants;

public class APIService {
    /**
     * The system property that, when set, replaces every base URL, so that runs and tests reach a
     * server on this machine.
     */
    public static final String URL_PROPERTY = "torsavo.api.url";

    /**
     * Nothing is cached: every call builds a new OkHttp client and Retrofit instance, so services
     * created separately share no connection pool.
     */
    public static <S> S createService(Class<S> serviceClass, String baseUrl) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (Constants.LOGGING) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            client.addInterceptor(logging);
        }

        // Callbacks run on the main thread, where the views are.
        final Handler handler = new Handler(Looper.getMainLooper());
        // The property is read at each build, so setting or clearing it affects only services
        // created afterwards; Retrofit rejects a base URL that does not end with a slash.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(URL_PROPERTY, baseUrl))
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Each callback is queued on the main looper, so it runs only when that
                        // looper gets to it, not on the network thread.
                        handler.post(command);
                    }
                })
                .build();

        return retrofit.create(serviceClass);
    }
}
