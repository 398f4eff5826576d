/* The backend stand-in's firm endpoints (DrugApi): the signed-in promoter's firms and each firm's items. */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.io.File

internal fun Backend.registerFirmRoutes() {
    // the covers and thumbnails the seed names, served from fileDir
    for (name in listOf("firm-cover.png", "firm-thumb.png")) {
        File(fileDir, name).writeBytes(Backend::class.java.getResourceAsStream("/firm/$name")!!.readBytes())
    }

    fun link(name: String?) = if (name.isNullOrEmpty() || name.startsWith("http")) name ?: "" else fileUrl(name)

    fun itemsOf(firm: JsonObject) = rows("drug_data")
        .filter { it["company_id"].asInt == firm["company"].asJsonObject["id"].asInt }
        .sortedBy { it["list_order"].asInt }

    /** The rows of [page] (from 1) of [pageSize], as {count, data_list}. */
    fun paged(request: Request, all: List<JsonObject>, shape: (JsonObject) -> JsonObject): JsonObject {
        val page = request.intParam("page")
        val pageSize = request.intParam("pageSize")
        if (page < 1 || pageSize < 1) throw ApiError("分页参数错误", "10001")
        val list = JsonArray()
        all.drop((page - 1) * pageSize).take(pageSize).forEach { list.add(shape(it)) }
        return JsonObject().apply { addProperty("count", all.size); add("data_list", list) }
    }

    route("drug/drugList") { request ->
        val firms = rows("drug_firms").filter { it["promoter_id"].asInt == request.me["id"].asInt }
        paged(request, firms) { row ->
            row.deepCopy().apply {
                addProperty("data_count", itemsOf(row).size)
                getAsJsonObject("company").addProperty("icon_url", link(row["company"].asJsonObject["icon_url"]?.asString))
            }
        }
    }
    route("drug/drugDataList") { request ->
        val drugId = request.intParam("drug_id")
        val firm = rows("drug_firms").firstOrNull { it["drug_id"].asInt == drugId && it["promoter_id"].asInt == request.me["id"].asInt }
            ?: throw ApiError("药企不存在", "30001")
        val typeNames = rows("drug_obj_types").associate { it["id"].asInt to it["name"].asString }
        paged(request, itemsOf(firm)) { row ->
            row.deepCopy().apply {
                addProperty("obj_type_name", typeNames[row["obj_type"].asInt] ?: "")
                addProperty("thumbnail_url", link(row["thumbnail_url"]?.asString))
                if (!has("video_url")) addProperty("video_url", "")
            }
        }
    }
}
