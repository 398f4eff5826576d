/*
 * Single callback UnregisterPresenter calls once unregistering the account succeeds.
 */
package app.mine.view

import app.mvp.view.LoadingView

interface UnregisterView : LoadingView {
    fun onUnregisterSuccess()
}
