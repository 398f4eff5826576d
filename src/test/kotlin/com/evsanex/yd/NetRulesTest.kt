/*
 * Unit tests for three network helpers. BaseObserver must pass every error to its LoadingView as a
 * message. ResultMapper must turn a success response with no data into an empty, completed stream.
 * ImageSaver.downloadBitmap must decode an image served with chunked transfer by a local
 * HttpServer.
 */
package com.evsanex.yd

import android.graphics.Bitmap
import app.mvp.view.LoadingView
import app.net.BaseObserver
import app.net.ResultMapper
import app.util2.ImageSaver
import com.evsanex.base.data.protocol.BaseResp
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetRulesTest {

    init {
        TestSupport.freshStart()
    }

    @Test
    fun everyRequestErrorReachesTheScreen() {
        val shown = mutableListOf<String>()
        // The view records each message onError passes on.
        val observer = object : BaseObserver<String>(object : LoadingView {
            override fun showLoading() {}
            override fun hideLoading() {}
            override fun onError(msg: String) { shown += msg }
        }) {
            override fun onSuccess(t: String) {}
            override fun onNext(t: String) {}
        }
        // A timeout with no message gets a fixed timeout text. Any other error shows its own
        // message, as the second call shows.
        observer.onError(SocketTimeoutException()) // interrupted I/O often has no message
        observer.onError(IllegalStateException("列表数据有误"))
        assertEquals(listOf("网络连接超时", "列表数据有误"), shown)
    }

    @Test
    fun aSuccessWithoutDataCompletes() {
        // Code 1 with null data must complete with no values and no error; RxJava streams cannot
        // emit null.
        ResultMapper<String>().apply(BaseResp(1, "success", null, null)).test().assertNoErrors().assertNoValues().assertComplete()
    }

    @Test
    fun anImageSentInChunksDownloads() {
        // An 8×6 PNG encoded in memory is the payload.
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Port 0 lets the system choose a free port, read back from server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/qr.png") { exchange ->
            exchange.sendResponseHeaders(200, 0) // no length: chunked
            // Closing the body ends the chunked response.
            exchange.responseBody.use { it.write(png.toByteArray()) }
        }
        server.start()
        try {
            val bitmap = ImageSaver.downloadBitmap("http://127.0.0.1:${server.address.port}/qr.png")
            assertNotNull(bitmap)
            // The width shows the whole image was decoded, not just that something returned.
            assertEquals(8, bitmap!!.width)
        } finally {
            server.stop(0)
        }
    }
}
