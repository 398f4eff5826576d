/*
 * Dagger component over MineModule. Each method fills the @Inject fields of the login, mine,
 * change-password or unregister screen passed to it.
 */
package app.mine.di

import com.evsanex.mine.mvp.ui.activity.ChangePwdActivity
import com.evsanex.mine.mvp.ui.activity.LoginActivity
import com.evsanex.mine.mvp.ui.activity.UnregisterActivity
import com.evsanex.mine.mvp.ui.fragment.MineFragment
import dagger.Component

@Component(modules = [MineModule::class])
interface MineComponent2 {
    fun injectLoginActivity(activity: LoginActivity)
    fun injectMineFragment(fragment: MineFragment)
    fun injectChangePwdActivity(activity: ChangePwdActivity)
    fun injectUnregisterActivity(activity: UnregisterActivity)
}
