/*
 * Contract for supplying only a Context, with no lifecycle provider.
 */
package app.base.provider

import android.content.Context

interface ContextSource {

    val context: Context
}
