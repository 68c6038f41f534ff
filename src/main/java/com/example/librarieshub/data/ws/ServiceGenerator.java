/*
 * Creates Retrofit service proxies aimed at the URL from ConstantsKt.getBaseUrl(). A static
 * initializer sets up one shared OkHttpClient with 60-second connect, read and write timeouts,
 * plus a builder that parses responses with Gson. createService then builds a new Retrofit from
 * that builder on each call.
 */
package com.example.librarieshub.data.ws;

import com.example.librarieshub.constants.ConstantsKt;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {


    /**
     * Public and mutable, so any change made here shows up in services created later, because
     * createService reads the builder at call time.
     */
    public static Retrofit.Builder builder;

    public static OkHttpClient okHttpClient;


    static {
        okHttpClient = new OkHttpClient().newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        builder = new Retrofit.Builder().baseUrl(ConstantsKt.getBaseUrl()).client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create());
    }

    /**
     * Builds a new Retrofit on each call, but every proxy it returns sends its requests through
     * the same okHttpClient.
     */
    public static <S> S createService(Class<S> serviceClass) {
        Retrofit retrofit = builder.build();
        S service = retrofit.create(serviceClass);
        return service;

    }
}
