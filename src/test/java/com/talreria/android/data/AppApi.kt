package com.talreria.android.data

import android.content.Context
import app.image.NetworkHandler
import app.network.BodyLoggingInterceptor
import app.network.NetworkInterceptor
import app.network.NetworkModule
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.talreria.android.data.local.PreferenceHelper
import com.talreria.android.data.model.InitData
import com.talreria.android.data.remote.RetrofitApi
import com.talreria.android.data.repository.CommonRepositoryImpl
import com.talreria.android.presentation.util.parsing.InitDataDeserializer
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The app's network stack against the API at [baseUrl], put together as the app's DI does. */
class AppApi(context: Context, baseUrl: String) {
    val preferences = PreferenceHelper(context)
    val api: RetrofitApi = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(
            OkHttpClient.Builder()
                .addInterceptor(NetworkInterceptor(NetworkModule(), preferences, NetworkHandler(context)))
                .addInterceptor(BodyLoggingInterceptor(HttpLoggingInterceptor { Logger.log(it) }.apply { level = HttpLoggingInterceptor.Level.BODY }))
                .build()
        )
        // The home feed's widgets need their deserializer: plain Gson() refuses InitData (two "data" fields).
        .addConverterFactory(GsonConverterFactory.create(
            GsonBuilder().registerTypeAdapter(object : TypeToken<ArrayList<InitData>>() {}.type, InitDataDeserializer()).create()
        ))
        .build()
        .create(RetrofitApi::class.java)
    val repository = CommonRepositoryImpl(api)
}
