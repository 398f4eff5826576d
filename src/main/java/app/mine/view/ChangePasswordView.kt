/*
 * Callback for a finished password change, on top of LoadingView.
 */
package app.mine.view

import app.mvp.view.LoadingView

interface ChangePasswordView : LoadingView {
    fun onPasswordChanged()
}
