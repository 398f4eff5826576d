/*
 * Stand-in for the app's backend server (the code names https://api.example/v1/, which no machine
 * here has). A small HTTP server on 127.0.0.1 serving the endpoints of MineApi, DoctorApi, DrugApi
 * and HomeApi (and the hospital search path of the report form) from in-memory tables seeded from the JSON files in stubs/backend/data. Answers use the app's envelope
 * {status, msg, error_code, data}; a request whose token it does not know answers error_code "403".
 * start() points the app at it through the system property "api.base.url".
 */
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.file.Files
import java.util.UUID

/** An answer with status 0, the message and the error code. */
class ApiError(val msg: String, val code: String = "1") : Exception(msg)

class Request(
    val path: String,
    val params: Map<String, String>,
    val json: JsonObject?,
    val files: Map<String, ByteArray>,
    val user: JsonObject?,
    val token: String?
) {
    val responseHeaders = HashMap<String, String>()

    fun param(name: String): String = params[name] ?: throw ApiError("缺少参数 $name", "10001")

    fun intParam(name: String, default: Int? = null): Int =
        params[name]?.toIntOrNull() ?: default ?: throw ApiError("参数错误 $name", "10001")

    /** The signed-in user; every route but the login ones needs one. */
    val me: JsonObject get() = user!!
}

class Backend private constructor() {

    val gson: Gson = GsonBuilder().serializeNulls().create()
    /**
     * Port 0 lets the system choose a free port, so baseUrl, which is read from the bound address,
     * differs from one start to the next.
     */
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    val baseUrl = "http://127.0.0.1:${server.address.port}/v1/"
    val fileDir: File = Files.createTempDirectory("backend-files").toFile()
    private val routes = HashMap<String, Pair<Boolean, (Request) -> Any?>>()

    /** The tables, by name: each a JSON array of rows. */
    lateinit var data: JsonObject
        private set
    /** token -> user id */
    val tokens = HashMap<String, Int>()
    /** phone -> the last code sent to it */
    val smsCodes = HashMap<String, String>()

    init {
        // the installer of a newer app version, offered for download
        Backend::class.java.getResourceAsStream("/update.apk")!!.use { File(fileDir, "update.apk").writeBytes(it.readBytes()) }
        reset()
        registerMineRoutes()
        registerFirmRoutes()
        registerClientRoutes()
        registerHomeRoutes()
        registerWorkRoutes()
        server.createContext("/") { exchange -> handle(exchange) }
        server.start()
    }

    /** Back to the seed data, with nobody signed in. */
    fun reset() {
        data = JsonObject()
        for (seed in SEEDS) {
            val tables = JsonParser().parse(Backend::class.java.getResourceAsStream("/$seed")!!.reader(Charsets.UTF_8))
            tables.asJsonObject.entrySet().forEach { (name, rows) -> data.add(name, rows) }
        }
        tokens.clear()
        smsCodes.clear()
    }

    fun table(name: String): JsonArray = data.getAsJsonArray(name)

    fun rows(name: String): List<JsonObject> = table(name).map { it.asJsonObject }

    fun route(path: String, auth: Boolean = true, handler: (Request) -> Any?) {
        routes[path] = auth to handler
    }

    fun signIn(user: JsonObject, request: Request): JsonObject {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = user["id"].asInt
        request.responseHeaders["token"] = token
        return publicUser(user)
    }

    /** A user row as the app receives it: without the password. */
    fun publicUser(user: JsonObject): JsonObject = user.deepCopy().apply { remove("password") }

    fun fileUrl(name: String) = baseUrl.removeSuffix("v1/") + "files/$name"

