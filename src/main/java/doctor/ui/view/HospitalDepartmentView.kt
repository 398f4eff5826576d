package doctor.ui.view

import app.mvp.view.LoadingView
import com.evsanex.client.data.protocol.DepResBody
import com.evsanex.client.data.protocol.DoctorSave
import com.evsanex.client.data.protocol.HosResBody

/**
 * Callbacks a presenter uses to deliver professional title, department and saved-doctor results.
 */
interface HospitalDepartmentView : LoadingView {

    fun showProfessionals(professionals: HosResBody)

    fun showDepartment(department: DepResBody)

    fun showDoctorSave(doctorSave: DoctorSave)

}
