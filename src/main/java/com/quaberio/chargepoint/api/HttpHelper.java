/*
 * Lazily builds one ApiService for the whole process. The private constructor reads the context,
 * timeout, log switch, log tag and base URL from ClientHelper. It assembles an OkHttp client with
 * a cookie jar backed by PersistentCookieStore and, when logging is on, an interceptor. Retrofit
 * then creates the service with Gson conversion and RxJava call adaptation. getInstance is
 * synchronized, so concurrent first calls build it once. Config changes made after that point do
 * not reach the built client.
 */
package com.quaberio.chargepoint.api;

import android.util.Log;

import com.common.http.ClientHelper;
import com.common.http.cookie.PersistentCookieStore;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client from the ClientHelper config and hands out the one ApiService.
 */
public class HttpHelper {
    private static HttpHelper mHttpHelper;

    private ApiService mApiService;

    private HttpHelper() {
        // ClientHelper must be configured before the first getInstance call, because its values
        // are read only here.
        final ClientHelper config = ClientHelper.getInstance();
        final PersistentCookieStore cookieStore = new PersistentCookieStore(config.getContext());
        // One timeout value, in milliseconds, is applied to connect, read and write alike; for
        // example 15000 gives each phase 15 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(config.getRequestTimeOut(), TimeUnit.MILLISECONDS)
                .readTimeout(config.getRequestTimeOut(), TimeUnit.MILLISECONDS)
                .writeTimeout(config.getRequestTimeOut(), TimeUnit.MILLISECONDS)
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Each cookie is stored under the URL of the response that set it;
                        // loadForRequest returns whatever the store holds for the request URL, so
                        // cookies persist across app restarts.
                        for (Cookie cookie : cookies) {
                            cookieStore.add(url, cookie);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                        return cookieStore.get(url);
                    }
                });
        if (config.isOpenLog()) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // The line is logged after the response arrives, in the form "GET <url> ->
                    // 200", and the response is returned unchanged.
                    Response response = chain.proceed(chain.request());
                    Log.d(config.getLogTagName(), chain.request().method() + " " + chain.request().url() + " -> " + response.code());
                    return response;
                }
            });
        }
        // 系统属性 chargepoint.http.base 可替换配置的服务器地址
        String baseUrl = System.getProperty("chargepoint.http.base", config.getRequestBaseUrl());
        // Retrofit rejects a base URL whose path does not end in "/", so both the property value
        // and the configured address must end with one.
        mApiService = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized HttpHelper getInstance() {
        if (mHttpHelper == null) {
            mHttpHelper = new HttpHelper();
        }
        return mHttpHelper;
    }

    public ApiService getApiService() {
        return mApiService;
    }
}
