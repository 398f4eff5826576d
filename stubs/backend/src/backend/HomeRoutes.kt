/* The backend stand-in's work bench endpoints (HomeApi): agreements, task types and tasks, messages. */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Task status: 1 待执行, 2 执行中 (running), 3 审核中, 4 已驳回, 5 已通过 (submitted). */
private val TASK_STATUS = mapOf(1 to "待执行", 2 to "执行中", 3 to "审核中", 4 to "已驳回", 5 to "已通过")
private val RUNNING = setOf(1, 2)

internal fun Backend.registerHomeRoutes() {
    /** A table's rows; a table no seed has (e.g. another module's) is empty. */
    fun rowsOf(name: String): List<JsonObject> = if (data.has(name)) rows(name) else emptyList()
    fun array(items: List<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }
    fun Request.myId() = me["id"].asInt

    /** The url of the image file [name] (a small square in a colour of its own, made on first use). */
    fun image(name: String?): String {
        if (name.isNullOrEmpty()) return ""
        val file = File(fileDir, name)
        if (!file.exists()) {
            val img = BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB)
            img.createGraphics().apply { color = Color(name.hashCode() and 0xFFFFFF); fillRect(0, 0, 48, 48) }
            ImageIO.write(img, "png", file)
        }
        return fileUrl(name)
    }

    /** One page (1-based) of [list] as the app's list beans have it: {count, data_list}. */
    fun paged(list: List<JsonElement>, request: Request): JsonObject {
        val page = request.intParam("page", 1)
        val size = request.intParam("pageSize", 20)
        if (page < 1 || size < 1) throw ApiError("参数错误 page", "10001")
        return JsonObject().apply {
            addProperty("count", list.size)
            add("data_list", array(list.drop((page - 1) * size).take(size)))
        }
    }

    // agreements (sign_mode as asked) of the service providers the user works for, with their service items
    route("agreement/getList") { request ->
        val signMode = request.param("sign_mode")
        val providers = request.me.getAsJsonArray("serviceProviderList")?.map { it.asJsonObject } ?: emptyList()
        val list = rowsOf("agreements")
            .filter { a -> a["sign_mode"].asString == signMode && providers.any { it["id"].asInt == a["service_provider_id"].asInt } }
            .sortedBy { it["id"].asInt }
            .map { a ->
                a.deepCopy().apply {
                    add("service_provider_info", providers.first { it["id"].asInt == a["service_provider_id"].asInt }.deepCopy())
                    add("agreement_service", array(rowsOf("agreement_services").filter { it["agreement_id"].asInt == a["id"].asInt }
                        .map { s -> s.deepCopy().apply { addProperty("icon_url", image(remove("icon")?.asString)) } }))
                }
            }
        JsonObject().apply {
            addProperty("count", list.size)
            add("data_list", array(list))
        }
    }

    /** The user's tasks: rows {id, task_id, promoter_id, task_status, reason, ...}. */
    fun myTasks(request: Request) = rowsOf("promoter_tasks").filter { it["promoter_id"].asInt == request.myId() }
    fun myTask(request: Request, taskId: Int) =
        myTasks(request).firstOrNull { it["task_id"].asInt == taskId } ?: throw ApiError("任务不存在", "40002")
    fun taskOf(row: JsonObject) = rowsOf("tasks").first { it["id"].asInt == row["task_id"].asInt }
    /** Doctors bound to a task (the client module's doctor/doctorBindTask adds rows {task_id, doctor_id}). */
    fun taskDoctorRows(taskId: Int) = rowsOf("task_doctors").filter { it["task_id"].asInt == taskId }

    /** A task row as the lists and the view show it: with the task, its status name, doctor count and the promoter. */
    fun taskItem(row: JsonObject, request: Request) = row.deepCopy().apply {
        addProperty("task_status_name", TASK_STATUS[row["task_status"].asInt])
        addProperty("doctor_count", taskDoctorRows(row["task_id"].asInt).size)
        add("tasks", taskOf(row).deepCopy())
        for (key in listOf("mobile", "user_realname", "user_nickname")) add(key, request.me[key])
    }

    // task types with the number of the user's running tasks of each
    route("task/taskIndex") { request ->
        val running = myTasks(request).filter { it["task_status"].asInt in RUNNING }.map { taskOf(it)["task_type"].asInt }
        rowsOf("task_types").map { type ->
            type.deepCopy().apply {
                addProperty("img_url", image(remove("icon")?.asString))
                addProperty("count", running.count { it == type["task_type"].asInt })
            }
        }
    }

    // the user's tasks of a type: search_status 0 running (待执行, 执行中), 1 submitted (审核中, 已驳回, 已通过); newest first
    route("task/taskList") { request ->
        val type = request.intParam("task_type")
        val running = when (request.intParam("search_status")) {
            0 -> true
            1 -> false
            else -> throw ApiError("参数错误 search_status", "10001")
        }
        val list = myTasks(request)
            .filter { taskOf(it)["task_type"].asInt == type && (it["task_status"].asInt in RUNNING) == running }
            .sortedByDescending { it["id"].asInt }
            .map { taskItem(it, request) }
        paged(list, request)
    }

    // one task of the user (by task id) with its finished and unfinished doctors
    route("task/taskView") { request ->
        val row = myTask(request, request.intParam("id"))
        val doctors = if (data.has("doctors")) rows("doctors") else emptyList()
        val (finished, unfinished) = taskDoctorRows(row["task_id"].asInt).map { bound ->
            bound.deepCopy().apply {
                for (key in listOf("create_time", "finish_time", "read_hits", "read_time", "is_new")) if (!has(key)) addProperty(key, 0)
                addProperty("status", if (get("finish_time").asLong > 0) 1 else 0)
                addProperty("promoter_id", request.myId())
                for (key in listOf("mobile", "user_realname", "user_nickname")) add(key, request.me[key])
                val doctorId = bound["doctor_id"].asInt
                add("doctors", doctors.firstOrNull { it["id"].asInt == doctorId }?.deepCopy()
                    ?: JsonObject().apply { addProperty("id", doctorId); addProperty("user_realname", ""); addProperty("avatar_url", "") })
            }
        }.partition { it["status"].asInt == 1 }
        taskItem(row, request).apply {
            add("finished_doctor", array(finished))
            add("unfinished_doctor", array(unfinished))
            addProperty("finished_count", finished.size)
            addProperty("unfinished_count", unfinished.size)
        }
    }

    // a running task goes to review (审核中)
    route("task/taskSubmit") { request ->
        val row = myTask(request, request.intParam("task_id"))
        if (row["task_status"].asInt !in RUNNING) throw ApiError("任务已提交", "40003")
        row.addProperty("task_status", 3)
        row.addProperty("sub_time", System.currentTimeMillis() / 1000)
        JsonArray()
    }

    // the articles and videos of one of the user's tasks
    route("task/taskDatas") { request ->
        val taskId = myTask(request, request.intParam("task_id"))["task_id"].asInt
        val list = rowsOf("task_datas").filter { it["task_id"].asInt == taskId }.sortedBy { it["id"].asInt }.map { item ->
            item.deepCopy().apply {
                getAsJsonObject("articles").apply { addProperty("thumbnail_url", image(remove("thumbnail")?.asString)) }
            }
        }
        paged(list, request)
    }

    /** The user's messages: type 0 system, 1 work list (jump_info.target_id = the work list). */
    fun myMessages(request: Request) = rowsOf("messages").filter { it["user_id"].asInt == request.myId() }

    route("Message/getCountNo") { request ->
        JsonObject().apply { addProperty("count", myMessages(request).count { it["read_flag"].asInt == 0 }) }
    }
    // one type's messages, newest first; jump_info goes out as a JSON string
    route("Message/getList") { request ->
        val type = request.intParam("type")
        val list = myMessages(request).filter { it["type"].asInt == type }.sortedByDescending { it["send_time"].asLong }.map { msg ->
            msg.deepCopy().apply {
                remove("user_id")
                addProperty("jump_info", remove("jump_info")?.let { gson.toJson(it) } ?: "")
            }
        }
        paged(list, request)
    }
    route("Message/setRead") { request ->
        val id = request.intParam("id")
        val msg = myMessages(request).firstOrNull { it["id"].asInt == id } ?: throw ApiError("消息不存在", "40001")
        msg.addProperty("read_flag", 1)
        JsonArray()
    }
}
