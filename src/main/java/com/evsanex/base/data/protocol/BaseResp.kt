package com.evsanex.base.data.protocol

/***
 * 网络请求基础bean类
 */
class BaseResp<out T>(
    val status: Int,
    val msg: String,
    val error_code: String?,
    val data:T)
