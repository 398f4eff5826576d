/*
 * Stand-in for Anko's AnkoInternals (org.jetbrains.anko, not served): what the inline
 * startActivity<T>(pairs) compiles to; starts the activity with the pairs as intent extras.
 */
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import org.jetbrains.anko.createIntent

object AnkoInternals {
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) =
        ctx.startActivity(createIntent(ctx, activity, params))
}
