package doctor.ui.view

import app.mvp.view.LoadingView
import com.evsanex.client.data.protocol.DoctorResBody
import com.evsanex.client.data.protocol.DoctorSave

interface DoctorResultView : LoadingView {

    fun showDoctorList(doctorResBody: DoctorResBody)

    fun showSavedDoctor(doctorSave: DoctorSave)

    /**
     * Called once the selected doctors have been bound.
     */
    fun onDoctorsBound()

}
