/*
 * Builds one lazily created Retrofit instance whose OkHttp client runs three interceptors: token
 * headers, logging, then the status body check. Services come from create. The token travels both
 * ways: it is sent from preferences on each request and replaced whenever a response carries a
 * non-empty token header.
 */
package net.garrobex

import app.util.isDisabled
import app.util2.PrefsHelper
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient private constructor() {

    private val tokenInterceptor: Interceptor = TokenInterceptor

    object TokenInterceptor : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val token = PrefsHelper.getString("token")
            val request = chain.request()
            // Adds the stored token, or the literal placeholder token when none is stored or it is
            // empty.
            val newRequest = request.newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .addHeader("charset", "utf-8") // 设置编码
                    .addHeader("user-agent", "android")
                    .addHeader("token", if (token == null || token.isEmpty()) "token" else token)
                    .build() // 重新构建

            val response = chain.proceed(newRequest)

            // 从响应头获取token
            val respToken = response.headers().get("token")

            // An absent or empty response token keeps the stored one.
            if (respToken != null
                    && !respToken.isEmpty()) {
                PrefsHelper.putString("token", respToken)
            }

            return response
        }
    }

    /**
     * The base URL comes from the api.base.url system property, falling back to the default given.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url", "https://api.example/v1/"))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(buildClient())
            .build()

    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }

    private fun buildClient(): OkHttpClient {

        val builder = OkHttpClient.Builder()
        // Interceptors run in insertion order, so on the way back StatusBodyChecker sees the
        // response before logging and token handling do; all three timeouts are five minutes.
        builder
                .addInterceptor(tokenInterceptor)
                .addInterceptor(loggingInterceptor())
                .addInterceptor(StatusBodyChecker())
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES)
        return builder.build()
    }

    private fun loggingInterceptor(): Interceptor {
        val logging = HttpLoggingInterceptor()
        // The BODY level is set only when isDisabled is true.
        if (isDisabled) {
            logging.setLevel(HttpLoggingInterceptor.Level.BODY)
        }
        return logging
    }


    companion object {
        val instance by lazy { ApiClient() }
    }

}
