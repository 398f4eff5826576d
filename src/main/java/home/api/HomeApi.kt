/*
 * Retrofit interface for the home screens: messages, hospital search, file upload, tasks,
 * agreements, work reports and work lists. Most calls POST form fields, but uploadFile and
 * updateWorkReport send a request body instead, and getTaskIndex is the only GET. Every response
 * is wrapped in BaseResp, with List<String> as the payload for actions that only report success.
 * searchHospitals takes its endpoint path from the caller, and encoded = true keeps slashes in
 * that path from being escaped.
 */
package home.api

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
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Parameters with defaults, such as pageSize 20 in getMsgList and signMode 1 in getAgreementList,
 * are filled in on the Kotlin side when a caller leaves them out.
 */
interface HomeApi {

    /**
     * 依据类型拉取消息列表
     */
    @FormUrlEncoded
    @POST("Message/getList")
    fun getMsgList(
        @Field("type") type: Int, @Field("page") page: Int, @Field(
            "pageSize"
        ) pageSize: Int = 20
    ): Observable<BaseResp<GetMsgListBean>>

    /**
     * 查找医院，路径由调用方传入
     */
    @FormUrlEncoded
    @POST("{searchHosPath}")
    fun searchHospitals(@Path("searchHosPath", encoded = true) searchHosPath:String,@Field("keyword") keyword: String, @Field("page") page: Int):
                Observable<BaseResp<SearchHosBean>>

    /**
     * 封装文件上传接口
     */
    @POST("system/upload")
    fun uploadFile(@Body body: RequestBody):
            Observable<BaseResp<UploadBean>>

    /**
     * 封装WorkReport的更新
     */
    @POST("WorkReport/update")
    fun updateWorkReport(@Body request: RequestBodyBean):
            Observable<BaseResp<List<String>>>

    /**
     * 封装设为已读
     */
    @FormUrlEncoded
    @POST("Message/setRead")
    fun setMessageRead(@Field("id") id: Int):
            Observable<BaseResp<List<String>>>

    /**
     * 封装获取未读消息条数
     */
    @POST("Message/getCountNo")
    fun getMessageCount():
            Observable<BaseResp<MsgCountBean>>

    /**
     * 封装拉取任务列表数据
     * page-第几页,pageSize-每页大小
     */
    @FormUrlEncoded
    @POST("task/taskList")
    fun getTaskList(
        @Field("task_type") task_type: Int, @Field("page") page: Int, @Field("pageSize") pageSize: Int,
        @Field("search_status") search_status: Int,
    ): Observable<BaseResp<TaskListBean>>

    /**
     * Takes no parameters and returns the task index as a list.
     */
    @GET("task/taskIndex")
    fun getTaskIndex(): Observable<BaseResp<List<TaskIndexBean>>>

    /**
     * Fetches a single task by id, which is sent as a form field.
     */
    @FormUrlEncoded
    @POST("task/taskView")
    fun getTaskView(@Field("id") id: Int): Observable<BaseResp<TaskViewBean>>

    /**
     * 封装提交任务
     */
    @FormUrlEncoded
    @POST("task/taskSubmit")
    fun submitTask(@Field("task_id") id:Int): Observable<BaseResp<List<String>>>

    /**
     * 拉取任务的填写内容
     */
    @FormUrlEncoded
    @POST("task/taskDatas")
    fun getTaskDatas(
        @Field("task_id") task_id: Int, @Field("page") page: Int, @Field(
            "pageSize"
        ) pageSize: Int,
    ): Observable<BaseResp<TaskDatasBean>>

    /**
     * A caller that leaves out signMode sends sign_mode=1.
     */
    @FormUrlEncoded
    @POST("agreement/getList")
    fun getAgreementList(
        @Field("sign_mode") signMode: Int = 1,
    ): Observable<BaseResp<AgreementListBean>>

    /**
     *封装WorkReport的删除
     */
    @FormUrlEncoded
    @POST("WorkReport/delete")
    fun deleteWorkReport(@Field("id") id: String): Observable<BaseResp<List<String>>>

    /**
     * Both ids are strings here, unlike the Int task ids elsewhere.
     */
    @FormUrlEncoded
    @POST("WorkReport/getFormInfo")
    fun getWorkReportForm(
        @Field("id") id: String, @Field("work_list_id") work_list_id: String,
    ):
            Observable<BaseResp<FormInfoBean>>

    /**
     * Work-list ids are sent as strings, as in deleteWorkReport.
     */
    @FormUrlEncoded
    @POST("WorkList/show")
    fun showWorkList(@Field("id") id: String): Observable<BaseResp<ShowWorkListBean>>

    /**
     * Submits a work list; a successful call returns only a list of strings.
     */
    @FormUrlEncoded
    @POST("WorkList/submit")
    fun submitWorkList(@Field("id") id: String): Observable<BaseResp<List<String>>>

    /**
     * Both agreement_id and service_id are required form fields, and each is a string.
     */
    @FormUrlEncoded
    @POST("WorkList/getListForAgreementAndService")
    fun getAgreementAndService(
        @Field("agreement_id") agreementId: String,
        @Field("service_id") serviceId: String,
    ): Observable<BaseResp<AgreementAndServiceBean>>

}
