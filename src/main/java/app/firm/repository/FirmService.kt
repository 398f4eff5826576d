/*
 * Applies RxHelper.schedule to the DrugRepository observables for firm pages and drug pages;
 * mRepository must be assigned before either call.
 */
package app.firm.repository

import app.firm.repository.source.DrugRepository
import app.util.RxHelper
import com.evsanex.firm.data.protocol.DrugResBody
import com.evsanex.firm.data.protocol.FirmResponseBody
import io.reactivex.Observable

class FirmService{

    lateinit var mRepository: DrugRepository

    fun getFirmList(page:Int): Observable<FirmResponseBody> {
        return RxHelper.schedule(mRepository.getFirmList(page))
    }

    /**
     * Unlike getFirmList, this method lets the caller choose the page size.
     */
    fun getDrugList(drugId: Int,page:Int,pageSize:Int): Observable<DrugResBody> {
        return RxHelper.schedule(mRepository.getDrugList(drugId,page,pageSize))
    }
}
