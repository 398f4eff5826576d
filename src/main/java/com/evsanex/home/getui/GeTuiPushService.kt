package com.evsanex.home.getui

import com.igexin.sdk.PushService

/**
 * 个推Push服务
 */
class GeTuiPushService : PushService()
