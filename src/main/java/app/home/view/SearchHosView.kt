/*
 * Contract for a screen that displays one SearchHosBean search result.
 */
package app.home.view

import app.mvp.view.LoadingView
import com.evsanex.home.data.protocol.SearchHosBean

interface SearchHosView : LoadingView {

    /**
     * 显示查询结果
     */
    fun showHospitals(data: SearchHosBean)
}
