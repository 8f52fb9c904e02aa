package com.evvebex.versi.retrofit;

import com.evvebex.utils.Urls;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit service for the translation calls, on the same JSON base URL as Api. It declares no
 * calls: the translations are fetched with Volley, and callers only take WEB_SERVICE.
 */
public interface ApiTranslation {

    ApiTranslation WEB_SERVICE = new Retrofit.Builder()
            .baseUrl(Urls.API)
            .addConverterFactory(GsonConverterFactory.create())
            .client(Api.client)
            .build()
            .create(ApiTranslation.class);
}
