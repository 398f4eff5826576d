/*
 * Fetches one agreement-and-service record for the attached AgreementServiceView. loadAgreement
 * passes both ids to homeModel.getAgreementAndService. It then hands that Observable, a
 * BaseObserver built with the view, and lifecycleProvider to RxHelper.subscribe. On success the
 * whole bean goes to showAgreementAndService.
 */
package app.di.factory

import app.util.RxHelper
import app.mvp.injector.BasePresenter
import app.net.BaseObserver
import app.home.view.AgreementServiceView
import app.di.data.HomeModel
import com.evsanex.home.data.protocol.AgreementAndServiceBean
import javax.inject.Inject

/**
 * homeModel must be injected before loadAgreement runs, otherwise reading the lateinit field
 * throws.
 */
class AgreementPresenter : BasePresenter<AgreementServiceView>() {

    @Inject
    lateinit var homeModel: HomeModel

    /**
     * 获取协议与服务信息
     */
    fun loadAgreement(agreementId: String, serviceId: String) {
        if (!isViewAttached()) return
        RxHelper.subscribe(
            homeModel.getAgreementAndService(
                agreementId,
                serviceId
            ), object : BaseObserver<AgreementAndServiceBean>(view) {
                override fun onSuccess(t: AgreementAndServiceBean) {
                    view.showAgreementAndService(t)
                }
            }, lifecycleProvider
        )
    }
}
