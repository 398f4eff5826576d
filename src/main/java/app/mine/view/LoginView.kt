/*
 * Login screen callbacks: both login types deliver UserData; code sending does not.
 */
package app.mine.view

import app.mvp.view.LoadingView
import com.evsanex.base.data.protocol.UserData

interface LoginView : LoadingView {
    fun onLoginSuccess(userData: UserData)
    fun onSendCodeSuccess()
    fun onLoginByCodeSuccess(userData: UserData)
}
