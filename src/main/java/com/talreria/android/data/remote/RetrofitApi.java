package com.talreria.android.data.remote;

import retrofit2.http.PATCH;

import kotlin.coroutines.Continuation;

import com.talreria.android.data.model.BeautifyImageIdResponse;
import com.talreria.android.data.model.ExperimentalConfigs;
import com.talreria.android.data.model.FcmData;
import com.talreria.android.data.model.InitData;
import com.talreria.android.data.model.MembershipDetailsData;
import com.talreria.android.data.model.MembershipPaymentOrderData;
import com.talreria.android.data.model.MembershipPaymentStatusData;
import com.talreria.android.data.model.MetaInit;
import com.talreria.android.data.model.MetaObject;
import com.talreria.android.data.model.OtpVerificationData;
import com.talreria.android.data.model.PostMedia;
import com.talreria.android.data.model.QuotesCategoryObject;
import com.talreria.android.data.model.SuccessResponse;
import com.talreria.android.data.model.User;
import com.talreria.android.data.model.UserConfigData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Retrofit API interface defining all network operations.
 * <p>
 * Endpoints are organized by domain: authentication, configuration, payments,
 * image processing, and media uploads. All suspend functions use Kotlin coroutines.
 * <p>
 * Some endpoints return a Retrofit Call instead of being suspend functions.
 */
public interface RetrofitApi {

    // -------------------------------------------------------------------------
    // User, Configuration & Content
    // -------------------------------------------------------------------------

    /**
     * Fetches user configuration data.
     */
    @GET("configuration")
    public abstract Object getUserConfigData(Continuation<? super Response<MetaObject<UserConfigData>>> continuation);

    /**
     * Retrieves the list of available quote categories.
     */
    @GET("crafto/categories/v1.0")
    public abstract Object getQuotesCategory(
            @QueryMap
            HashMap<String, Object> queryMap,
            Continuation<? super Response<MetaObject<QuotesCategoryObject>>> continuation
    );

    /**
     * Fetches initial loading data for the home screen.
     */
    @GET("crafto/home/v1.7")
    public abstract Object getInitList(
            @QueryMap
            HashMap<String, Object> queryMap,
            Continuation<? super Response<MetaInit<InitData>>> continuation
    );

    /**
     * Fetches experimental feature configurations.
     */
    @GET("experimental-configuration")
    public abstract Object getExperimentalConfigs(Continuation<? super Response<ExperimentalConfigs>> continuation);

    /**
     * Creates a new user account with the provided user data.
     */
    @POST("user/v1.1")
    public abstract Object createUser(
            @Body
            HashMap<String, Object> hashMap,
            Continuation<? super Response<MetaObject<User>>> continuation
    );

    /**
     * Updates a user preference of the given type.
     *
     * @param preferenceType The type of preference.
     * @param hashMap        The body containing the preference data.
     */
    @POST("config/{preferenceType}")
    public abstract Object updateUserPreference(
            @Path("preferenceType")
            String preferenceType,
            @Body
            HashMap<String, Object> hashMap,
            Continuation<? super Response<ResponseBody>> continuation
    );

    /**
     * Fetches user details by their unique ID.
     */
    @GET("user/userId/{userId}")
    public abstract Object getUserById(
            @Path("userId")
            String userId,
            @QueryMap
            HashMap<String, Object> queryMap,
            Continuation<? super Response<MetaObject<User>>> continuation
    );

    /**
     * Fetches user details by their phone number.
     */
    @GET("user/phone/{phone}")
    public abstract Object getUserByPhone(
            @Path("phone")
            String phone,
            @QueryMap
            HashMap<String, Object> queryMap,
            Continuation<? super Response<MetaObject<User>>> continuation
    );

    /**
     * Updates user data identified by their slug.
     */
    @PATCH("user/slug/{slug}")
    public abstract Object updateUserData(
            @Path("slug")
            String slug,
            @Body
            HashMap<String, Object> hashMap,
            Continuation<? super Response<MetaObject<User>>> continuation
    );

    // -------------------------------------------------------------------------
    // Device & FCM
    // -------------------------------------------------------------------------

    /**
     * Updates the device data on the server.
     */
    @FormUrlEncoded
    @POST("devices")
    public abstract Object updateDeviceData(
            @FieldMap
            HashMap<String, Object> params,
            Continuation<? super Response<FcmData>> continuation
    );

