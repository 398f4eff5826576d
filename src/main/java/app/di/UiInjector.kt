/*
 * Declares the injection entry points for the home screens. It has ten methods, each taking
 * exactly one concrete screen: seven activities and three fragments. Each method has its own name
 * instead of overloading a single inject, so the parameter type of each method fixes the one
 * screen class it accepts. The interface holds no state. Each screen class appears in exactly one
 * method, so supporting another screen here means adding another method.
 */
package app.di

import com.evsanex.home.mvp.ui.activity.CheckDataActivity
import com.evsanex.home.mvp.ui.activity.ChecklistActivity
import com.evsanex.home.mvp.ui.activity.CreateReportActivity
import com.evsanex.home.mvp.ui.activity.LookReportActivity
import com.evsanex.home.mvp.ui.activity.PromoteStatusActivity
import com.evsanex.home.mvp.ui.activity.SearchHospitalActivity
import com.evsanex.home.mvp.ui.activity.ServiceItemsActivity
import com.evsanex.home.mvp.ui.fragment.AcademicPromoteFragment
import com.evsanex.home.mvp.ui.fragment.HomeFragment
import com.evsanex.home.mvp.ui.fragment.NoticeFragment

interface UiInjector {
    /**
     * 注入【[ServiceItemsActivity]】
     */
    fun injectServiceItems(activity: ServiceItemsActivity)

    /**
     * 注入【[CreateReportActivity]】
     */
    fun injectCreateReport(activity: CreateReportActivity)

    /**
     * 注入【[NoticeFragment]】
     */
    fun injectNotice(fragment: NoticeFragment)

    /**
     * 注入【[PromoteStatusActivity]】
     */
    fun injectPromoteStatus(activity: PromoteStatusActivity)

    /**
     * 注入【[LookReportActivity]】
     */
    fun injectLookReport(activity: LookReportActivity)

    /**
     * 注入【[CheckDataActivity]】
     */
    fun injectCheckData(activity: CheckDataActivity)

    /**
     * 注入【[AcademicPromoteFragment]】
     */
    fun injectAcademicPromote(fragment: AcademicPromoteFragment)

    /**
     * 注入【[ChecklistActivity]】
     */
    fun injectChecklist(activity: ChecklistActivity)

    /**
     * 注入【[HomeFragment]】
     */
    fun injectHome(fragment: HomeFragment)

    /**
     * 注入【[SearchHospitalActivity]】
     */
    fun injectSearchHospital(activity: SearchHospitalActivity)

}
