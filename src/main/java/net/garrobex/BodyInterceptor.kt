package net.garrobex

import l.c0
import l.u
import m.c_2
import m.j_2
import java.nio.charset.StandardCharsets

/**
 * 对响应的数据统一处理
 */

abstract class BodyInterceptor : u {

    override fun a(chain: u.a): c0 {
        val request = chain.f()
        val requestUrl = request.h().toString()
        val response = chain.c(request)
        // Responses without a body are passed through untouched.
        val responseBody = response.b() ?: return response
        val contentLength = responseBody.d()
        val source = responseBody.h()
        source.A(java.lang.Long.MAX_VALUE) // Buffer the entire body.
        var buffer = source.m()

        // The match is exact and case-sensitive, so only a header value of exactly "gzip" is
        // decompressed.
        if ("gzip" == response.h().a("Content-Encoding")) {
            val gzipSource = j_2(buffer.clone())
            buffer = c_2()
            buffer.y(gzipSource)
        }
        val contentType = responseBody.e()
        // With no content type, UTF-8 is assumed.
        val charset = contentType?.b(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

        // A zero-length body skips checkBody entirely.
        if (charset == null || contentLength == 0L) {
            return response
        }
        val respString = buffer.clone().U(charset)
        // The return value of checkBody is ignored. A subclass can reject a response only by
        // throwing.
        checkBody(response, requestUrl, respString)
        return response
    }

    abstract fun checkBody(response: c0, url: String, body: String): c0?

}