    // -------------------------------------------------------------------------
    // OTP Authentication
    // -------------------------------------------------------------------------

    /**
     * Sends an OTP for verification.
     */
    @FormUrlEncoded
    @POST("send/otp/android")
    public abstract Object sendOtp(
            @FieldMap
            HashMap<String, Object> params,
            Continuation<? super Response<SuccessResponse>> continuation
    );

    /**
     * Verifies the OTP entered by the user.
     */
    @FormUrlEncoded
    @POST("verify/otp/android")
    public abstract Object verifyOtp(
            @FieldMap
            HashMap<String, Object> params,
            Continuation<? super Response<OtpVerificationData>> continuation
    );

    // -------------------------------------------------------------------------
    // Media Uploads
    // -------------------------------------------------------------------------

    /**
     * Uploads multiple media files, returning a Retrofit Call.
     */
    @Multipart
    @POST("media/{type}/upload")
    public abstract Call<ArrayList<PostMedia>> uploadMultipleFilesDynamicV2(
            @Path("type")
            String type,
            @Part
            List<MultipartBody.Part> list
    );

    /**
     * Uploads multiple media files using Kotlin coroutines.
     */
    @Multipart
    @POST("media/{type}/upload")
    public abstract Object uploadMultipleFilesDynamic(
            @Path("type")
            String type,
            @Part
            List<MultipartBody.Part> list,
            Continuation<? super Response<ArrayList<PostMedia>>> continuation
    );

    // -------------------------------------------------------------------------
    // AI Image Enhancement
    // -------------------------------------------------------------------------

    /**
     * Uploads a list of images for AI enhancement, returning a Retrofit Call.
     */
    @POST("bts-ai-enhance-image/v1")
    public abstract Call<ResponseBody> uploadListOfImages(
            @Body
            HashMap<String, Object> body
    );

    /**
     * Requests AI enhancement of an image.
     */
    @POST("ai-enhance-image")
    public abstract Object enhanceImage(
            @Body
            HashMap<String, Object> hashMap,
            Continuation<? super Response<BeautifyImageIdResponse>> continuation
    );

    /**
     * Fetches the status/result of an AI image enhancement.
     */
    @GET("ai-enhance-image/{imageId}")
    public abstract Object getEnhancedImage(
            @Path("imageId")
            String imageId,
            Continuation<? super Response<BeautifyImageIdResponse>> continuation
    );

    /**
     * Uploads data for the last downloaded image.
     */
    @POST("upload-last-downloaded-image")
    public abstract Object uploadLastDownloadedImage(
            @Body
            HashMap<String, Object> params,
            Continuation<? super Response<SuccessResponse>> continuation
    );

    /**
     * Updates data for the last beautified (enhanced) image.
     */
    @PATCH("update-last-beautified-image")
    public abstract Object uploadLastBeautifiedImage(
            @Body
            HashMap<String, Object> params,
            Continuation<? super Response<ResponseBody>> continuation
    );

    /**
     * Updates data for the original image.
     */
    @POST("update-original-image")
    public abstract Object uploadOriginalImage(
            @Body
            HashMap<String, Object> params,
            Continuation<? super Response<ResponseBody>> continuation
    );

    // -------------------------------------------------------------------------
    // Payments (Premium / Membership)
    // -------------------------------------------------------------------------

    /**
     * Fetches available membership payment plans.
     */
    @GET("premium/v1.2/plans")
    @Headers({"CustomCacheHeader: enable_cache"})
    public abstract Object getPaymentPlans(
            @QueryMap
            HashMap<String, Object> params,
            Continuation<? super Response<MembershipDetailsData>> continuation
    );

    /**
     * Creates a payment order.
     */
    @POST("premium/orders")
    public abstract Object createOrder(
            @Body
            HashMap<String, Object> hashMap,
            Continuation<? super Response<MembershipPaymentOrderData>> continuation
    );

    /**
     * Fetches the status of a payment order.
     */
    @GET("premium/orders/{orderId}")
    public abstract Object getPaymentStatus(
            @Path("orderId")
            String orderId,
            @QueryMap
            HashMap<String, Object> params,
            Continuation<? super Response<MembershipPaymentStatusData>> continuation
    );
}
