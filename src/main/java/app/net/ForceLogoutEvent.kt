package app.net

/**
 * 强制退出APP
 */
class ForceLogoutEvent(val isExpired:Boolean)
