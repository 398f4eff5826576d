package app.net

/**
 * 服务器返回的异常
 */
class ApiException(status:Int, val msg: String, val error_code:String?): Throwable()
