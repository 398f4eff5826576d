/* The backend stand-in's client (doctor) endpoints (DoctorApi). */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.util.Random
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream

internal fun Backend.registerClientRoutes() {
    fun bindings(me: JsonObject) = rows("promoter_doctors").filter { it["promoter_id"].asInt == me["id"].asInt }
    fun doctor(id: Int) = rows("doctors").firstOrNull { it["id"].asInt == id }
    fun byId(table: String, id: Int) = rows(table).firstOrNull { it["id"].asInt == id }
    fun image(name: String): String = servedImage(name)
    fun nextId(table: String, from: Int) = (rows(table).maxOfOrNull { it["id"].asInt } ?: from) + 1
    fun <T> pageOf(list: List<T>, page: Int, size: Int) = list.drop(page * size).take(size)

    /** A doctor as the app receives it: its record with served photo urls, and the promoter. */
    fun doctorData(binding: JsonObject, doctor: JsonObject, me: JsonObject) = binding.deepCopy().apply {
        add("doctors", doctor.deepCopy().apply {
            for (key in listOf("qualifications_url", "qualifications_two_url")) {
                val name = get(key).asString
                addProperty(key, if (name.isEmpty()) "" else image(name))
            }
        })
        add("users", publicUser(me))
    }

    route("doctor/doctorList") { request ->
        val taskId = request.params["task_id"]?.let { request.intParam("task_id") }
        val keyword = request.params["keyword"] ?: ""
        val page = request.intParam("page", 1)
        val size = request.intParam("pageSize", 20)
        if (page < 1 || size < 1) throw ApiError("参数错误 page", "10001")
        // for a task: the promoter's doctors not yet bound to it
        val bound = taskDoctors().map { it.asJsonObject }.filter { it["task_id"].asInt == taskId }.map { it["doctor_id"].asInt }
        val list = bindings(request.me).sortedWith(compareByDescending<JsonObject> { it["create_time"].asLong }.thenByDescending { it["id"].asInt })
            .mapNotNull { b -> doctor(b["doctor_id"].asInt)?.let { b to it } }
            .filter { (_, d) -> d["user_realname"].asString.contains(keyword) && d["id"].asInt !in bound }
        JsonObject().apply {
            addProperty("count", list.size)
            add("data_list", JsonArray().apply { pageOf(list, page - 1, size).forEach { (b, d) -> add(doctorData(b, d, request.me)) } })
        }
    }
    route("system/hospital_list") { request ->
        val keyword = request.params["keyword"] ?: ""
        val page = request.intParam("page", 0)
        val size = request.intParam("pageSize", 100)
        if (page < 0 || size < 1) throw ApiError("参数错误 page", "10001")
        val list = rows("hospitals").filter { it["name"].asString.contains(keyword) }
        JsonObject().apply {
            addProperty("count", list.size)
            add("data_list", JsonArray().apply { pageOf(list, page, size).forEach { add(it) } })
        }
    }
    route("system/getProfessionalList") {
        JsonObject().apply { add("data_list", table("professionals")) }
    }
    route("system/getDepartmentList") {
        val all = rows("departments")
        JsonObject().apply {
            add("data_list", JsonArray().apply {
                all.filter { it["parent_id"].asInt == 0 }.forEach { parent ->
                    add(parent.deepCopy().apply {
                        add("child_list", JsonArray().apply { all.filter { it["parent_id"].asInt == parent["id"].asInt }.forEach { add(it) } })
                    })
                }
            })
        }
    }
    route("doctor/doctorQrcode") { request ->
        JsonObject().apply {
            addProperty("user_id", request.me["id"].asString)
            addProperty("img_url", image("qrcode_${request.me["id"].asInt}.png"))
        }
    }
    route("doctor/doctorSave") { request ->
        val name = request.param("user_realname").trim()
        val mobile = request.param("mobile").trim()
        if (name.isEmpty()) throw ApiError("请输入医生姓名", "30001")
        if (!mobile.matches(Regex("1\\d{10}"))) throw ApiError("请输入正确的手机号", "30002")
        val mine = bindings(request.me)
        if (mine.any { doctor(it["doctor_id"].asInt)?.get("mobile")?.asString == mobile }) throw ApiError("该医生已是您的客户", "30003")
        val hospitalId = request.intParam("hospital_id", 0)
        val hospital = if (hospitalId == 0) request.params["hospital"] ?: ""
        else byId("hospitals", hospitalId)?.get("name")?.asString ?: throw ApiError("医院不存在", "30004")
        val departmentId = request.intParam("department_id", 0)
        val department = byId("departments", departmentId)?.takeIf { it["parent_id"].asInt != 0 }
        if (departmentId != 0 && department == null) throw ApiError("科室不存在", "30005")
        val professionalId = request.intParam("professional_id", 0)
        val professional = byId("professionals", professionalId)
        if (professionalId != 0 && professional == null) throw ApiError("职称不存在", "30006")
        val now = System.currentTimeMillis() / 1000
        // a doctor already known by the phone number is bound as is; else a new, unchecked one
        val doctor = rows("doctors").firstOrNull { it["mobile"].asString == mobile } ?: JsonObject().apply {
            addProperty("id", nextId("doctors", 2000))
            addProperty("user_realname", name)
            addProperty("mobile", mobile)
            addProperty("sex", 0)
            addProperty("avatar_url", "")
            addProperty("check_status", 1)
            addProperty("hospital_id", hospitalId)
            addProperty("hospital", hospital)
            addProperty("department_id", departmentId)
            addProperty("department_name", department?.get("name")?.asString ?: "")
            addProperty("professional_id", professionalId)
            addProperty("professional_name", professional?.get("name")?.asString ?: "")
            addProperty("qualifications_url", "")
            addProperty("qualifications_two_url", "")
            addProperty("user_status", 1)
            addProperty("create_time", now)
            table("doctors").add(this)
        }
        table("promoter_doctors").add(JsonObject().apply {
            addProperty("id", nextId("promoter_doctors", 3000))
            addProperty("promoter_id", request.me["id"].asInt)
            addProperty("doctor_id", doctor["id"].asInt)
            addProperty("create_time", now)
        })
        JsonObject().apply {
            addProperty("user_id", doctor["id"].asString)
            addProperty("img_url", image("qrcode_${request.me["id"].asInt}.png"))
        }
    }
    route("doctor/doctorDel") { request ->
        val doctorId = request.intParam("doctor_id")
        val binding = bindings(request.me).firstOrNull { it["doctor_id"].asInt == doctorId } ?: throw ApiError("客户不存在", "30007")
        table("promoter_doctors").remove(binding)
        JsonArray()
    }
    route("doctor/doctorBindTask") { request ->
        val body = request.json ?: throw ApiError("参数错误", "10001")
        val taskId = body["task_id"]?.asInt ?: 0
        if (taskId <= 0) throw ApiError("参数错误 task_id", "10001")
        val ids = (body["doctor_id"]?.asString ?: "").split(',').filter { it.isNotBlank() }
            .map { it.trim().toIntOrNull() ?: throw ApiError("参数错误 doctor_id", "10001") }
        if (ids.isEmpty()) throw ApiError("请至少选择一个医生", "30008")
        val mine = bindings(request.me).map { it["doctor_id"].asInt }
        if (!mine.containsAll(ids)) throw ApiError("客户不存在", "30007")
        val table = taskDoctors()
        ids.distinct().filter { id -> table.none { it.asJsonObject["task_id"].asInt == taskId && it.asJsonObject["doctor_id"].asInt == id } }
            .forEach { id -> table.add(JsonObject().apply { addProperty("task_id", taskId); addProperty("doctor_id", id) }) }
        JsonArray()
    }
}

