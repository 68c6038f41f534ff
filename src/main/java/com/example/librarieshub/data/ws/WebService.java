/*
 * Declares the HTTP endpoints as a Retrofit interface, and each method returns an unexecuted Call.
 * The @Url methods take their whole target at call time, while the others use fixed Api_V1 paths
 * that resolve against whichever base URL created the proxy. @FormUrlEncoded methods send their
 * @Field arguments as a form body. Calls typed Object come back as untyped Gson maps and lists.
 */
package com.example.librarieshub.data.ws;

import com.example.librarieshub.model.FamousPlacesResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface WebService {

    @GET
    Call<Object> getLatlonFrmIp(@Url String url);

    @GET
    Call<Object> getWaetherDetails(@Url String url);


    @GET
    Call<ResponseBody> getTranslationPojo2(@Url String url);



    /**
     * The request has no body, so everything the server receives is carried in the path string,
     * including any query.
     */
    @POST
    Call<ResponseBody> getTranslatedStringThroughCompleteUrl(@Url String path);

    @POST("/index.php/Api_V1/getAllCamsPagination")
    @FormUrlEncoded
    Call<Object> getAllCams(@Field("id") int id,@Field("numberOfItems")int numberOfItems);

    @POST("/index.php/Api_V1/getAllCamsByQueryPagination")
    @FormUrlEncoded
    Call<Object> getAllCamsBySearch(@Field("id") int id,@Field("numberOfItems")int numberOfItems, @Field("query")String query);

    @POST("/index.php/Api_V1/getAllFamousPlaces")
    Call<FamousPlacesResponse> getAllFamousPlaces();

    @POST("/index.php/Api_V1/insertLiveCamsData")
    @FormUrlEncoded
    Call<ResponseBody> postLiveCamsData(@Field("url_mjpeg")String play_store_url,
                                              @Field("thumbnail")String thumbnail,
                                              @Field("country")String uninstallation_url,
                                              @Field("city")String application_url,
                                              @Field("lat")String category,
                                              @Field("lng")String app_logo,
                                              @Field("name")String app_name);

    @POST("/index.php/Api_V1/updatetable")
    @FormUrlEncoded
    Call<ResponseBody> updateLiveCamsData(@Field("id")int id, @Field("name")String play_store_url);

    @POST("/index.php/Api_V1/getAllCamsByCountry")
    @FormUrlEncoded
    Call<Object> getCamsByCountry(
            @Field("country")String country);

    /**
     * "." resolves to the base URL itself, and all four arguments are appended as query parameters
     * rather than a form body.
     */
    @POST(".")
    Call<ResponseBody> getTranslatedString(
            @Query("key") String key,
            @Query("q") String q,
            @Query("target") String target,
            @Query("source") String source);


}
