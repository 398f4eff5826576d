/*
 * Builds a DrugApi from the shared ApiClient on every call and returns its raw BaseResp
 * observable, leaving scheduling and conversion to RxHelper in FirmService.
 */
package app.firm.repository.source

import com.evsanex.base.data.protocol.BaseResp
import com.evsanex.firm.data.protocol.DrugResBody
import com.evsanex.firm.data.protocol.FirmResponseBody
import io.reactivex.Observable
import firm.api.DrugApi
import net.garrobex.ApiClient

class DrugRepository {
    fun getFirmList(page: Int): Observable<BaseResp<FirmResponseBody>> {
        // Passing only page lets DrugApi's default pageSize of 20 apply.
        return ApiClient.instance.create(DrugApi::class.java).getFirm(page)
    }

    fun getDrugList(drugId:Int,page: Int,pageSize:Int): Observable<BaseResp<DrugResBody>> {
        return ApiClient.instance.create(DrugApi::class.java).getDrugList(drugId,page,pageSize)
    }
}
