/* Stand-in for ARouter's InterceptorCallback: an interceptor lets a navigation go on or stops it. */
package com.alibaba.android.arouter.facade.callback

import com.alibaba.android.arouter.facade.Postcard

interface InterceptorCallback {
    fun onContinue(postcard: Postcard)
    fun onInterrupt(exception: Throwable?)
}
