/*
 * Declares the Retrofit calls the app makes, each taking its full or relative target through @Url
 * so one proxy can reach many endpoints. Many methods attach signing headers (wToken, tenant,
 * authtoken, timestamp, nonce, version) as separate String parameters plus a User-Agent, while
 * fixed headers are set through @Headers. Because ApiConverterFactory is registered ahead of Gson
 * in ApiClient, Call<String> results arrive as the raw response text and any JSON parsing is left
 * to the caller.
 */
package com.torberio.activity.network2;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Retrofit leaves a header out of the request when its argument is null, so callers may pass
     * null for headers they do not use.
     */
    @GET
    @Headers({"Content-Type: application/x-www-form-urlencoded", "resVersion: 1"})
    Call<String> getSimple(@Header("wToken") String tokenWechat, @Url String url,
                           @Header("tenant") String tenant,
                           @Header("authtoken") String authToken,
                           @Header("timestamp") String timestamp,
                           @Header("nonce") String nonce,
                           @Header("version") String version,
                           @Header("User-Agent") String userAgent);

    /**
     * Fields are form-encoded from fieldMap; Retrofit rejects a null map, or a null key or value
     * in it, when the request is built.
     */
    @FormUrlEncoded
    @POST
    @Headers({"Content-Type: application/x-www-form-urlencoded", "appVersion: 20231111", "resVersion: 1"})
    Call<String> postAuthForm(@Header("wToken") String tokenWechat, @Url String url,
                              @FieldMap HashMap<String, String> fieldMap,
                              @Header("tenant") String tenant,
                              @Header("authtoken") String authToken,
                              @Header("timestamp") String timestamp,
                              @Header("nonce") String nonce,
                              @Header("version") String version,
                              @Header("User-Agent") String userAgent);

    /**
     * Unlike the others, appVersion is supplied per call here instead of being fixed, and url
     * comes after the signing headers; since every parameter is a String, a misordered argument
     * compiles but sends the wrong header.
     */
    @GET
    @Headers({"Content-Type: application/x-www-form-urlencoded", "resVersion: 1"})
    Call<String> getWithAppVersion(@Header("wToken") String tokenWechat,
                                   @Header("tenant") String tenant,
                                   @Header("authtoken") String authToken,
                                   @Header("timestamp") String timestamp,
                                   @Header("nonce") String nonce,
                                   @Header("version") String version,
                                   @Header("appVersion") String appVersion,
                                   @Url String url,
                                   @Header("User-Agent") String userAgent);


    /**
     * Same headers as postAuthForm but in a different parameter order, with url and fieldMap after
     * version.
     */
    @FormUrlEncoded
    @POST
    @Headers({"Content-Type: application/x-www-form-urlencoded", "appVersion: 20231111", "resVersion: 1"})
    Call<String> postFormWithUrl(@Header("wToken") String tokenWechat,
                                 @Header("tenant") String tenant,
                                 @Header("authtoken") String authToken,
                                 @Header("timestamp") String timestamp,
                                 @Header("nonce") String nonce,
                                 @Header("version") String version,
                                 @Url String url,
                                 @FieldMap HashMap<String, String> fieldMap,
                                 @Header("User-Agent") String userAgent);

    /**
     * Only the wToken and User-Agent headers vary per call; the signing headers are not sent.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded", "appVersion: 20231111", "resVersion: 1"})
    @POST
    Call<String> postForm(@Header("wToken") String tokenWechat, @Url String url,
                                   @FieldMap HashMap<String, String> fieldMap,
                                   @Header("User-Agent") String userAgent);

    /**
     * Like postForm but without the fixed appVersion header.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded", "resVersion: 1"})
    @POST
    Call<String> postFormSimple(@Header("wToken") String tokenWechat, @Url String url,
                              @FieldMap HashMap<String, String> fieldMap,
                                @Header("User-Agent") String userAgent);

    /**
     * Sends no fixed headers, only the token and User-Agent.
     */
    @GET
    Call<String> getWithToken(@Header("wToken") String tokenWechat, @Url String url,
                              @Header("User-Agent") String userAgent);


    @GET
    @Headers({"Content-Type: application/x-www-form-urlencoded", "resVersion: 1"})
    Call<ResponseBody> getRawBody(@Header("wToken") String tokenWechat, @Url String url,
                                   @Header("User-Agent") String userAgent);

    /**
     * Adds a fixed Referer header; the token header is dropped when tokenWechat is null.
     */
    @GET
    @Headers("Referer: media-host.example")
    Call<String> getWithReferer(@Header("wToken") String tokenWechat, @Url String url,
                                @Header("User-Agent") String userAgent);

    /**
     * Every variable header comes from the map, so this serves header sets the other methods don't
     * cover; Retrofit fails the call on a null map or a null entry.
     */
    @GET
    @Headers({"Content-Type: application/x-www-form-urlencoded", "appVersion: 20231111", "resVersion: 1"})
    Call<String> getWithHeaderMap(@Url String url, @HeaderMap Map<String, String> headers);

    /**
     * Same as getSigned plus a uid header, placed between nonce and version in the parameter list.
     */
    @GET
    @Headers({"Content-Type: application/x-www-form-urlencoded", "appVersion: 20231111", "resVersion: 1"})
    Call<String> getWithUid(@Header("wToken") String tokenWechat, @Url String url,
                            @Header("tenant") String tenant,
                            @Header("authtoken") String authToken,
                            @Header("timestamp") String timestamp,
                            @Header("nonce") String nonce,
                            @Header("uid") String uid,
                            @Header("version") String version,
                            @Header("User-Agent") String userAgent);

    /**
     * Same headers and parameter order as getSimple plus the fixed appVersion value.
     */
    @GET
    @Headers({"Content-Type: application/x-www-form-urlencoded", "appVersion: 20231111", "resVersion: 1"})
    Call<String> getSigned(@Header("wToken") String tokenWechat, @Url String url,
                           @Header("tenant") String tenant,
                           @Header("authtoken") String authToken,
                           @Header("timestamp") String timestamp,
                           @Header("nonce") String nonce,
                           @Header("version") String version,
                           @Header("User-Agent") String userAgent);

    /**
     * getSigned with the elder-mode flag ("1" or "0") in the olderVersion header.
     */
    @GET
    @Headers({"Content-Type: application/x-www-form-urlencoded", "appVersion: 20231111", "resVersion: 1"})
    Call<String> getSignedOlder(@Header("wToken") String tokenWechat, @Url String url,
                                @Header("tenant") String tenant,
                                @Header("authtoken") String authToken,
                                @Header("timestamp") String timestamp,
                                @Header("nonce") String nonce,
                                @Header("version") String version,
                                @Header("olderVersion") String olderVersion,
                                @Header("User-Agent") String userAgent);

    @FormUrlEncoded
    @POST
    @Headers({"Referer: media-host.example", "resVersion: 1"})
    Call<String> postWithReferer(@Header("wToken") String tokenWechat, @Url String url,
                                 @FieldMap HashMap<String, String> fieldMap,
                                 @Header("User-Agent") String userAgent);


    /**
     * Signed with appkey, timestamp and sign instead of wToken; requestBody is sent as built,
     * since ApiConverterFactory passes any RequestBody through.
     */
    @Headers({"Content-Type: application/json", "resVersion: 1"})
    @POST
    Call<String> postJson(@Header("appkey") String appKey, @Header("timestamp") String timeStamp,
                          @Header("sign") String sign, @Url String url, @Body RequestBody requestBody);

    /**
     * Carries tenant, timestamp, nonce and version but no authtoken header.
     */
    @FormUrlEncoded
    @Headers({"Content-Type: application/x-www-form-urlencoded", "appVersion: 20231111", "resVersion: 1"})
    @POST
    Call<String> postSignedForm(@Header("wToken") String tokenWechat,
                                @Url String url,
                                @FieldMap HashMap<String, String> fieldMap,
                                @Header("tenant") String tenant,
                                @Header("timestamp") String timestamp,
                                @Header("nonce") String nonce,
                                @Header("version") String version,
                                @Header("User-Agent") String userAgent);


}
