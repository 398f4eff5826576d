/*
 * The backend stand-in's work list endpoints (HomeApi): a service item's work lists, one work list
 * with its reports, submitting it, the report form (WorkReport/getFormInfo, update, delete), file
 * upload and the hospital search the form's hospital item points at.
 * Work list status: 2 待提交, 3 审核中, 4 已驳回, 5 已通过. Report status: 0 saved (editable), 1 审核中,
 * 2 已通过, 3 已驳回.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

private const val HOSPITAL_PAGE_SIZE = 10

internal fun Backend.registerWorkRoutes() {
    fun array(items: List<JsonElement>) = JsonArray().apply { items.forEach { add(it) } }

    fun myList(request: Request, id: Int) = rows("work_lists")
        .firstOrNull { it["id"].asInt == id && it["promoter_id"].asInt == request.me["id"].asInt }
        ?: throw ApiError("清单不存在", "50001")
    fun reportsOf(list: JsonObject) = rows("work_reports").filter { it["work_list_id"].asInt == list["id"].asInt }
    fun myReport(request: Request, id: Int): Pair<JsonObject, JsonObject> {
        val report = rows("work_reports").firstOrNull { it["id"].asInt == id } ?: throw ApiError("报告不存在", "50002")
        return myList(request, report["work_list_id"].asInt) to report
    }
    fun service(id: Int) = rows("agreement_services").firstOrNull { it["id"].asInt == id } ?: throw ApiError("服务项不存在", "50004")
    fun serviceInfo(id: Int) = service(id).let { s ->
        JsonObject().apply {
            for (key in listOf("id", "name", "summary", "type")) add(key, s[key])
            addProperty("icon_url", "")
        }
    }
    fun formItems(serviceId: Int) = rows("form_items").filter { it["service_id"].asInt == serviceId }

    /** A work list with the counters of its reports. */
    fun withCounters(list: JsonObject) = list.deepCopy().apply {
        val reports = reportsOf(list)
        val plan = list["plan_num"].asInt
        addProperty("create_num", reports.size)
        addProperty("todo_create_num", maxOf(plan - reports.size, 0))
        addProperty("todo_verify_num", reports.count { it["status"].asInt == 1 })
        addProperty("pass_count", reports.count { it["status"].asInt == 2 })
        addProperty("pass_num", reports.count { it["status"].asInt == 2 })
        addProperty("refuse_num", reports.count { it["status"].asInt == 3 })
        remove("promoter_id")
    }

    /** The text a list row shows for a stored value: a choice's name, a time as a date. */
    fun shown(item: JsonObject, value: String): String = when (item["type"].asInt) {
        1, 7 -> value.split(",").map { key ->
            item.getAsJsonArray("configDataDesc").map { it.asJsonObject }.firstOrNull { it["key"].asString == key }?.get("name")?.asString ?: key
        }.joinToString(",")
        5 -> value.toLongOrNull()?.let { seconds ->
            SimpleDateFormat("yyyy-MM-dd HH:mm").apply { timeZone = TimeZone.getTimeZone("Asia/Shanghai") }.format(Date(seconds * 1000))
        } ?: value
        else -> value
    }

    /** A report as the work list shows it: with the items its service marks for the list (list_show_flag 1-4). */
    fun reportRow(report: JsonObject, serviceId: Int) = report.deepCopy().apply {
        val values = remove("values").asJsonObject
        add("list_show_items_app", array(formItems(serviceId).filter { it["list_show_flag"].asInt > 0 }.sortedBy { it["list_show_flag"].asInt }.map { item ->
            JsonObject().apply {
                addProperty("flag", item["list_show_flag"].asString)
                addProperty("label", item["label"].asString)
                addProperty("show", shown(item, values[item["id"].asString]?.asString ?: ""))
            }
        }))
    }

    // a service item of an agreement: its work lists with their counters
    route("WorkList/getListForAgreementAndService") { request ->
        val agreementId = request.intParam("agreement_id")
        val serviceId = request.intParam("service_id")
        val agreement = rows("agreements").firstOrNull { it["id"].asInt == agreementId } ?: throw ApiError("协议不存在", "50003")
        if (service(serviceId)["agreement_id"].asInt != agreementId) throw ApiError("服务项不存在", "50004")
        val lists = rows("work_lists").filter { it["service_id"].asInt == serviceId && it["promoter_id"].asInt == request.me["id"].asInt }
        JsonObject().apply {
            add("agreement_info", agreement.deepCopy())
            add("service_info", serviceInfo(serviceId))
            add("work_list", array(lists.map { withCounters(it) }))
            add("work_list_count", JsonObject().apply {
                addProperty("all_num", lists.size)
                addProperty("pass_num", lists.count { it["status"].asInt == 5 })
                addProperty("todo_num", lists.count { it["status"].asInt == 2 || it["status"].asInt == 4 })
            })
        }
    }

    // one work list with its reports
    route("WorkList/show") { request ->
        val list = myList(request, request.intParam("id"))
        val serviceId = list["service_id"].asInt
        withCounters(list).apply {
            add("service_info", serviceInfo(serviceId))
            add("workReportList", array(reportsOf(list).sortedBy { it["id"].asInt }.map { reportRow(it, serviceId) }))
            getAsJsonObject("work_plan").add("agreement_info", rows("agreements").first { it["id"].asInt == service(serviceId)["agreement_id"].asInt }.deepCopy())
        }
    }

    // a list with all its reports made and none rejected goes to review, its saved reports with it
    route("WorkList/submit") { request ->
        val list = myList(request, request.intParam("id"))
        val reports = reportsOf(list)
        if (list["status"].asInt != 2 && list["status"].asInt != 4) throw ApiError("清单已提交", "50005")
        if (reports.size < list["plan_num"].asInt) throw ApiError("报告数量不足", "50006")
        if (reports.any { it["status"].asInt == 3 }) throw ApiError("请先处理驳回的报告", "50007")
        list.addProperty("status", 3)
        reports.filter { it["status"].asInt == 0 }.forEach { it.addProperty("status", 1) }
        JsonArray()
    }

    // the report form of a work list's service, by area; id "0" gives it empty, a report id filled in
    route("WorkReport/getFormInfo") { request ->
        val reportId = request.intParam("id")
        val found = if (reportId == 0) null else myReport(request, reportId)
        val list = found?.first ?: myList(request, request.intParam("work_list_id"))
        val report = found?.second
        val values = report?.getAsJsonObject("values") ?: JsonObject()
        val serviceId = list["service_id"].asInt
        val groups = JsonObject()
        formItems(serviceId).forEach { item ->
            val group = groups.getAsJsonArray(item["area_index"].asString) ?: JsonArray().also { groups.add(item["area_index"].asString, it) }
            group.add(item.deepCopy().apply {
                for (key in listOf("configDataDesc", "configViewDesc")) addProperty(key, remove(key)?.let { gson.toJson(it) } ?: "")
                addProperty("edit_flag", 1)
                addProperty("help_tips", "")
                addProperty("value", values[item["id"].asString]?.asString ?: "")
            })
        }
        JsonObject().apply {
            add("formItemGroup", groups)
            add("serviceInfo", serviceInfo(serviceId))
            add("work_report", JsonObject().apply {
                addProperty("id", reportId)
                addProperty("status", report?.get("status")?.asInt ?: 0)
                addProperty("work_list_id", list["id"].asInt)
                addProperty("verify_desc", report?.get("verify_desc")?.asString ?: "")
            })
        }
    }

    // JSON body {id, work_list_id, form_data: [{id, value}]}: id "0" creates a report, else replaces a saved one's values
    route("WorkReport/update") { request ->
        val body = request.json ?: throw ApiError("参数错误", "10001")
        val reportId = body["id"]?.asString?.toIntOrNull() ?: throw ApiError("参数错误 id", "10001")
        val values = JsonObject()
        body.getAsJsonArray("form_data")?.map { it.asJsonObject }?.filter { it.has("id") }?.forEach {
            values.addProperty(it["id"].asInt.toString(), if (it["value"] == null || it["value"].isJsonNull) "" else it["value"].asString)
        }
        if (reportId == 0) {
            val list = myList(request, body["work_list_id"]?.asString?.toIntOrNull() ?: throw ApiError("参数错误 work_list_id", "10001"))
            if (list["status"].asInt != 2 && list["status"].asInt != 4) throw ApiError("清单已提交", "50005")
            if (reportsOf(list).size >= list["plan_num"].asInt) throw ApiError("报告数量已满", "50008")
            table("work_reports").add(JsonObject().apply {
                addProperty("id", (rows("work_reports").maxOfOrNull { it["id"].asInt } ?: 0) + 1)
                addProperty("work_list_id", list["id"].asInt)
                addProperty("status", 0)
                addProperty("verify_desc", "")
                addProperty("create_time", System.currentTimeMillis() / 1000)
                add("values", values)
            })
        } else {
            val report = myReport(request, reportId).second
            if (report["status"].asInt != 0) throw ApiError("报告不可修改", "50009")
            report.add("values", values)
        }
        JsonArray()
    }

    // a saved or rejected report can be deleted
    route("WorkReport/delete") { request ->
        val report = myReport(request, request.intParam("id")).second
        if (report["status"].asInt != 0 && report["status"].asInt != 3) throw ApiError("报告不可删除", "50010")
        table("work_reports").remove(report)
        JsonArray()
    }

    // multipart: name, fileType and the file (upload); kept and served under /files/
    route("system/upload") { request ->
        val (fileName, bytes) = request.files.entries.firstOrNull() ?: throw ApiError("缺少文件", "10001")
        val ext = fileName.substringAfterLast('.', "")
        val id = (fileDir.list()?.size ?: 0) + 1
        val stored = "upload_$id.$ext"
        File(fileDir, stored).writeBytes(bytes)
        JsonObject().apply {
            addProperty("ext", ext)
            addProperty("id", id)
            addProperty("name", request.params["name"] ?: fileName)
            addProperty("path", "/files/$stored")
            addProperty("url", fileUrl(stored))
            addProperty("path_thumb_middle", fileUrl(stored))
            addProperty("path_thumb_small", fileUrl(stored))
        }
    }

    // the hospital search the form's hospital item names (apiUrl): names containing the keyword, 10 a page
    route("Hospital/search") { request ->
        val keyword = request.params["keyword"] ?: ""
        val page = request.intParam("page", 1)
        val found = rows("hospitals").filter { it["name"].asString.contains(keyword) }
        JsonObject().apply { add("data_list", array(found.drop((page - 1) * HOSPITAL_PAGE_SIZE).take(HOSPITAL_PAGE_SIZE))) }
    }
}
