/*
 * Single callback the logout presenter calls after a successful logout.
 */
package app.mine.view

import app.mvp.view.LoadingView

interface LogoutView : LoadingView {
    fun onLogoutSuccess()
}
