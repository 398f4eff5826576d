/*
 * Gives callers Observables for home screen data by passing each HomeRepository request through
 * RxHelper.schedule, or through RxHelper.scheduleBoolean for markMsgRead and submitTask. Arguments
 * and result types are not changed. The only state is the repository, which must be set before any
 * method runs. Each method calls exactly one repository method and keeps nothing between calls.
 */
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

class HomeModel {

    /**
     * Every method reads this. Because it is lateinit, any call made before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: HomeRepository

    /**
     * 删除工作报告
     */
    fun deleteWorkReport(id: String): Observable<List<String>> {
        // deleteWorkReport, updateWorkReport and submitWorkList all return a List<String> whose
        // contents come straight from the repository.
        return RxHelper.schedule(repository.deleteWorkReport(id))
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
        // Both ids are passed by position with agreementId first, so swapping the arguments asks
        // the repository for a different pair.
        return RxHelper.schedule(repository.fetchAgreementAndService(agreementId, serviceId))
    }

    /**
     * 获取表单的信息
     */
    fun getFormInfo(id: String, workListId: String): Observable<FormInfoBean> {
        // id and workListId go to fetchFormInfo in that order, unchanged.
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
    fun getMsgList(type: Int, page: Int): Observable<GetMsgListBean> {
        // type and page are forwarded without checks. No page size is sent, unlike in getTaskDatas
        // and getTaskList.
        return RxHelper.schedule(repository.fetchMsgList(type, page))
    }

    /**
     * 根据关键字搜索
     */
    fun searchHospitals(path: String, keyword: String, page: Int): Observable<SearchHosBean> {
        // path, keyword and page are passed on as given; no page size is sent.
        return RxHelper.schedule(repository.searchHospitals(path, keyword, page))
    }

    /**
     * 获取指定的任务数据
     */
    fun getTaskDatas(taskId: Int, pageNo: Int, pageSize: Int): Observable<TaskDatasBean> {
        // pageNo and pageSize go through as given, so the page base and any size limit are decided
        // by the repository.
        return RxHelper.schedule(repository.fetchTaskDatas(taskId, pageNo, pageSize))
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
    fun getTaskList(taskType: Int, pageNo: Int, pageSize: Int, status: Int): Observable<TaskListBean> {
        // The four arguments are passed by position, so their order must stay taskType, pageNo,
        // pageSize, status to match fetchTaskList.
        return RxHelper.schedule(repository.fetchTaskList(taskType, pageNo, pageSize, status))
    }

    /**
     * 获取对应任务的view页的信息
     */
    fun getTaskView(taskId: Int): Observable<TaskViewBean> {
        return RxHelper.schedule(repository.fetchTaskView(taskId))
    }

    /**
     * Sends the whole RequestBodyBean to the repository. Nothing in it is read or checked here.
     */
    fun updateWorkReport(body: RequestBodyBean): Observable<List<String>> {
        return RxHelper.schedule(repository.updateWorkReport(body))
    }

    fun markMsgRead(id: Int): Observable<Boolean> {
        // Boolean results go through scheduleBoolean instead of schedule; the id goes to
        // setMessageRead.
        return RxHelper.scheduleBoolean(repository.setMessageRead(id))
    }

    /**
     * 获取工作列表信息
     */
    fun getShowWorkList(id: String): Observable<ShowWorkListBean> {
        return RxHelper.schedule(repository.fetchShowWorkList(id))
    }

    fun submitWorkList(id: String): Observable<List<String>> {
        // Uses submitWorkList, and the id is passed on as given.
        return RxHelper.schedule(repository.submitWorkList(id))
    }

    fun submitTask(id: Int): Observable<Boolean> {
        // Same Boolean path as markMsgRead, but uses submitTask.
        return RxHelper.scheduleBoolean(repository.submitTask(id))
    }

    /**
     * 上传文件
     */
    fun uploadFile(body: RequestBody): Observable<UploadBean> {
        // The caller builds the RequestBody, and it is forwarded untouched.
        return RxHelper.schedule(repository.uploadFile(body))
    }
}
