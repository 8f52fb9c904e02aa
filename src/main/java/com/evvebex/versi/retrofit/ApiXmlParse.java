/*
 * Builds a second shared Retrofit proxy for an XML endpoint under the server's API/ folder. It
 * uses a client with the same interceptor, logging, timeout and retry setup as Api. The SimpleXml
 * converter parses the response into ModelListingInfo, and as an interface field the proxy is
 * created once on first use.
 */
package com.evvebex.versi.retrofit;

import com.evvebex.utils.Urls;
import com.evvebex.versi.model.listing.ModelListingInfo;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import retrofit2.http.GET;

public interface ApiXmlParse {



    String APPLICATION_JSON_CHARSET_UTF_8 = "application/json; charset=utf-8";

    OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();

                    okhttp3.Response response = chain.proceed(request);
                    response.header("Content-Type", APPLICATION_JSON_CHARSET_UTF_8);
                    response.header("Accept", APPLICATION_JSON_CHARSET_UTF_8);
                    return response;
                }
            })
            .addInterceptor(new HttpLoggingInterceptor()
                    .setLevel(HttpLoggingInterceptor.Level.NONE))
            .readTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true);

    OkHttpClient client = httpClient
            .build();
    /**
     * Retrofit requires a base URL that ends in a slash, so "API/" keeps the relative path api.php
     * resolving inside that folder.
     */
    ApiXmlParse WEB_SERVICE = new Retrofit.Builder()
            .baseUrl(Urls.SERVER + "API/")
            .client(client)
            .addConverterFactory(SimpleXmlConverterFactory.create()).build().create(ApiXmlParse.class);



    /**
     * The module, keyword and key query values are fixed in the path, so each call requests the
     * same listing.
     */
    @GET("api.php?module=listing&keyword=auto&key=YOUR_API_KEY")
    Call<ModelListingInfo> reqListingInfo();
}
