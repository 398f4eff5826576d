/*
 * Stand-in for ARouter's Postcard: a navigation request to a route path with its extras, flags
 * and transition, started by the router stand-in.
 */
package com.alibaba.android.arouter.facade

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter

class Postcard(val path: String) {
    val extras = Bundle()
    var flags = 0
        private set
    var enterAnim = -1
        private set
    var exitAnim = -1
        private set
    /** The route's @Route extras, known once the path is resolved. */
    var extra = Int.MIN_VALUE
        internal set
    var destination: Class<*>? = null
        internal set

    fun withString(key: String, value: String?) = apply { extras.putString(key, value) }

    fun withFlags(flags: Int) = apply { this.flags = flags }

    fun withTransition(enterAnim: Int, exitAnim: Int) = apply {
        this.enterAnim = enterAnim
        this.exitAnim = exitAnim
    }

    @JvmOverloads
    fun navigation(context: Context? = null): Any? = ARouter.getInstance().navigation(context, this)
}
