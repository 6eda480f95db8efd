/*
 * Builds Retrofit services that return RxJava 2 types and parse JSON with a Gson that reads
 * ApiResponse through ResponseDeserializer. RetrofitClient itself is a lazily created singleton,
 * but createService makes a fresh OkHttpClient and Gson on every call, so each service gets its
 * own client with these settings.
 */
package com.drataro.opensdk.api.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.drataro.opensdk.net.json.ResponseDeserializer;
import com.drataro.opensdk.net.custom.ApiResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    private static RetrofitClient instance;

    private static Gson createGson() {
        return new GsonBuilder()
                .registerTypeAdapter(ApiResponse.class, new ResponseDeserializer<>())
                .create();
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    private OkHttpClient createHttpClient() {
        // Registered as a network interceptor, so the os and sdk-version headers go on each
        // request that reaches the network, including follow-ups after redirects; addHeader
        // appends rather than replacing an existing header of the same name.
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder builder = originalRequest.newBuilder()
                        .addHeader("os", "android")
                        .addHeader("sdk-version", "1.1.9");
                Request request = builder.build();
                return chain.proceed(request);
            }
        };

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request line and the response status, size and timing, not headers
        // or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Connect, read and write may each take up to 30 seconds, and retryOnConnectionFailure
        // lets OkHttp quietly retry on another route after certain connection failures.
        builder.addNetworkInterceptor(headerInterceptor)
                .addInterceptor(loggingInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

        return builder.build();
    }

    public <T> T createService(String baseUrl, Class<T> clazz) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(createHttpClient())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .build()
                .create(clazz);
    }
}
