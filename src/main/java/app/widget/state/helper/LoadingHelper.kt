/*
 * Swaps a content view in its parent for an inflated empty, error or loading layout and back,
 * keeping the content's slot and layout params. The three layout ids live in the shared Builder
 * object, so they must be set through getBuilder() before any show call. Each show of a
 * placeholder inflates a fresh view, and only the error view forwards a click to the retry
 * listener.
 */
package app.widget.state.helper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Shows an empty, error or loading layout in place of a content view, and the content again.
 * The three layouts are set once for the app through getBuilder().
 */
class LoadingHelper(private val contentView: View) {

    /**
     * Read once at construction: the content view must already sit in a ViewGroup, or this cast
     * throws.
     */
    private val parent = contentView.parent as ViewGroup
    private val params = contentView.layoutParams
    private var currentView: View = contentView
    private var listener: OnRetryListener? = null

    fun setListener(listener: OnRetryListener) {
        this.listener = listener
    }

    fun showContent() = show(contentView)

    fun showEmpty() = show(inflate(Builder.emptyLayout))

    fun showError() = show(inflate(Builder.errorLayout).apply { setOnClickListener { listener?.onRetry() } })

    fun showLoading() = show(inflate(Builder.loadingLayout))

    private fun inflate(layout: Int) = LayoutInflater.from(contentView.context).inflate(layout, parent, false)

    private fun show(view: View) {
        if (view === currentView) return
        // The new view takes the current view's index, so siblings keep their order; content at
        // index 2 is replaced at index 2 and gets the content's own layout params.
        val index = parent.indexOfChild(currentView)
        parent.removeViewAt(index)
        parent.addView(view, index, params)
        currentView = view
    }

    fun interface OnRetryListener {
        fun onRetry()
    }

    object Builder {
        internal var emptyLayout = 0
        internal var errorLayout = 0
        internal var loadingLayout = 0

        fun setLoadEmpty(layout: Int) = apply { emptyLayout = layout }

        fun setLoadError(layout: Int) = apply { errorLayout = layout }

        fun setLoadIng(layout: Int) = apply { loadingLayout = layout }
    }

    companion object {
        fun getBuilder() = Builder
    }
}
