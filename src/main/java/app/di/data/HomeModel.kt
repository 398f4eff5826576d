package app.di.data

import app.data.repository.HomeRepository
import app.util.RxHelper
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

/**
 * Each method passes its arguments unchanged to repository and returns what RxHelper gives back.
 */
class HomeModel {

    /**
     * Must be assigned before any method runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: HomeRepository

    /**
     * 获取补充资料列表
     */
    fun getSupplementList(id: String): Observable<List<String>> {
        return RxHelper.schedule(repository.fetchFileList(id))
    }

    /**
     * 获取协议列表
     */
    fun getAgreementList(): Observable<AgreementListBean> {
        return RxHelper.schedule(repository.fetchAgreementList())
    }

    /**
     * 根据协议ID和服务ID获取协议及服务信息
     */
    fun getAgreementAndService(agreementId: String, serviceId: String): Observable<AgreementAndServiceBean> {
        return RxHelper.schedule(repository.fetchAgreementAndService(agreementId, serviceId))
    }

    /**
     * 获取表单的信息
     */
    fun getFormInfo(id: String, workListId: String): Observable<FormInfoBean> {
        return RxHelper.schedule(repository.fetchFormInfo(id, workListId))
    }

    /**
     * 获取消息数
     */
    fun getMsgCount(): Observable<MsgCountBean> {
        return RxHelper.schedule(repository.fetchMsgCount())
    }

    /**
     * 获取消息列表
     */
    fun getMsgList(page: Int, pageSize: Int): Observable<GetMsgListBean> {
        return RxHelper.schedule(repository.fetchMsgList(page, pageSize))
    }

    /**
     * 根据关键字搜索
     */
    fun searchHospitals(path: String, keyword: String, pageSize: Int): Observable<SearchHosBean> {
        // path, keyword and pageSize are passed on as given; no page number is sent.
        return RxHelper.schedule(repository.searchHospitals(path, keyword, pageSize))
    }

    /**
     * 获取指定的任务数据
     */
    fun getTaskDatas(type: Int, month: Int, typeId: Int): Observable<TaskDatasBean> {
        return RxHelper.schedule(repository.fetchTaskDatas(type, month, typeId))
    }

    /**
     * 获取任务的索引
     */
    fun getTaskIndexes(): Observable<List<TaskIndexBean>> {
        return RxHelper.schedule(repository.fetchTaskIndex())
    }

    /**
     * 获取任务列表
     */
    fun getTaskList(viewType: Int, type: Int, page: Int, pageSize: Int): Observable<TaskListBean> {
        // All four type and paging values are passed on unchanged, with no defaults or checks.
        return RxHelper.schedule(repository.fetchTaskList(viewType, type, page, pageSize))
    }

    /**
     * 获取对应任务的view页的信息
     */
    fun getTaskView(listId: Int): Observable<TaskViewBean> {
        return RxHelper.schedule(repository.fetchTaskView(listId))
    }

    fun getSubmitResult(body: RequestBodyBean): Observable<List<String>> {
        return RxHelper.schedule(repository.submitRequest(body))
    }

    fun markMsgRead(id: Int): Observable<Boolean> {
        // Boolean results go through scheduleBoolean instead of schedule; the id goes to
        // fetchPromoteStatus.
        return RxHelper.scheduleBoolean(repository.fetchPromoteStatus(id))
    }

    /**
     * 获取工作列表信息
     */
    fun getShowWorkList(id: String): Observable<ShowWorkListBean> {
        return RxHelper.schedule(repository.fetchShowWorkList(id))
    }

    fun getDictionaries(id: String): Observable<List<String>> {
        // Uses fetchCheckList, and the id is passed on as given.
        return RxHelper.schedule(repository.fetchCheckList(id))
    }

    fun deleteMsg(id: Int): Observable<Boolean> {
        // Same Boolean path as markMsgRead, but uses fetchCheckStatus.
        return RxHelper.scheduleBoolean(repository.fetchCheckStatus(id))
    }

    /**
     * 上传文件
     */
    fun uploadFile(body: RequestBody): Observable<UploadBean> {
        return RxHelper.schedule(repository.uploadFile(body))
    }
}
