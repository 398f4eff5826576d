package app.mvp.injector

import android.content.Context
import app.mvp.view.LoadingView
import com.trello.rxlifecycle3.LifecycleProvider

/**
 * Base of every presenter. lifecycleProvider and context are set by PresenterInjector; view by
 * attachView, which the screen calls after injection.
 */
open class BasePresenter<V : LoadingView> {

    lateinit var lifecycleProvider: LifecycleProvider<*>

    lateinit var context: Context

    lateinit var view: V

    fun attachView(view: V) {
        this.view = view
    }

    fun isViewAttached(): Boolean = this::view.isInitialized
}
