/*
 * Retrofit interface for two form-encoded POST endpoints, a paged firm list and a paged drug list
 * for one drug_id, each wrapped in BaseResp.
 */
package firm.api

import com.evsanex.base.data.protocol.BaseResp
import com.evsanex.firm.data.protocol.DrugResBody
import com.evsanex.firm.data.protocol.FirmResponseBody
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * getFirm sends a pageSize of 20 unless the caller passes one, while getDrugList always needs an
 * explicit pageSize.
 */
interface DrugApi {

    /**
     * 药品企业列表
     */
    @FormUrlEncoded
    @POST("drug/drugList")
    fun getFirm(@Field("page")page:Int, @Field("pageSize")pageSize:Int=20):Observable<BaseResp<FirmResponseBody>>

    /**
     * 药品企业详情列表
     */
    @FormUrlEncoded
    @POST("drug/drugDataList")
    fun getDrugList(@Field("drug_id")drugId:Int,@Field("page")page:Int, @Field("pageSize")pageSize:Int):Observable<BaseResp<DrugResBody>>
}
