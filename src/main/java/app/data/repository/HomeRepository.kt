/*
 * Wraps each home-module request in one method that forwards its arguments unchanged to the
 * matching HomeApi call and returns that call's Observable as it comes back. The class keeps no
 * fields. Every method asks ApiClient.instance to create a HomeApi for that single call, so no
 * service object is held between calls. Nothing is subscribed, retried, mapped or validated here.
 * Every response is wrapped in BaseResp, and the write operations are typed as
 * BaseResp<List<String>>.
 */
package app.data.repository

import net.garrobex.ApiClient
import home.api.HomeApi
import com.evsanex.base.data.protocol.BaseResp
import com.evsanex.base.data.protocol.MsgCountBean
import com.evsanex.home.data.protocol.AgreementAndServiceBean
import com.evsanex.home.data.protocol.AgreementListBean
import com.evsanex.home.data.protocol.FormInfoBean
import com.evsanex.home.data.protocol.GetMsgListBean
import com.evsanex.home.data.protocol.RequestBodyBean
import com.evsanex.home.data.protocol.SearchHosBean
import com.evsanex.home.data.protocol.ShowWorkListBean
import com.evsanex.home.data.protocol.TaskDatasBean
import com.evsanex.home.data.protocol.TaskIndexBean
import com.evsanex.home.data.protocol.TaskListBean
import com.evsanex.home.data.protocol.TaskViewBean
import com.evsanex.home.data.protocol.UploadBean
import io.reactivex.Observable
import okhttp3.RequestBody

class HomeRepository {

    /**
     * This is one of five methods whose payload type is List<String>. The other four are
     * updateWorkReport, setMessageRead, submitWorkList and submitTask.
     */
    fun deleteWorkReport(id: String): Observable<BaseResp<List<String>>> {
        return ApiClient.instance.create(HomeApi::class.java).deleteWorkReport(id)
    }

    fun fetchAgreementList(): Observable<BaseResp<AgreementListBean>> {
        return ApiClient.instance.create(HomeApi::class.java).getAgreementList()
    }

    fun fetchAgreementAndService(agreementId: String, serviceId: String): Observable<BaseResp<AgreementAndServiceBean>> {
        return ApiClient.instance.create(HomeApi::class.java).getAgreementAndService(agreementId, serviceId)
    }

    /**
     * The names differ at this point: this method forwards to HomeApi.getWorkReportForm, passing
     * id first and then workListId.
     */
    fun fetchFormInfo(id: String, workListId: String): Observable<BaseResp<FormInfoBean>> {
        return ApiClient.instance.create(HomeApi::class.java).getWorkReportForm(id, workListId)
    }

    fun fetchMsgCount(): Observable<BaseResp<MsgCountBean>> {
        return ApiClient.instance.create(HomeApi::class.java).getMessageCount()
    }

    /**
     * type and page are passed through unchecked. No range or minimum is enforced at this
     * layer.
     */
    fun fetchMsgList(type: Int, page: Int): Observable<BaseResp<GetMsgListBean>> {
        return ApiClient.instance.create(HomeApi::class.java).getMsgList(type, page)
    }

    /**
     * path, keyword and page go to the API unchanged. An empty keyword is not filtered here.
     */
    fun searchHospitals(path: String, keyword: String, page: Int): Observable<BaseResp<SearchHosBean>> {
        return ApiClient.instance.create(HomeApi::class.java).searchHospitals(path, keyword, page)
    }

    /**
     * pageNo and pageSize are passed through as given. No default page size is applied at this
     * layer.
     */
    fun fetchTaskDatas(taskId: Int, pageNo: Int, pageSize: Int): Observable<BaseResp<TaskDatasBean>> {
        return ApiClient.instance.create(HomeApi::class.java).getTaskDatas(taskId, pageNo, pageSize)
    }

    /**
     * Unlike the other fetches, the payload inside BaseResp is a bare List<TaskIndexBean> rather
     * than a single bean.
     */
    fun fetchTaskIndex(): Observable<BaseResp<List<TaskIndexBean>>> {
        return ApiClient.instance.create(HomeApi::class.java).getTaskIndex()
    }

    /**
     * The four Ints go to getTaskList by position, in the order taskType, pageNo, pageSize,
     * status. Because they share one type, swapping two of them would still compile.
     */
    fun fetchTaskList(taskType: Int, pageNo: Int, pageSize: Int, status: Int): Observable<BaseResp<TaskListBean>> {
        return ApiClient.instance.create(HomeApi::class.java).getTaskList(taskType, pageNo, pageSize, status)
    }

    fun fetchTaskView(taskId: Int): Observable<BaseResp<TaskViewBean>> {
        return ApiClient.instance.create(HomeApi::class.java).getTaskView(taskId)
    }

    fun updateWorkReport(body: RequestBodyBean): Observable<BaseResp<List<String>>> {
        return ApiClient.instance.create(HomeApi::class.java).updateWorkReport(body)
    }

    /**
     * messageId is an Int here, while deleteWorkReport, fetchShowWorkList and submitWorkList take
     * String ids.
     */
    fun setMessageRead(messageId: Int): Observable<BaseResp<List<String>>> {
        return ApiClient.instance.create(HomeApi::class.java).setMessageRead(messageId)
    }

    /**
     * This forwards to HomeApi.showWorkList. The id is a String, while the task methods in this
     * class take Int ids.
     */
    fun fetchShowWorkList(id: String): Observable<BaseResp<ShowWorkListBean>> {
        return ApiClient.instance.create(HomeApi::class.java).showWorkList(id)
    }

    fun submitWorkList(id: String): Observable<BaseResp<List<String>>> {
        return ApiClient.instance.create(HomeApi::class.java).submitWorkList(id)
    }

    fun submitTask(taskId: Int): Observable<BaseResp<List<String>>> {
        return ApiClient.instance.create(HomeApi::class.java).submitTask(taskId)
    }

    /**
     * The body is sent as the caller built it. This layer adds no parts of its own.
     */
    fun uploadFile(body: RequestBody): Observable<BaseResp<UploadBean>> {
        return ApiClient.instance.create(HomeApi::class.java).uploadFile(body)
    }
}
