/*
 * Wraps an RxLifecycle LifecycleProvider of any event type and exposes it as is.
 */
package app.base.holder

class LifecycleHolder(val lifecycleProvider: com.trello.rxlifecycle3.LifecycleProvider<*>)
