package net.garrobex

import app.util.AppUtils
import app.util2.PrefsHelper
import java.util.concurrent.TimeUnit
import l.c0
import l.u
import l.x
import p.n_2
import p.q.a.h_2

class ApiClient private constructor() {

    /**
     * This must stay declared before retrofit. buildClient() runs inside retrofit's initializer
     * and reads this field, and Kotlin initializes properties in declaration order.
     */
    private val tokenInterceptor: u = TokenInterceptor

    object TokenInterceptor : u {
        override fun a(chain: u.a): c0 {
            val token = PrefsHelper.getInstance().getString("token")
            val request = chain.f()
            val newRequest = request.g()
                    .a("Content-Type", "application/json")
                    .a("charset", "utf-8") // 设置编码
                    .a("user-agent", "android")
                    .a("token", if (token == null || token.isEmpty()) "token" else token)
                    .b() // 重新构建

            val response = chain.c(newRequest)

            // 从响应头获取token
            val respToken = response.h().a("token")

            // A non-empty token in the response header replaces the stored one for later requests.
            if (respToken != null
                    && !respToken.isEmpty()) {
                PrefsHelper.getInstance().putString("token", respToken)
            }

            return response
        }
    }

    private val retrofit: n_2 = n_2.b_2()
            .c("https://api.example/v1/")
            .a(h_2.d())
            .b(p.r.a.a.d())
            .g(buildClient())
            .e()

    fun <T> create(service: Class<T>): T {
        return retrofit.d(service)
    }

    private fun buildClient(): x {

        val builder = x.b_2()
        builder
                .a(tokenInterceptor)
                .a(loggingInterceptor())
                .a(StatusBodyChecker())
                .c(5, TimeUnit.MINUTES)
                .d(5, TimeUnit.MINUTES)
                .e(5, TimeUnit.MINUTES)
        return builder.b()
    }

    private fun loggingInterceptor(): u {
        val logging = l.h0.a()
        // The BODY level is set only when AppUtils.isDisabled() returns true.
        if (AppUtils.isDisabled()) {
            logging.d(l.h0.a.a_2.BODY)
        }
        return logging
    }


    companion object {
        /**
         * Built once, on first access, together with its client.
         */
        val instance by lazy { ApiClient() }
    }

}
