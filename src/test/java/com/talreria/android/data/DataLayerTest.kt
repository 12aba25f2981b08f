package com.talreria.android.data

import android.content.Context
import androidx.room.Room
import app.account.EnhanceImageRepoHolder
import app.account.EnhancedImageRepoHolder
import app.account.FcmRepositoryHolder
import app.account.ImageRepositoryHolder
import app.account.MetaInitDependencies
import app.account.MultiPartRepository
import app.account.OrderCreator
import app.account.OtpRepositoryHolder
import app.account.OtpVerifier
import app.account.PaymentDeps
import app.account.PaymentPlanDependencies
import app.account.ProfileUpdateUseCase
import app.account.UserCreator
import app.account.UserDeps
import app.account.UserRepositoryHolder
import com.talreria.android.R
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.local.TimestampDatabase
import com.talreria.android.data.model.BeautifyImageIdResponse
import com.talreria.android.data.model.PostMedia
import com.talreria.android.data.model.TimestampEntity
import com.talreria.android.data.model.User
import com.talreria.android.data.model.UserConfigData
import com.talreria.android.data.repository.TimestampRepository
import com.talreria.android.presentation.util.parsing.Status
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.server.ApiServer

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val phone = "9876543210"
    private lateinit var server: ApiServer
    private lateinit var app: AppApi
    private val repo get() = app.repository

    @Before fun start() {
        server = ApiServer().start(0)
        app = AppApi(context, server.baseUrl())
    }

    @After fun stop() = server.stop()

    /** Logs in by OTP and creates the user, keeping token and user as the app does. */
    private suspend fun signUp(): User {
        OtpRepositoryHolder(repo)(phone, "India").last()
        val token = OtpVerifier(repo)(phone, "India", server.lastOtp(phone), "7").last()!!.data!!.accessToken!!
        app.preferences.xAuthToken(token)
        return UserCreator(repo, app.preferences)(phone, "Asha").last()!!.data!!.data!!.also { app.preferences.signedInUser = it }
    }

    @Test fun otpIsSentAndVerifiedAndAWrongOneIsRefused() = runBlocking {
        assertEquals(Status.SUCCESS, OtpRepositoryHolder(repo)(phone, "India").last().status)
        val otp = server.lastOtp(phone)!!
        val wrong = OtpVerifier(repo)(phone, "India", if (otp == "0000") "0001" else "0000", "7").last()!!
        assertEquals(Status.ERROR, wrong.status)
        assertEquals("Invalid OTP", wrong.message)
        assertNotNull(OtpVerifier(repo)(phone, "India", otp, "7").last()!!.data!!.accessToken)
    }

    @Test fun userIsCreatedFetchedAndUpdated() = runBlocking {
        val user = signUp()
        assertNotEquals(-1, app.preferences.temporaryBucketId)
        assertEquals(user.slug, UserDeps(repo)(user.userId.toString()).last().data!!.data!!.slug)
        assertEquals(user.userId, UserRepositoryHolder(repo)(phone).last().data!!.data!!.userId)
        val updated = ProfileUpdateUseCase(repo, app.preferences).updateProfile(name = "Ravi").last()
        assertEquals("Ravi", updated.data!!.data!!.firstName)
        assertEquals("Ravi", server.users[user.userId]!!["firstName"].asString)
    }

    @Test fun categoriesAndHomeFeedAreServed() = runBlocking {
        signUp()
        assertNotNull(repo.getQuoteCategories(hashMapOf()).body()!!.data!!.mainCategories!!.first().name)
        val feed = MetaInitDependencies(repo, app.preferences)("QUOTES", null, 3).last()
        assertEquals(3, feed.data!!.data!!.size)
        assertEquals("QUOTE", feed.data!!.data!!.first().type)
    }

    @Test fun uploadedImageIsEnhancedToAFinishedResult() = runBlocking {
        val user = signUp()
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", it) }
        val part = MultipartBody.Part.createFormData("files", "face.png", png.toByteArray().toRequestBody("image/png".toMediaType()))
        val media = MultiPartRepository(repo)("images", listOf(part)).last()!!.data!!.single() as PostMedia
        val job = EnhanceImageRepoHolder(repo)(media.mediaURL!!, null).last().data as BeautifyImageIdResponse
        var result = job
        for (i in 1..100) {
            result = EnhancedImageRepoHolder(repo)(job.receivedId!!).last().data as BeautifyImageIdResponse
            if (result.url != null) break
            delay(100)
        }
        assertNotNull(result.url)
        assertEquals(Status.SUCCESS, ImageRepositoryHolder(repo)(result.url!!, job.receivedId!!).last().status)
        assertEquals(result.url, server.records[user.userId]!!.getAsJsonObject("lastBeautifiedImage")["processedImageUrl"].asString)
    }

    @Test fun orderForAPlanStaysUnpaid() = runBlocking {
        signUp()
        val plan = PaymentPlanDependencies(repo)("HOME").last().data!!.premiumPlan!!.first()
        val order = OrderCreator(repo)(plan.planId!!, "HOME").last()!!.data!!
        assertEquals("PENDING", PaymentDeps(repo)(order.orderId!!).last().data!!.state)
    }

    @Test fun fcmTokenIsRegistered() = runBlocking {
        signUp()
        assertNotNull(FcmRepositoryHolder(repo)("fcm-1").last().data!!.deviceId)
        assertEquals(phone, server.devices["fcm-1"]!!["phone"].asString)
    }

    @Test fun timestampsRoundTripThroughRoom() = runBlocking {
        val db = Room.databaseBuilder(context, TimestampDatabase::class.java, "timestamp_database").build()
        val timestamps = TimestampRepository(db.timestampDao())
        timestamps.insertTimestamps(listOf(TimestampEntity(timestamp = 1, uri = "a"), TimestampEntity(timestamp = 2, uri = "b")))
        timestamps.insertTimestamp(TimestampEntity(id = 1, timestamp = 3, uri = "c"))
        assertEquals(listOf(2 to "b", 1 to "c"), timestamps.getAllTimestamps().map { it.id to it.uri })
        db.close()
    }

    @Test fun preferencesPersistAndLogOutClearsThem() {
        app.preferences.signedInUser = User(slug = "asha-1")
        app.preferences.xAuthToken("token")
        app.preferences.configData = UserConfigData(currencyCode = "INR")
        val again = PreferenceHelper(context)
        assertEquals("asha-1", again.signedInUser!!.slug)
        assertEquals("token", again.xAuthToken())
        assertEquals("INR", again.configurationData!!.currencyCode)
        again.logOut()
        assertNull(PreferenceHelper(context).signedInUser)
    }

    @Test fun unauthorizedAndNetworkErrorsBecomeErrorResources() = runBlocking {
        val unauthorized = UserDeps(repo)("1").last()
        assertEquals(Status.ERROR, unauthorized.status)
        assertEquals("Missing or invalid x-auth-token", unauthorized.message)
        val offline = UserDeps(AppApi(context, "http://127.0.0.1:1/api/v1.0/").repository)("1").last()
        assertEquals(R.string.receive_error, offline.message)
    }
}
