package di

import app.analytics.AnalyticsEventHelper
import app.analytics.AnalyticsTracker
import android.content.Context
import androidx.room.Room
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.local.TimestampDatabase
import com.talreria.android.data.remote.RetrofitApi
import com.talreria.android.data.repository.CommonRepositoryImpl
import com.talreria.android.data.repository.TimestampRepository
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import app.beautify.ImageEditorViewModel
import interceptor.AuthInterceptor
import interceptor.LoggingInterceptor
import logging.HttpLogger
import app.login.LoginViewModel
import app.fcm.NotificationBuilder
import app.fcm.NotificationChannelChecker
import app.route.SharedViewModel
import shutdown.ShutdownHook
import upload.VideoUploadHelper
import upload.VideoUploadUseCase
import usecase.ConfigRepoHolder
import app.account.DownloadedImageRepository
import app.account.EnhanceImageRepoHolder
import app.account.EnhancedImageRepoHolder
import app.account.ExperimentalConfigDependencies
import app.account.FcmRepositoryHolder
import app.account.ImageRepositoryHolder
import app.account.MetaInitDependencies
import app.account.MultiPartRepository
import app.account.OrderCreator
import app.account.OriginalImageRepository
import app.account.OtpRepositoryHolder
import app.account.OtpVerifier
import app.account.PaymentDeps
import app.account.PaymentPlanDependencies
import app.account.ProfileUpdateUseCase
import app.account.QuoteDeps
import app.account.UserConfigRepoHolder
import app.account.UserCreator
import app.account.UserDeps
import app.account.UserRepositoryHolder
import app.image.DeviceInfo
import app.image.FileUtil2
import app.image.ImageShareHelper
import util.NetworkHandler
import java.io.File
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.TimeUnit

