/*
 * Registers an ARouter interceptor at priority 1 that logs once when ARouter initialises it, then,
 * for each routed postcard, logs the current thread name and chooses its callbacks by the
 * postcard's extra value.
 */
package com.evsanex.base.router

import android.content.Context

import app.util2.LogHelper

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Interceptor
import com.alibaba.android.arouter.facade.callback.InterceptorCallback
import com.alibaba.android.arouter.facade.template.IInterceptor

@Interceptor(priority = 1)
class RouterInterceptor : IInterceptor {

    override fun init(context: Context) {
        LogHelper.logError("UseIInterceptor 拦截器 init : ")
    }

    override fun process(postcard: Postcard, callback: InterceptorCallback) {
        val name = Thread.currentThread().name
        LogHelper.logError("UseIInterceptor 拦截器开始执行 : 线程名称 ：$name")
        val extra = postcard.extra
        // An extra of 0 takes this branch. Any other value only passes the postcard on.
        if (extra == 0){
            callback.onInterrupt(null)
            callback.onContinue(postcard)
        }else{
            callback.onContinue(postcard)
        }
    }
}
