package com.evsanex.yd.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.evsanex.yd.R

/**
 * The user agreement and privacy policy, shown on the first start: the listener hears whether the
 * user agreed or not.
 */
class PolicyDialog : DialogFragment() {

    var listener: Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isCancelable = false
        val view = inflater.inflate(R.layout.app_dialog_policy, container, false)
        view.findViewById<View>(R.id.btnPolicyConfirm).setOnClickListener { listener?.onConfirm() }
        view.findViewById<View>(R.id.btnPolicyCancel).setOnClickListener { listener?.onCancel() }
        return view
    }

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }
}
