package net;

import com.talvavia.weparty.internalLib.net.http.api.HttpApi;

import android.text.TextUtils;

import java.io.IOException;

import app.dns.HttpDnsResolver;
import app.storage.StoreHolder;
import app.user.UserSession;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one Retrofit HttpApi of the app. Its base URL is the stored "base_url" (set from the
 * debug page), the release server otherwise; it is read when the api is first built. Hosts are
 * resolved through HttpDnsResolver, which falls back to the last addresses that worked. Every form
 * post carries the session id of the logged-in user (UserSession sid, from the login answer) as its
 * "sid" field, as the form posts of Unity and the invite link carry it.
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
                            .client(new OkHttpClient.Builder().dns(new HttpDnsResolver()).addInterceptor(ApiClient::addSid).build())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                            .create(HttpApi.class);
                }
            }
        }
        return api;
    }

    static Response addSid(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String sid = UserSession.getSid();
        if (request.body() instanceof FormBody && !TextUtils.isEmpty(sid)) {
            FormBody form = (FormBody) request.body();
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < form.size(); i++) {
                builder.addEncoded(form.encodedName(i), form.encodedValue(i));
            }
            request = request.newBuilder().post(builder.add("sid", sid).build()).build();
        }
        return chain.proceed(request);
    }
}
