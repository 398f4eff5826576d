/*
 * Screen contract, on top of LoadingView, that receives one fetched agreement-and-service result
 * to display.
 */
package app.home.view

import app.mvp.view.LoadingView
import com.evsanex.home.data.protocol.AgreementAndServiceBean

interface AgreementServiceView : LoadingView {

    /**
     * 显示协议及服务信息
     */
    fun showAgreementAndService(data: AgreementAndServiceBean)
}