/** Which doctors are bound to which task: rows {task_id, doctor_id}, read by the task views. */
internal fun Backend.taskDoctors(): JsonArray {
    if (!data.has("task_doctors")) data.add("task_doctors", JsonArray())
    return table("task_doctors")
}

/**
 * The url of an image the stand-in serves under this name; made on first use: a QR-code-like
 * grid of squares drawn from the name (not a readable code), as a grey PNG.
 */
internal fun Backend.servedImage(name: String): String {
    val file = File(fileDir, name)
    if (!file.exists()) file.writeBytes(gridPng(name))
    return fileUrl(name)
}

private fun gridPng(seed: String, cells: Int = 21, cell: Int = 6): ByteArray {
    val random = Random(seed.hashCode().toLong())
    val grid = Array(cells) { BooleanArray(cells) { random.nextBoolean() } }
    for ((r0, c0) in listOf(0 to 0, 0 to cells - 7, cells - 7 to 0)) {
        for (r in 0 until 7) for (c in 0 until 7) {
            val ring = maxOf(Math.abs(r - 3), Math.abs(c - 3))
            grid[r0 + r][c0 + c] = ring != 2
        }
    }
    val size = cells * cell
    val raw = ByteArrayOutputStream()
    for (y in 0 until size) {
        raw.write(0)
        for (x in 0 until size) raw.write(if (grid[y / cell][x / cell]) 0 else 255)
    }
    val png = ByteArrayOutputStream()
    val out = DataOutputStream(png)
    fun chunk(type: String, bytes: ByteArray) {
        out.writeInt(bytes.size)
        val typed = type.toByteArray() + bytes
        out.write(typed)
        out.writeInt(CRC32().apply { update(typed) }.value.toInt())
    }
    out.write(byteArrayOf(0x89.toByte(), 'P'.code.toByte(), 'N'.code.toByte(), 'G'.code.toByte(), 13, 10, 26, 10))
    chunk("IHDR", ByteArrayOutputStream().also { DataOutputStream(it).apply { writeInt(size); writeInt(size); write(byteArrayOf(8, 0, 0, 0, 0)) } }.toByteArray())
    chunk("IDAT", ByteArrayOutputStream().also { DeflaterOutputStream(it).use { d -> d.write(raw.toByteArray()) } }.toByteArray())
    chunk("IEND", ByteArray(0))
    return png.toByteArray()
}
