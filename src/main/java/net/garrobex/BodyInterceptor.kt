/*
 * Base interceptor that buffers each response body, decompresses gzip content, decodes it as text
 * and hands it to checkBody. The original response is returned and the value checkBody returns is
 * discarded, so a subclass can reject a body only by throwing.
 */
package net.garrobex

import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import okio.GzipSource
import java.nio.charset.StandardCharsets

/**
 * 对响应的数据统一处理
 */

abstract class BodyInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestUrl = request.url().toString()
        val response = chain.proceed(request)
        val responseBody = response.body() ?: return response
        val contentLength = responseBody.contentLength()
        val source = responseBody.source()
        // Buffering the whole body and reading from clones leaves the source unread, so later
        // consumers still get the full body.
        source.request(java.lang.Long.MAX_VALUE) // Buffer the entire body.
        var buffer = source.buffer()

        if ("gzip" == response.headers().get("Content-Encoding")) {
            val gzipSource = GzipSource(buffer.clone())
            buffer = Buffer()
            buffer.writeAll(gzipSource)
        }
        val contentType = responseBody.contentType()
        val charset = contentType?.charset(StandardCharsets.UTF_8) ?: StandardCharsets.UTF_8

        if (charset == null || contentLength == 0L) {
            return response
        }
        val respString = buffer.clone().readString(charset)
        checkBody(response, requestUrl, respString)
        return response
    }

    abstract fun checkBody(response: Response, url: String, body: String): Response?

}
