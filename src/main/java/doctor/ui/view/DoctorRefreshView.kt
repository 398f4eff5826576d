/*
 * Loading view contract that adds a single refresh callback.
 */
package doctor.ui.view

import app.mvp.view.LoadingView

interface DoctorRefreshView : LoadingView {

    fun onRefresh()

}