    private fun handle(exchange: HttpExchange) {
        try {
            val rawPath = exchange.requestURI.rawPath
            if (rawPath.startsWith("/files/")) {
                val file = File(fileDir, rawPath.removePrefix("/files/"))
                if (file.isFile) respond(exchange, 200, file.readBytes(), "application/octet-stream")
                else respond(exchange, 404, ByteArray(0), "text/plain")
                return
            }
            val path = rawPath.removePrefix("/v1/")
            val body = exchange.requestBody.readBytes()
            val contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
            val params = HashMap<String, String>()
            exchange.requestURI.rawQuery?.let { params.putAll(parseForm(it)) }
            var json: JsonObject? = null
            val files = HashMap<String, ByteArray>()
            when {
                contentType.startsWith("application/x-www-form-urlencoded") -> params.putAll(parseForm(String(body)))
                contentType.startsWith("multipart/form-data") -> parseMultipart(contentType, body, params, files)
                body.isNotEmpty() -> json = runCatching { JsonParser().parse(String(body)).asJsonObject }.getOrNull()
            }
            val token = exchange.requestHeaders.getFirst("token")
            val user = tokens[token]?.let { id -> rows("users").firstOrNull { it["id"].asInt == id } }
            val route = routes[path]
            val answer = JsonObject()
            val request = Request(path, params, json, files, user, token)
            when {
                route == null -> {
                    respond(exchange, 404, "no route $path".toByteArray(), "text/plain")
                    return
                }
                route.first && user == null -> error(answer, "登录已失效，请重新登录", "403")
                else -> try {
                    val result = route.second(request)
                    answer.addProperty("status", 1)
                    answer.addProperty("msg", "success")
                    answer.add("error_code", null)
                    answer.add("data", if (result is JsonElement) result else gson.toJsonTree(result))
                } catch (e: ApiError) {
                    error(answer, e.msg, e.code)
                }
            }
            request.responseHeaders.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
            respond(exchange, 200, gson.toJson(answer).toByteArray(), "application/json; charset=utf-8")
        } catch (e: Exception) {
            e.printStackTrace()
            respond(exchange, 500, (e.message ?: "error").toByteArray(), "text/plain")
        }
    }

    private fun error(answer: JsonObject, msg: String, code: String) {
        answer.addProperty("status", 0)
        answer.addProperty("msg", msg)
        answer.addProperty("error_code", code)
        answer.add("data", null)
    }

    private fun respond(exchange: HttpExchange, code: Int, bytes: ByteArray, type: String) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
        exchange.close()
    }

    private fun parseForm(form: String): Map<String, String> = form.split('&').filter { it.isNotEmpty() }.associate {
        val parts = it.split('=', limit = 2)
        URLDecoder.decode(parts[0], "UTF-8") to URLDecoder.decode(parts.getOrElse(1) { "" }, "UTF-8")
    }

    private fun parseMultipart(contentType: String, body: ByteArray, params: MutableMap<String, String>, files: MutableMap<String, ByteArray>) {
        val boundary = ("--" + contentType.substringAfter("boundary=").trim('"')).toByteArray()
        var start = indexOf(body, boundary, 0)
        while (start >= 0) {
            val partStart = start + boundary.size + 2
            val next = indexOf(body, boundary, partStart)
            if (next < 0) break
            val part = body.copyOfRange(partStart, next - 2)
            val split = indexOf(part, "\r\n\r\n".toByteArray(), 0)
            if (split >= 0) {
                val headers = String(part, 0, split)
                val content = part.copyOfRange(split + 4, part.size)
                val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: ""
                val fileName = Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1)
                if (fileName != null) files[fileName] = content else params[name] = String(content)
            }
            start = next
        }
    }

    private fun indexOf(data: ByteArray, pattern: ByteArray, from: Int): Int {
        outer@ for (i in from..data.size - pattern.size) {
            for (j in pattern.indices) if (data[i + j] != pattern[j]) continue@outer
            return i
        }
        return -1
    }

    companion object {
        /** The seed files (in stubs/backend/data), each a JSON object of tables. */
        private val SEEDS = listOf("backend-seed.json", "firm-seed.json", "client-seed.json", "home-seed.json", "work-seed.json")

        @Volatile
        private var running: Backend? = null

        /** Starts the server once and points the app at it. */
        @Synchronized
        fun start(): Backend {
            val backend = running ?: Backend().also { running = it }
            System.setProperty("api.base.url", backend.baseUrl)
            return backend
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val backend = start()
            println("backend stand-in at ${backend.baseUrl}")
        }
    }
}
