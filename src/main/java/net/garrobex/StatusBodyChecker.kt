/*
 * Rejects JSON responses whose status is not 1 by throwing ApiException with the status, msg and
 * error_code.
 */
package net.garrobex

import app.net.ApiException
import okhttp3.Response
import org.json.JSONObject

/**
 * 检测 状态码是否非1
 */
class StatusBodyChecker : BodyInterceptor() {

    override fun checkBody(response: Response, url: String, body: String): Response? {
        val json = try {
            JSONObject(body)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Bodies that are not JSON pass through; a status other than 1 throws only when both msg
        // and error_code exist, so status 0 without msg returns normally.
        if (json != null && json.optInt("status", -1) != 1) {
            if (json.has("msg") && json.has("error_code")) {
                val status = json.optInt("status", -1)
                val msg = json.getString("msg")
                val errorCode = json.getString("error_code")
                throw ApiException(status, msg, errorCode)
            }
        }
        return response
    }


}
