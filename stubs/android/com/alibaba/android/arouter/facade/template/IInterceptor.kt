/* Stand-in for ARouter's IInterceptor: created once at router init, then asked on every navigation. */
package com.alibaba.android.arouter.facade.template

import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.InterceptorCallback

interface IInterceptor {
    fun init(context: Context)
    fun process(postcard: Postcard, callback: InterceptorCallback)
}
