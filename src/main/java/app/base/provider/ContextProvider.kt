/*
 * Contract for supplying both a Context and an RxLifecycle LifecycleProvider together.
 */
package app.base.provider

import android.content.Context

interface ContextProvider {

    val context: Context

    val lifecycleProvider: com.trello.rxlifecycle3.LifecycleProvider<*>

}
