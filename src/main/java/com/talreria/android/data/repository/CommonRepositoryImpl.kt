/*
 * Wraps an injected RetrofitApi so callers reach user, OTP, membership payment, config, quote and
 * image-upload endpoints through one class. Each suspend method passes its arguments unchanged to
 * one RetrofitApi method and returns the Retrofit Response as it is, so the caller must check the
 * status and a possibly null body. The class holds no state beyond the API reference and imposes
 * no order on calls.
 */
package com.talreria.android.data.repository

import retrofit2.Response

import com.talreria.android.data.model.BeautifyImageIdResponse
import com.talreria.android.data.model.ExperimentalConfigs
import com.talreria.android.data.model.FcmData
import com.talreria.android.data.model.InitData
import com.talreria.android.data.model.MembershipDetailsData
import com.talreria.android.data.model.MembershipPaymentOrderData
import com.talreria.android.data.model.MembershipPaymentStatusData
import com.talreria.android.data.model.MetaInit
import com.talreria.android.data.model.MetaObject
import com.talreria.android.data.model.OtpVerificationData
import com.talreria.android.data.model.PostMedia
import com.talreria.android.data.model.QuotesCategoryObject
import com.talreria.android.data.model.SuccessResponse
import com.talreria.android.data.model.User
import com.talreria.android.data.model.UserConfigData
import com.talreria.android.data.remote.RetrofitApi

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import javax.inject.Inject

/**
 * Repository for common API operations.
 *
 * Delegates all network calls to [RetrofitApi].
 *
 * @property retrofitApi The Retrofit API interface.
 * @see RetrofitApi
 */
class CommonRepositoryImpl @Inject constructor(
    private val retrofitApi: RetrofitApi
)
{
    /**
     * The order data type is nullable, so even a successful response can carry a null body; the
     * same holds for every method here whose Response type argument ends in a question mark.
     */
    suspend fun createOrder(paramMap: HashMap<String, Any?>): Response<MembershipPaymentOrderData?>
    {
        // HTTP error statuses come back inside this Response, while connection failures are thrown
        // from the suspend call, so callers need both a status check and a try/catch.
        return retrofitApi.createOrder(paramMap)
    }

    suspend fun createUser(params: HashMap<String, Any?>): Response<MetaObject<User>>
    {
        return retrofitApi.createUser(params)
    }

    /**
     * enhanceImage and getEnhancedImage share the BeautifyImageIdResponse type; the second is
     * looked up by an image id string rather than a parameter map.
     */
    suspend fun enhanceImage(params: HashMap<String, Any>): Response<BeautifyImageIdResponse>
    {
        return retrofitApi.enhanceImage(params)
    }

    suspend fun getEnhancedImage(imageId: String): Response<BeautifyImageIdResponse>
    {
        return retrofitApi.getEnhancedImage(imageId)
    }

    suspend fun getExperimentalConfigs(): Response<ExperimentalConfigs>
    {
        return retrofitApi.getExperimentalConfigs()
    }

    suspend fun getInitList(paramMap: HashMap<String, Any?>): Response<MetaInit<InitData>?>
    {
        return retrofitApi.getInitList(paramMap)
    }

    suspend fun getPaymentPlans(paramMap: HashMap<String, Any?>): Response<MembershipDetailsData?>
    {
        return retrofitApi.getPaymentPlans(paramMap)
    }

    /**
     * The order id is passed as its own argument next to the map; getUserById, getUserByPhone,
     * updateUserData and updateUserPreference split their input the same way.
     */
    suspend fun getPaymentStatus(orderId: String, paramMap: HashMap<String, Any?>): Response<MembershipPaymentStatusData?>
    {
        return retrofitApi.getPaymentStatus(orderId, paramMap)
    }

    /**
     * Forwards to getQuotesCategory, whose name differs from this method's, so searching
     * RetrofitApi for this name finds nothing.
     */
    suspend fun getQuoteCategories(paramMap: HashMap<String, Any?>): Response<MetaObject<QuotesCategoryObject>?>
    {
        return retrofitApi.getQuotesCategory(paramMap)
    }

    suspend fun getUserById(userId: String, paramMap: HashMap<String, Any?>): Response<MetaObject<User>?>
    {
        return retrofitApi.getUserById(userId, paramMap)
    }

    suspend fun getUserByPhone(phone: String, paramMap: HashMap<String, Any?>): Response<MetaObject<User>?>
    {
        return retrofitApi.getUserByPhone(phone, paramMap)
    }

    suspend fun getUserConfigData(): Response<MetaObject<UserConfigData>?>
    {
        return retrofitApi.getUserConfigData()
    }

    suspend fun sendOtp(paramMap: HashMap<String, Any>): Response<SuccessResponse>
    {
        return retrofitApi.sendOtp(paramMap)
    }

    /**
     * Forwards to updateDeviceData with the whole map, so any entries in it besides the token are
     * sent as well.
     */
    suspend fun updateFcmToken(paramMap: HashMap<String, Any?>): Response<FcmData?>
    {
        return retrofitApi.updateDeviceData(paramMap)
    }

    suspend fun updateUserData(userId: String, paramMap: HashMap<String, Any?>): Response<MetaObject<User>?>
    {
        return retrofitApi.updateUserData(userId, paramMap)
    }

    suspend fun updateUserPreference(id: String, map: HashMap<String, Any?>): Response<ResponseBody>
    {
        return retrofitApi.updateUserPreference(id, map)
    }

    /**
     * The image uploads differ in reply type: uploadLastBeautifiedImage and uploadOriginalImage
     * return a raw ResponseBody, while uploadLastDownloadedImage returns a parsed SuccessResponse.
     */
    suspend fun uploadLastBeautifiedImage(params: HashMap<String, Any>): Response<ResponseBody>
    {
        return retrofitApi.uploadLastBeautifiedImage(params)
    }

    suspend fun uploadLastDownloadedImage(params: HashMap<String, Any>): Response<SuccessResponse>
    {
        return retrofitApi.uploadLastDownloadedImage(params)
    }

    /**
     * Despite its name, queryMap is a single String handed to uploadMultipleFilesDynamic along
     * with the parts, and the reply is parsed into an ArrayList of PostMedia.
     */
    suspend fun uploadMultiPartFile(queryMap: String, multipartParts: List<MultipartBody.Part>): Response<ArrayList<PostMedia>>
    {
        return retrofitApi.uploadMultipleFilesDynamic(queryMap, multipartParts)
    }

    suspend fun uploadOriginalImage(params: HashMap<String, Any>): Response<ResponseBody>
    {
        return retrofitApi.uploadOriginalImage(params)
    }

    /**
     * verifyOtp accepts null map values, while the map type of sendOtp does not.
     */
    suspend fun verifyOtp(params: HashMap<String, Any?>): Response<OtpVerificationData>
    {
        return retrofitApi.verifyOtp(params)
    }

    /** Queues [body] (mediaUrls, enhancementType) for the server's batch enhancement (POST bts-ai-enhance-image/v1). */
    fun uploadListOfImages(body: HashMap<String, Any>): retrofit2.Call<ResponseBody> = retrofitApi.uploadListOfImages(body)
}
