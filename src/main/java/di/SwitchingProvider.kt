/*
 * Builds every object in the app's dependency graph on demand: get() switches first on kind and
 * then on index, constructs one object and returns it typed as Any. Most branches pull their
 * inputs from componentImpl.providerN.get() and cast them, so asking for a view model walks down
 * the graph; for example, LoginViewModel reaches CommonRepositoryImpl, which reaches RetrofitApi,
 * which reaches PreferenceHelper and NetworkHandler. The casts assume that each providerN yields
 * the type that this when builds at index N of kind 0; a mismatch shows up as a ClassCastException
 * only when that branch runs. The class keeps no state beyond its three constructor values, so any
 * reuse of built objects depends on how componentImpl wraps these providers.
 */
package di

import app.analytics.AnalyticsEventHelper
import app.analytics.AnalyticsTracker
import android.content.Context
import androidx.room.Room
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.talreria.android.R
import com.talreria.android.data.model.InitData
import com.talreria.android.data.model.PaymentGateways
import com.talreria.android.presentation.util.parsing.GatewayDataDeserializer
import com.talreria.android.presentation.util.parsing.InitDataDeserializer
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.local.TimestampDatabase
import com.talreria.android.data.remote.RetrofitApi
import com.talreria.android.data.repository.CommonRepositoryImpl
import com.talreria.android.data.repository.TimestampRepository
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import app.beautify.ImageEditorViewModel
import app.inject.ScopedProvider
import app.network.NetworkInterceptor as AuthInterceptor
import app.network.BodyLoggingInterceptor as LoggingInterceptor
import dagger.internal.Preconditions
import logging.Logger
import app.login.LoginViewModel
import app.fcm.NotificationBuilder
import app.fcm.NotificationChannelChecker
import app.route.SharedViewModel
import upload.VideoUploadHelper
import upload.VideoUploadUseCase
import app.account.UpdateUserPreferenceUseCase as ConfigRepoHolder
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
import app.image.NetworkHandler
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File
import java.util.concurrent.TimeUnit

