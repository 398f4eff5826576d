/*
 * Declares one inject method per screen, for a fragment and five activities. Each method takes the
 * instance whose members are to be filled.
 */
package app.client.inject

import com.evsanex.client.mvp.ui.activity.AddClientActivity
import com.evsanex.client.mvp.ui.activity.ClientDetailsActivity
import com.evsanex.client.mvp.ui.activity.SearchDoctorActivity
import com.evsanex.client.mvp.ui.activity.SearchHosActivity
import com.evsanex.client.mvp.ui.activity.SelectDoctorActivity
import com.evsanex.client.mvp.ui.fragment.ClientFragment

interface ClientComponent {
    fun injectClientFragment(fragment: ClientFragment)
    fun injectAddClientActivity(activity: AddClientActivity)
    fun injectClientDetailsActivity(activity: ClientDetailsActivity)
    fun injectSearchHosActivity(activity: SearchHosActivity)
    fun injectSearchDoctorActivity(activity: SearchDoctorActivity)
    fun injectSelectDoctorActivity(activity: SelectDoctorActivity)
}