// Creates each binding by index; kind 0 selects a singleton binding, any other kind a view model.
class SwitchingProvider(
    val componentImpl: SingletonComponentImpl,
    val index: Int,
    val kind: Int
) : C6.c_2<Any> {
    override fun get(): Any {
        when (kind) {
            0 -> {
                when (index) {
                    0 -> {
                        return AnalyticsTracker(
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                componentImpl.applicationContext
                            ),
                            componentImpl.preferenceHelper.get() as PreferenceHelper,
                            componentImpl.amplitude.get() as m1.d_2,
                            componentImpl.firebaseAnalytics.get() as FirebaseAnalytics
                        )
                    }
                    1 -> {
                        return PreferenceHelper(
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                componentImpl.applicationContext
                            )
                        )
                    }
                    2 -> {
                        val amplitude = m1.d_2(
                            m1.f_2(
                                ApplicationContextModule_ProvideContextFactory.provideContext(
                                    componentImpl.applicationContext
                                )
                            )
                        )
                        Runtime.getRuntime().addShutdownHook(ShutdownHook(1, amplitude))
                        return amplitude
                    }
                    3 -> {
                        val firebaseAnalytics = FirebaseAnalytics.getInstance(
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                componentImpl.applicationContext
                            )
                        )
                        P3.p_2.e(firebaseAnalytics)
                        return firebaseAnalytics
                    }
                    4 -> {
                        return NotificationChannelChecker(
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                componentImpl.applicationContext
                            )
                        )
                    }
                    5 -> {
                        return VideoUploadUseCase(
                            componentImpl.videoUploadHelper.get() as VideoUploadHelper,
                            componentImpl.preferenceHelper.get() as PreferenceHelper,
                            componentImpl.notificationBuilder.get() as NotificationBuilder,
                            componentImpl.analyticsTracker.get() as AnalyticsTracker,
                            componentImpl.timestampRepository.get() as TimestampRepository,
                            componentImpl.amplitude.get() as m1.d_2
                        )
                    }
                    6 -> {
                        return VideoUploadHelper(
                            componentImpl.retrofitApi.get() as RetrofitApi,
                            componentImpl.preferenceHelper.get() as PreferenceHelper
                        )
                    }
                    7 -> {
                        // Builds the HTTP client and creates the Retrofit service proxy.
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                            componentImpl.applicationContext
                        )
                        val preferenceHelper = componentImpl.preferenceHelper.get() as PreferenceHelper
                        val networkHandler = componentImpl.networkHandler.get() as NetworkHandler
                        val cacheDir = context.cacheDir
                        val cacheFile = File(cacheDir, "http_cache")
                        val cache = o7.g_2(cacheFile)
                        val authInterceptor = AuthInterceptor(componentImpl.networkModule, preferenceHelper, networkHandler)
                        val logger = HttpLogger(26)
                        val httpLoggingInterceptor = C7.b_2(logger)
                        httpLoggingInterceptor.a = C7.a_2.BODY
                        val loggingInterceptor = LoggingInterceptor(httpLoggingInterceptor)
                        val clientBuilder = o7.A_2()
                        clientBuilder.k = cache
                        clientBuilder.c.add(authInterceptor)
                        clientBuilder.c.add(loggingInterceptor)
                        val unit = TimeUnit.SECONDS
                        clientBuilder.t = p7.a_2.b(unit)
                        clientBuilder.u = p7.a_2.b(unit)
                        clientBuilder.s = p7.a_2.b(unit)
                        val client = o7.B_2(clientBuilder)
                        val platform = F7.L_2.c
                        val converterFactories = ArrayList<Any?>()
                        val callAdapterFactories = ArrayList<Any?>()
                        val urlBuilder = o7.u_2()
                        urlBuilder.e(null, "https://app.example/api/v1.0/")
                        val baseUrl = urlBuilder.a()
                        val pathSegments = baseUrl.g
                        if ("" != pathSegments[pathSegments.size - 1]) {
                            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
                        }
                        converterFactories.add(G7.a_2(Gson()))
                        val callbackExecutor = platform.a()
                        val allCallAdapterFactories = ArrayList<Any?>(callAdapterFactories)
                        val defaultCallAdapterFactory = F7.n_2(callbackExecutor)
                        allCallAdapterFactories.addAll(
                            if (platform.a) Arrays.asList<Any?>(F7.i.a, defaultCallAdapterFactory)
                            else Collections.singletonList<Any?>(defaultCallAdapterFactory)
                        )
                        val converterCount = converterFactories.size + 1 + (if (platform.a) 1 else 0)
                        val allConverterFactories = ArrayList<Any?>(converterCount)
                        val builtInConverters = F7.b_2()
                        builtInConverters.a = true
                        allConverterFactories.add(builtInConverters)
                        allConverterFactories.addAll(converterFactories)
                        allConverterFactories.addAll(
                            if (platform.a) Collections.singletonList<Any?>(F7.x_2.a)
                            else Collections.emptyList<Any?>()
                        )
                        val retrofit = F1.d_2(
                            client,
                            baseUrl,
                            Collections.unmodifiableList(allConverterFactories),
                            Collections.unmodifiableList(allCallAdapterFactories)
                        )
                        if (!RetrofitApi::class.java.isInterface) {
                            throw IllegalArgumentException("API declarations must be interfaces.")
                        }
                        val pending = ArrayDeque<Class<*>>(1)
                        pending.add(RetrofitApi::class.java)
                        while (!pending.isEmpty()) {
                            val candidate = pending.removeFirst()
                            if (candidate.typeParameters.size != 0) {
                                val message = StringBuilder("Type parameters are unsupported on ")
                                message.append(candidate.name)
                                if (candidate != RetrofitApi::class.java) {
                                    message.append(" which is an interface of ")
                                    message.append(RetrofitApi::class.java.name)
                                }
                                throw IllegalArgumentException(message.toString())
                            }
                            Collections.addAll(pending, *candidate.interfaces)
                        }
                        if (retrofit.a) {
                            val currentPlatform = F7.L_2.c
                            for (method in RetrofitApi::class.java.declaredMethods) {
                                if ((!currentPlatform.a || !method.isDefault) && !Modifier.isStatic(method.modifiers)) {
                                    retrofit.f(method)
                                }
                            }
                        }
                        val api = Proxy.newProxyInstance(
                            RetrofitApi::class.java.classLoader,
                            arrayOf<Class<*>>(RetrofitApi::class.java),
                            F7.S_2(retrofit)
                        ) as RetrofitApi
                        P3.p_2.e(api)
                        return api
                    }
                    8 -> {
                        return NetworkHandler(
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                componentImpl.applicationContext
                            )
                        )
                    }
                    9 -> {
                        return run { ->
                            val builder = NotificationBuilder(
                                ApplicationContextModule_ProvideContextFactory.provideContext(
                                    componentImpl.applicationContext
                                ), componentImpl.notificationChannelChecker.get() as NotificationChannelChecker,
                                componentImpl.preferenceHelper.get() as PreferenceHelper,
                                componentImpl.analyticsTracker.get() as AnalyticsTracker,
                                componentImpl.deviceInfo.get() as DeviceInfo
                            )
                            builder
                        }
                    }
                    10 -> {
                        // The dependencies are resolved but not passed on.
                        ApplicationContextModule_ProvideContextFactory.provideContext(
                            componentImpl.applicationContext
                        )
                        componentImpl.analyticsTracker.get() as AnalyticsTracker
                        componentImpl.networkHandler.get() as NetworkHandler
                        return DeviceInfo()
                    }
                    11 -> {
                        val dao = (componentImpl.timestampDatabase.get() as TimestampDatabase).timestampDao()
                        P3.p_2.e(dao)
                        return TimestampRepository(dao)
                    }
                    12 -> {
                        return Room.databaseBuilder(
                            componentImpl.applicationContextProvider.get() as Context,
                            TimestampDatabase::class.java,
                            "timestamp_database"
                        ).build()
                    }
                    13 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.applicationContext)
                        P3.p_2.e(context)
                        return context
                    }
                    14 -> {
                        return AnalyticsEventHelper(
                            componentImpl.analyticsTracker.get() as AnalyticsTracker,
                            componentImpl.preferenceHelper.get() as PreferenceHelper
                        )
                    }
                    15 -> {
                        return ImageShareHelper(
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                componentImpl.applicationContext
                            ),
                            componentImpl.timestampRepository.get() as TimestampRepository,
                            componentImpl.videoUploadHelper.get() as VideoUploadHelper
                        )
                    }
                    16 -> {
                        // The context is resolved but not passed on.
                        ApplicationContextModule_ProvideContextFactory.provideContext(
                            componentImpl.applicationContext
                        )
                        return FileUtil2()
                    }
                    17 -> {
                        return MultiPartRepository(componentImpl.commonRepositoryImpl.get() as CommonRepositoryImpl)
                    }
                    18 -> {
                        return CommonRepositoryImpl(componentImpl.retrofitApi.get() as RetrofitApi)
                    }
                    19 -> {
                        return EnhanceImageRepoHolder(componentImpl.commonRepositoryImpl.get() as CommonRepositoryImpl)
                    }
                    20 -> {
                        return EnhancedImageRepoHolder(componentImpl.commonRepositoryImpl.get() as CommonRepositoryImpl)
                    }
                    21 -> {
                        return PaymentPlanDependencies(componentImpl.commonRepositoryImpl.get() as CommonRepositoryImpl)
                    }
                    22 -> {
                        return UserDeps(componentImpl.commonRepositoryImpl.get() as CommonRepositoryImpl)
                    }
                    23 -> {
                        return OrderCreator(componentImpl.commonRepositoryImpl.get() as CommonRepositoryImpl)
                    }
                    24 -> {
                        return PaymentDeps(componentImpl.commonRepositoryImpl.get() as CommonRepositoryImpl)
                    }
                    25 -> {
                        return UserConfigRepoHolder(componentImpl.commonRepositoryImpl.get() as CommonRepositoryImpl)
                    }
                    26 -> {
                        // The repository is resolved but not passed on.
                        componentImpl.commonRepositoryImpl.get() as CommonRepositoryImpl
                        return ConfigRepoHolder()
                    }
                    27 -> {
                        return OriginalImageRepository(componentImpl.commonRepositoryImpl.get() as CommonRepositoryImpl)
                    }
                    28 -> {
                        return MetaInitDependencies(
                            componentImpl.commonRepositoryImpl.get() as CommonRepositoryImpl,
                            componentImpl.preferenceHelper.get() as PreferenceHelper
                        )
                    }
                    29 -> {
                        return ImageRepositoryHolder(componentImpl.commonRepositoryImpl.get() as CommonRepositoryImpl)
                    }
                    30 -> {
                        return QuoteDeps(
                            componentImpl.commonRepositoryImpl.get() as CommonRepositoryImpl,
                            componentImpl.preferenceHelper.get() as PreferenceHelper,
                            componentImpl.analyticsTracker.get() as AnalyticsTracker
                        )
                    }
                    31 -> {
                        return OtpRepositoryHolder(componentImpl.commonRepositoryImpl.get() as CommonRepositoryImpl)
                    }
                    32 -> {
                        return OtpVerifier(componentImpl.commonRepositoryImpl.get() as CommonRepositoryImpl)
                    }
                    33 -> {
                        return UserRepositoryHolder(componentImpl.commonRepositoryImpl.get() as CommonRepositoryImpl)
                    }
                    34 -> {
                        return UserCreator(
                            componentImpl.commonRepositoryImpl.get() as CommonRepositoryImpl,
                            componentImpl.preferenceHelper.get() as PreferenceHelper
                        )
                    }
                    35 -> {
                        return ProfileUpdateUseCase(
                            componentImpl.commonRepositoryImpl.get() as CommonRepositoryImpl,
                            componentImpl.preferenceHelper.get() as PreferenceHelper
                        )
                    }
                    36 -> {
                        return ExperimentalConfigDependencies(
                            componentImpl.commonRepositoryImpl.get() as CommonRepositoryImpl,
                            componentImpl.preferenceHelper.get() as PreferenceHelper
                        )
                    }
                    37 -> {
                        return FcmRepositoryHolder(componentImpl.commonRepositoryImpl.get() as CommonRepositoryImpl)
                    }
                    38 -> {
                        return DownloadedImageRepository(componentImpl.commonRepositoryImpl.get() as CommonRepositoryImpl)
                    }
                    else -> throw AssertionError(
                        index
                    )
                }
            }
            else -> {
                when (index) {
                    0 -> {
                        return ImageEditorViewModel(
                            componentImpl.preferenceHelper.get() as PreferenceHelper,
                            componentImpl.multiPartRepository.get() as MultiPartRepository,
                            componentImpl.enhanceImageRepoHolder.get() as EnhanceImageRepoHolder,
                            componentImpl.enhancedImageRepoHolder.get() as EnhancedImageRepoHolder,
                            componentImpl.paymentPlanDependencies.get() as PaymentPlanDependencies,
                            componentImpl.userDeps.get() as UserDeps,
                            componentImpl.orderCreator.get() as OrderCreator,
                            componentImpl.paymentDeps.get() as PaymentDeps,
                            componentImpl.userConfigRepoHolder.get() as UserConfigRepoHolder,
                            componentImpl.configRepoHolder.get() as ConfigRepoHolder,
                            componentImpl.originalImageRepository.get() as OriginalImageRepository,
                            componentImpl.metaInitDependencies.get() as MetaInitDependencies,
                            componentImpl.imageRepositoryHolder.get() as ImageRepositoryHolder,
                            componentImpl.quoteDeps.get() as QuoteDeps
                        )
                    }
                    1 -> {
                        return LoginViewModel(
                            componentImpl.otpRepositoryHolder.get() as OtpRepositoryHolder,
                            componentImpl.otpVerifier.get() as OtpVerifier,
                            componentImpl.userRepositoryHolder.get() as UserRepositoryHolder,
                            componentImpl.userCreator.get() as UserCreator,
                            componentImpl.preferenceHelper.get() as PreferenceHelper,
                            componentImpl.profileUpdateUseCase.get() as ProfileUpdateUseCase,
                            componentImpl.experimentalConfigDependencies.get() as ExperimentalConfigDependencies
                        )
                    }
                    2 -> {
                        return SharedViewModel(
                            componentImpl.preferenceHelper.get() as PreferenceHelper,
                            componentImpl.fcmRepositoryHolder.get() as FcmRepositoryHolder,
                            componentImpl.profileUpdateUseCase.get() as ProfileUpdateUseCase,
                            componentImpl.analyticsTracker.get() as AnalyticsTracker,
                            componentImpl.downloadedImageRepository.get() as DownloadedImageRepository
                        )
                    }
                    else -> throw AssertionError(
                        index
                    )
                }
            }
        }
    }
}