// Creates each binding by index; kind 0 selects a singleton binding, any other kind a view model.
class SwitchingProvider(
    val componentImpl: SingletonComponentImpl,
    val index: Int,
    val kind: Int
) : ScopedProvider {
    /**
     * Every call constructs a new object and stores nothing here. kind is compared only with 0, so
     * any other value (1, -1, 7) selects the view-model table. An index outside the chosen table's
     * range ends in an AssertionError carrying that index.
     */
    override fun get(): Any {
        when (kind) {
            0 -> {
                when (index) {
                    0 -> {
                        // Resolves PreferenceHelper, Amplitude and FirebaseAnalytics through
                        // providers 1, 2 and 3, which lead to branches 1, 2 and 3 of this same
                        // when. Building the tracker therefore depends on those three succeeding.
                        return AnalyticsTracker(
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                componentImpl.applicationContextModule
                            ),
                            componentImpl.provider1.get() as PreferenceHelper,
                            componentImpl.provider2.get() as Amplitude,
                            componentImpl.provider3.get() as FirebaseAnalytics
                        )
                    }
                    // Depends only on the application context, so it is a leaf that many other
                    // branches request through provider1.
                    1 -> {
                        return PreferenceHelper(
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                componentImpl.applicationContextModule
                            )
                        )
                    }
                    2 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                            componentImpl.applicationContextModule
                        )
                        // Reads the API key from the string resource amplitude_api_key and pairs
                        // it with the application context in a Configuration.
                        val amplitude = Amplitude(
                            Configuration(
                                context.getString(R.string.amplitude_api_key),
                                context
                            )
                        )
                        // Registers a JVM shutdown hook that calls flush() on this instance, so
                        // queued events are sent if the process exits through normal JVM shutdown.
                        // Each run of this branch creates another Amplitude and adds another hook.
                        Runtime.getRuntime().addShutdownHook(Thread { amplitude.flush() })
                        return amplitude
                    }
                    3 -> {
                        val firebaseAnalytics = FirebaseAnalytics.getInstance(
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                componentImpl.applicationContextModule
                            )
                        )
                        // checkNotNullFromProvides throws NullPointerException if getInstance
                        // returned null, so a missing instance fails here rather than later inside
                        // AnalyticsTracker.
                        Preconditions.checkNotNullFromProvides(firebaseAnalytics)
                        return firebaseAnalytics
                    }
                    // Leaf binding over the application context; NotificationBuilder at index 9
                    // receives it through provider4.
                    4 -> {
                        return NotificationChannelChecker(
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                componentImpl.applicationContextModule
                            )
                        )
                    }
                    // Needs six collaborators, and several of them pull in more branches.
                    // NotificationBuilder needs AnalyticsTracker again, and VideoUploadHelper
                    // needs the network stack, so one use case can reach branches 0, 1, 2, 3, 4,
                    // 6, 7, 8, 9, 10, 11, 12 and 13.
                    5 -> {
                        return VideoUploadUseCase(
                            componentImpl.provider6.get() as VideoUploadHelper,
                            componentImpl.provider1.get() as PreferenceHelper,
                            componentImpl.provider9.get() as NotificationBuilder,
                            componentImpl.provider0.get() as AnalyticsTracker,
                            componentImpl.provider11.get() as TimestampRepository,
                            componentImpl.provider2.get() as Amplitude
                        )
                    }
                    // Depends on the network stack built at index 7 and on PreferenceHelper at
                    // index 1.
                    6 -> {
                        return VideoUploadHelper(
                            componentImpl.provider7.get() as RetrofitApi,
                            componentImpl.provider1.get() as PreferenceHelper
                        )
                    }
                    7 -> {
                        // Builds the HTTP client and creates the Retrofit service proxy.
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(
                            componentImpl.applicationContextModule
                        )
                        val preferenceHelper = componentImpl.provider1.get() as PreferenceHelper
                        val networkHandler = componentImpl.provider8.get() as NetworkHandler
                        // The response cache lives in the subdirectory http_cache of the app cache
                        // directory and is capped at 10L * 1024 * 1024 = 10,485,760 bytes. OkHttp
                        // evicts the least recently used entries once that cap is reached.
                        val cacheDir = context.cacheDir
                        val cacheFile = File(cacheDir, "http_cache")
                        val cache = Cache(cacheFile, 10L * 1024 * 1024)
                        // AuthInterceptor receives componentImpl.networkModule together with the
                        // PreferenceHelper from provider1 and the NetworkHandler from provider8.
                        val authInterceptor = AuthInterceptor(componentImpl.networkModule, preferenceHelper, networkHandler)
                        // Sends each log line from HttpLoggingInterceptor to Logger.log. Level
                        // BODY makes it write the headers and bodies of both requests and
                        // responses.
                        val logger = HttpLoggingInterceptor.Logger { Logger.log(it) }
                        val httpLoggingInterceptor = HttpLoggingInterceptor(logger)
                        httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                        val loggingInterceptor = LoggingInterceptor(httpLoggingInterceptor)
                        val unit = TimeUnit.SECONDS
                        // Application interceptors run in the order they are added. On each
                        // request AuthInterceptor therefore handles it before LoggingInterceptor,
                        // so the logged request already includes whatever AuthInterceptor changed.
                        // The connect, read and write timeouts are each 60 seconds.
                        val client = OkHttpClient.Builder()
                            .cache(cache)
                            .addInterceptor(authInterceptor)
                            .addInterceptor(loggingInterceptor)
                            .connectTimeout(60, unit)
                            .readTimeout(60, unit)
                            .writeTimeout(60, unit)
                            .build()
                        // The app's API server; tests and local runs point it elsewhere.
                        val baseUrl = System.getProperty("api.base.url", "https://app.example/api/v1.0/")
                        // The anonymous TypeToken subclass keeps the type argument that erasure
                        // would otherwise drop, so InitDataDeserializer is registered for
                        // ArrayList<InitData> exactly. Gson matches this registration by exact
                        // type, so a field declared as List<InitData> would not use it.
                        // PaymentGateways has no type arguments, so its class object is enough.
                        val gson = GsonBuilder()
                            .registerTypeAdapter(object : TypeToken<ArrayList<InitData>>() {}.type, InitDataDeserializer())
                            .registerTypeAdapter(PaymentGateways::class.java, GatewayDataDeserializer())
                            .create()
                        // Retrofit requires a base URL whose path ends in '/', so a value supplied
                        // through api.base.url without the trailing slash makes build() throw
                        // IllegalArgumentException. create() returns a proxy implementing
                        // RetrofitApi whose calls go through the client and the Gson converter
                        // above.
                        val api = Retrofit.Builder()
                            .client(client)
                            .baseUrl(baseUrl)
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .build()
                            .create(RetrofitApi::class.java)
                        // A null proxy would throw NullPointerException here instead of reaching
                        // callers.
                        Preconditions.checkNotNullFromProvides(api)
                        return api
                    }
                    // Leaf binding over the application context, used by AuthInterceptor at index
                    // 7 and resolved again at index 10.
                    8 -> {
                        return NetworkHandler(
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                componentImpl.applicationContextModule
                            )
                        )
                    }
                    9 -> {
                        // run returns its last expression, so the block yields builder unchanged.
                        // NotificationBuilder draws on providers 4, 1, 0 and 10, so it also
                        // reaches Amplitude and FirebaseAnalytics through index 0.
                        return run { ->
                            val builder = NotificationBuilder(
                                ApplicationContextModule_ProvideContextFactory.provideContext(
                                    componentImpl.applicationContextModule
                                ), componentImpl.provider4.get() as NotificationChannelChecker,
                                componentImpl.provider1.get() as PreferenceHelper,
                                componentImpl.provider0.get() as AnalyticsTracker,
                                componentImpl.provider10.get() as DeviceInfo
                            )
                            builder
                        }
                    }
                    10 -> {
                        // The dependencies are resolved but not passed on.
                        ApplicationContextModule_ProvideContextFactory.provideContext(
                            componentImpl.applicationContextModule
                        )
                        componentImpl.provider0.get() as AnalyticsTracker
                        componentImpl.provider8.get() as NetworkHandler
                        // DeviceInfo is used as a value rather than constructed, so this branch
                        // hands out that same object on each call. Index 9 casts it back to
                        // DeviceInfo.
                        return DeviceInfo
                    }
                    11 -> {
                        // Takes the DAO from the database built at index 12 and checks that it is
                        // non-null before wrapping it in TimestampRepository.
                        val dao = (componentImpl.provider12.get() as TimestampDatabase).timestampDao()
                        Preconditions.checkNotNullFromProvides(dao)
                        return TimestampRepository(dao)
                    }
                    12 -> {
                        // The name timestamp_database is the file Room opens on disk, so renaming
                        // it starts an empty database instead of reading the old one. Room opens
                        // the file on first access, not in build(). Unlike most branches, this one
                        // takes its Context from provider13.
                        return Room.databaseBuilder(
                            componentImpl.provider13.get() as Context,
                            TimestampDatabase::class.java,
                            "timestamp_database"
                        ).build()
                    }
                    13 -> {
                        val context = ApplicationContextModule_ProvideContextFactory.provideContext(componentImpl.applicationContextModule)
                        // Uses the same provideContext call as the other branches, exposed here as
                        // a plain Context binding that index 12 requests.
                        Preconditions.checkNotNullFromProvides(context)
                        return context
                    }
                    // Combines the tracker at index 0 with PreferenceHelper at index 1, so it also
                    // depends on everything the tracker needs.
                    14 -> {
                        return AnalyticsEventHelper(
                            componentImpl.provider0.get() as AnalyticsTracker,
                            componentImpl.provider1.get() as PreferenceHelper
                        )
                    }
                    // Reuses the timestamp repository of index 11 and the upload helper of index
                    // 6, so building it reaches both the Room database and the Retrofit stack.
                    15 -> {
                        return ImageShareHelper(
                            ApplicationContextModule_ProvideContextFactory.provideContext(
                                componentImpl.applicationContextModule
                            ),
                            componentImpl.provider11.get() as TimestampRepository,
                            componentImpl.provider6.get() as VideoUploadHelper
                        )
                    }
                    16 -> {
                        // The context is resolved but not passed on.
                        ApplicationContextModule_ProvideContextFactory.provideContext(
                            componentImpl.applicationContextModule
                        )
                        return FileUtil2()
                    }
                    17 -> {
                        // Wraps the CommonRepositoryImpl of index 18, like every holder from 17 to
                        // 38.
                        return MultiPartRepository(componentImpl.provider18.get() as CommonRepositoryImpl)
                    }
                    18 -> {
                        // Every repository holder at indices 17 and 19 to 38 takes this
                        // CommonRepositoryImpl through provider18. Its only input is the
                        // RetrofitApi of index 7, so a change to its constructor touches only this
                        // branch.
                        return CommonRepositoryImpl(componentImpl.provider7.get() as RetrofitApi)
                    }
                    19 -> {
                        return EnhanceImageRepoHolder(componentImpl.provider18.get() as CommonRepositoryImpl)
                    }
                    20 -> {
                        return EnhancedImageRepoHolder(componentImpl.provider18.get() as CommonRepositoryImpl)
                    }
                    21 -> {
                        return PaymentPlanDependencies(componentImpl.provider18.get() as CommonRepositoryImpl)
                    }
                    22 -> {
                        return UserDeps(componentImpl.provider18.get() as CommonRepositoryImpl)
                    }
                    23 -> {
                        return OrderCreator(componentImpl.provider18.get() as CommonRepositoryImpl)
                    }
                    24 -> {
                        return PaymentDeps(componentImpl.provider18.get() as CommonRepositoryImpl)
                    }
                    25 -> {
                        return UserConfigRepoHolder(componentImpl.provider18.get() as CommonRepositoryImpl)
                    }
                    26 -> {
                        return ConfigRepoHolder(componentImpl.provider18.get() as CommonRepositoryImpl)
                    }
                    27 -> {
                        return OriginalImageRepository(componentImpl.provider18.get() as CommonRepositoryImpl)
                    }
                    // Also receives PreferenceHelper; indices 34, 35 and 36 follow the same
                    // two-argument pattern.
                    28 -> {
                        return MetaInitDependencies(
                            componentImpl.provider18.get() as CommonRepositoryImpl,
                            componentImpl.provider1.get() as PreferenceHelper
                        )
                    }
                    29 -> {
                        return ImageRepositoryHolder(componentImpl.provider18.get() as CommonRepositoryImpl)
                    }
                    // The only holder between 17 and 38 that also needs AnalyticsTracker, so it
                    // pulls in index 0 and, through it, Amplitude and FirebaseAnalytics.
                    30 -> {
                        return QuoteDeps(
                            componentImpl.provider18.get() as CommonRepositoryImpl,
                            componentImpl.provider1.get() as PreferenceHelper,
                            componentImpl.provider0.get() as AnalyticsTracker
                        )
                    }
                    31 -> {
                        return OtpRepositoryHolder(componentImpl.provider18.get() as CommonRepositoryImpl)
                    }
                    32 -> {
                        return OtpVerifier(componentImpl.provider18.get() as CommonRepositoryImpl)
                    }
                    33 -> {
                        return UserRepositoryHolder(componentImpl.provider18.get() as CommonRepositoryImpl)
                    }
                    34 -> {
                        return UserCreator(
                            componentImpl.provider18.get() as CommonRepositoryImpl,
                            componentImpl.provider1.get() as PreferenceHelper
                        )
                    }
                    35 -> {
                        return ProfileUpdateUseCase(
                            componentImpl.provider18.get() as CommonRepositoryImpl,
                            componentImpl.provider1.get() as PreferenceHelper
                        )
                    }
                    36 -> {
                        return ExperimentalConfigDependencies(
                            componentImpl.provider18.get() as CommonRepositoryImpl,
                            componentImpl.provider1.get() as PreferenceHelper
                        )
                    }
                    37 -> {
                        return FcmRepositoryHolder(componentImpl.provider18.get() as CommonRepositoryImpl)
                    }
                    38 -> {
                        // The last kind-0 index; any higher index falls to the AssertionError
                        // below.
                        return DownloadedImageRepository(componentImpl.provider18.get() as CommonRepositoryImpl)
                    }
                    else -> throw AssertionError(
                        index
                    )
                }
            }
            else -> {
                // View models are numbered separately, starting again at 0. Every argument they
                // take comes from a kind-0 provider, so each view model is assembled entirely from
                // the branches above.
                when (index) {
                    0 -> {
                        // Takes PreferenceHelper plus providers 17 and 19 to 30, fourteen
                        // arguments in all. Each of these holders wraps provider18, so
                        // CommonRepositoryImpl and RetrofitApi are resolved before the view model
                        // exists. The argument order must follow the constructor's parameter
                        // order.
                        return ImageEditorViewModel(
                            componentImpl.provider1.get() as PreferenceHelper,
                            componentImpl.provider17.get() as MultiPartRepository,
                            componentImpl.provider19.get() as EnhanceImageRepoHolder,
                            componentImpl.provider20.get() as EnhancedImageRepoHolder,
                            componentImpl.provider21.get() as PaymentPlanDependencies,
                            componentImpl.provider22.get() as UserDeps,
                            componentImpl.provider23.get() as OrderCreator,
                            componentImpl.provider24.get() as PaymentDeps,
                            componentImpl.provider25.get() as UserConfigRepoHolder,
                            componentImpl.provider26.get() as ConfigRepoHolder,
                            componentImpl.provider27.get() as OriginalImageRepository,
                            componentImpl.provider28.get() as MetaInitDependencies,
                            componentImpl.provider29.get() as ImageRepositoryHolder,
                            componentImpl.provider30.get() as QuoteDeps
                        )
                    }
                    // Uses the OTP and user holders at indices 31 to 34 plus 35 and 36. The
                    // ProfileUpdateUseCase at index 35 is also passed to SharedViewModel.
                    1 -> {
                        return LoginViewModel(
                            componentImpl.provider31.get() as OtpRepositoryHolder,
                            componentImpl.provider32.get() as OtpVerifier,
                            componentImpl.provider33.get() as UserRepositoryHolder,
                            componentImpl.provider34.get() as UserCreator,
                            componentImpl.provider1.get() as PreferenceHelper,
                            componentImpl.provider35.get() as ProfileUpdateUseCase,
                            componentImpl.provider36.get() as ExperimentalConfigDependencies
                        )
                    }
                    // Mixes the AnalyticsTracker of index 0 with the holders at 37 and 38, so
                    // creating it also resolves Amplitude and FirebaseAnalytics through index 0.
                    2 -> {
                        return SharedViewModel(
                            componentImpl.provider1.get() as PreferenceHelper,
                            componentImpl.provider37.get() as FcmRepositoryHolder,
                            componentImpl.provider35.get() as ProfileUpdateUseCase,
                            componentImpl.provider0.get() as AnalyticsTracker,
                            componentImpl.provider38.get() as DownloadedImageRepository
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
