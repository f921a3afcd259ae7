package net;

import com.talvavia.weparty.internalLib.net.http.api.HttpApi;

import app.dns.HttpDnsResolver;
import app.storage.StoreHolder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit HttpApi of the app. Its base URL is the stored "base_url" (set from the
 * debug page), the release server otherwise; it is read when the api is first built. Hosts are
 * resolved through HttpDnsResolver, which falls back to the last addresses that worked.
 */
public final class ApiClient {
    public static volatile HttpApi api;

    public static HttpApi getApi() {
        if (api == null) {
            synchronized (ApiClient.class) {
                if (api == null) {
                    String baseUrl = (String) StoreHolder.getInstance().store.get("https://api.sample.example/", "base_url", String.class);
                    api = new Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(new OkHttpClient.Builder().dns(new HttpDnsResolver()).build())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                            .create(HttpApi.class);
                }
            }
        }
        return api;
    }
}
