/* The backend stand-in's account endpoints (MineApi). */
package backend

import com.google.gson.JsonArray
import java.util.Random

internal fun Backend.registerMineRoutes() {
    fun userByPhone(phone: String) = rows("users").firstOrNull { it["mobile"].asString == phone }

    route("promoter/login", auth = false) { request ->
        val user = userByPhone(request.param("username"))
        if (user == null || user["password"].asString != request.param("password")) {
            throw ApiError("账号或密码错误", "20001")
        }
        signIn(user, request)
    }
    route("promoter/sendMsgCode", auth = false) { request ->
        val phone = request.param("phone")
        userByPhone(phone) ?: throw ApiError("该手机号未注册", "20002")
        val code = String.format("%06d", Random().nextInt(1000000))
        smsCodes[phone] = code
        println("[backend] SMS code for $phone: $code")
        JsonArray()
    }
    route("promoter/loginByCode", auth = false) { request ->
        val phone = request.param("phone")
        val user = userByPhone(phone)
        if (user == null || smsCodes[phone] == null || smsCodes[phone] != request.param("code")) {
            throw ApiError("验证码错误", "20003")
        }
        smsCodes.remove(phone)
        signIn(user, request)
    }
    route("promoter/logout") { request ->
        tokens.remove(request.token)
        JsonArray()
    }
    route("user/modifyPwd") { request ->
        if (request.me["password"].asString != request.param("pwd_old")) throw ApiError("原密码错误", "20004")
        request.me.addProperty("password", request.param("pwd_new"))
        JsonArray()
    }
    route("user/unregist") { request ->
        if (request.me["password"].asString != request.param("password")) throw ApiError("密码错误", "20005")
        val id = request.me["id"].asInt
        table("users").remove(request.me)
        tokens.values.removeAll { it == id }
        ""
    }
}
