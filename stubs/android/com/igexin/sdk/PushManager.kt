/*
 * Stand-in for the GeTui push SDK's PushManager (com.igexin.sdk, not served; it talks to GeTui's
 * push servers through native code). It starts the app's PushService, remembers the app's
 * GTIntentService, to which PushService hands each message, and keeps the alias bound to this
 * device as the push server would.
 */
package com.igexin.sdk

import android.content.Context
import android.content.Intent

class PushManager private constructor() {

    internal var intentService: Class<out GTIntentService>? = null
        private set

    /** The alias the push server holds for this device, null when none is bound. */
    var boundAlias: String? = null
        private set

    fun initialize(context: Context, pushService: Class<out PushService>) {
        context.startService(Intent(context, pushService))
    }

    fun registerPushIntentService(context: Context, service: Class<out GTIntentService>) {
        intentService = service
    }

    fun bindAlias(context: Context?, alias: String): Boolean {
        boundAlias = alias
        return true
    }

    /** Unbinds [alias] if it is the bound one; false (nothing unbound) otherwise. */
    fun unBindAlias(context: Context?, alias: String?, isSeft: Boolean): Boolean {
        if (alias == null || alias != boundAlias) return false
        boundAlias = null
        return true
    }

    companion object {
        private val instance = PushManager()

        @JvmStatic
        fun getInstance(): PushManager = instance
    }
}
