/*
 * Declares the JSON endpoints of the app's server and builds one shared Retrofit proxy,
 * WEB_SERVICE, that callers use to create each Call. Every request goes through a single OkHttp
 * client with a header interceptor, a logging interceptor, 60-second read and connect timeouts,
 * and retry on connection failure. Gson converts each response body into the model class named in
 * the Call type. Endpoints with a fixed path resolve against Urls.API, while the @Url endpoints
 * take the target address from the caller on every call.
 */
package com.evvebex.versi.retrofit;

import com.evvebex.utils.Urls;
import com.evvebex.versi.model.AddToWishList;
import com.evvebex.versi.model.FB.FacebookLoginModel;
import com.evvebex.versi.model.ForgotModel;
import com.evvebex.versi.model.ModelSimple;
import com.evvebex.versi.model.distance.ModelDistance;
import com.evvebex.versi.model.login.LoginModel;
import com.evvebex.versi.model.signup.SignUpModel;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface Api {


    String APPLICATION_JSON_CHARSET_UTF_8 = "application/json; charset=utf-8";

    /**
     * Fields in an interface are implicitly public static final, so this builder and the client
     * and proxy below are created once, when Api is first initialised, and shared by every caller.
     */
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
     * Retrofit validates every annotated method when create runs or on first use, so a badly
     * declared endpoint fails when WEB_SERVICE is first used rather than at compile time.
     */
    Api WEB_SERVICE = new Retrofit.Builder()

            .baseUrl(Urls.API)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
            .create(Api.class);


    @POST("login")
    Call<LoginModel> reqLogin(@Body Map<String, String> params);

    @POST("facebook_login")
    Call<FacebookLoginModel> ReqFacebookLogin(@Body Map<String, String> params);

    @POST("forgotpassword")
    Call<ForgotModel> reqForgot(@Body Map<String, String> params);

    @POST("user")
    Call<SignUpModel> requestSignUp(@Body Map<String, String> params);

    @POST
    Call<ModelSimple> addReview(@Url String url, @Body Map<String, String> params);

    @POST
    Call<ModelSimple> addFavourite(@Url String url, @Body Map<String, String> params);

    @POST
    Call<ModelSimple> addCheckIN(@Url String url, @Body Map<String, String> params);


    @POST
    Call<ModelDistance> getDistance(@Url String url);

    @POST
    Call<ModelSimple> addEmail(@Url String url, @Body Map<String, String> params);

    @POST
    Call<ModelSimple> getRedeem(@Url String url, @Body Map<String, String> params);

    @POST
    Call<ModelSimple> addRedeem(@Url String url, @Body Map<String, String> params);

    @POST
    Call<ModelSimple> pushEnable(@Url String url, @Body Map<String, String> params);

    @POST
    Call<ModelSimple> pushDisable(@Url String url, @Body Map<String, String> params);


    /**
     * Each element of the file array is sent as its own part, and each RequestBody becomes a part
     * named by its annotation string; for example, the address parameter is sent under the name
     * listing_address.
     */
    @Multipart
    @POST
    Call<AddToWishList> requestUpload(@Url String url
            , @Part MultipartBody.Part[] file
            , @Part("action") RequestBody action
            , @Part("from") RequestBody from
            , @Part("from_name") RequestBody from_name
            , @Part("subject") RequestBody subject
            , @Part("message") RequestBody message
            , @Part("listing_address") RequestBody address
            , @Part("comments") RequestBody comments
    );

}
