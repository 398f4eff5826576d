/*
 * A bottom sheet that asks for network, storage, location and camera permissions through
 * EasyPermissions. checkOrRequestPermissions checks five groups and shows the sheet only when one
 * is missing. The sheet's button requests all eight permissions at once, the grant callback
 * dismisses the sheet once every group holds, and each dismissal tells the listener. Group icons
 * refresh on resume and when the button finds everything granted. The dialog is sized to the
 * screen height minus the status bar.
 */
package com.evsanex.base.mvp.ui.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import app.util2.ScreenUtils

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.evsanex.base.R

import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.EasyPermissions

/**
 * The listener lives only in this instance. An instance recreated by the system is built with the
 * default null and notifies nobody.
 */
class PermissionsFragment(private val listener: PermissionListener? = null) : BottomSheetDialogFragment(),
    EasyPermissions.PermissionCallbacks {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface PermissionListener {

        fun onPermissionsResolved()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Uses the resized dialog class below instead of the default bottom sheet dialog.
        return TranStatusBottomSheetDialog(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.lib_base_fragment_permissions, container, false)
        // The button is the only place the sheet starts a request.
        view.findViewById<View>(R.id.btn_submit).setOnClickListener { requestPerm() }
        return view
    }

    /**
     * The listener is told on every dismissal, including when the user closes the sheet without
     * granting anything, but not when the sheet closes with its saved screen (a rotation).
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (listener != null && !isStateSaved) {
            listener.onPermissionsResolved()
        }
    }

    /**
     * EasyPermissions calls this method again once every permission of request 256 is granted.
     * That call then takes the already-granted branch and closes the sheet.
     */
    @AfterPermissionGranted(256)
    private fun requestPerm() {
        val perms = arrayOf(
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.ACCESS_WIFI_STATE",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.CAMERA"
        )
        // When everything is already granted, the sheet is dismissed (which notifies the listener)
        // and the icons are refreshed without prompting.
        if (EasyPermissions.hasPermissions(requireContext(), *perms)) {
            dialog?.dismiss()
            updatePermissionIcons(view)
        } else {
            // Request code 256 matches the annotation, so a full grant leads back into
            // requestPerm.
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.lib_base_title_assist_permissions),
                256,
                *perms
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Dismissing the sheet triggers onDismiss, which notifies the listener. While any group is
     * still denied the sheet stays open for another try.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Checks all five groups again instead of only the list just granted, because one answer
        // may cover only some of them.
        if (hasNetworkPermission(context) && hasReadStoragePermission(context) && hasWriteStoragePermission(context)
            && hasLocationPermission(context) && hasCameraPermission(context)) dialog?.dismiss()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // The system settings prompt opens only when a permission is permanently denied. A plain
        // denial leaves the sheet up for another tap.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder(this).build().show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the icons each time the sheet resumes, such as after the permission prompt or
        // the settings screen closes.
        updatePermissionIcons(view)
    }

    fun updatePermissionIcons(view: View?) {
        // Returns early when there is no view yet or it has already been destroyed.
        if (view == null) return
        // Each icon is shown when its group is granted and is GONE otherwise. Network needs all
        // three of its permissions, and location needs both of its own.
        view.findViewById<View>(R.id.im_state_permission_network)
            .setVisibility(if (hasNetworkPermission(context)) View.VISIBLE else View.GONE)
        view.findViewById<View>(R.id.im_state_permission_read)
            .setVisibility(if (hasReadStoragePermission(context)) View.VISIBLE else View.GONE)
        view.findViewById<View>(R.id.im_state_permission_write)
            .setVisibility(if (hasWriteStoragePermission(context)) View.VISIBLE else View.GONE)
        view.findViewById<View>(R.id.im_state_permission_camera)
            .setVisibility(if (hasCameraPermission(context)) View.VISIBLE else View.GONE)
        view.findViewById<View>(R.id.im_state_permission_location)
            .setVisibility(if (hasLocationPermission(context)) View.VISIBLE else View.GONE)
    }

    class TranStatusBottomSheetDialog internal constructor(context: Context) : BottomSheetDialog(context) {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val window = window
            if (null != window) {
                // Requires an owner activity. Example: screen height 1920 minus a status bar of
                // 72 px gives 1848. A result of zero or less falls back to full height.
                val activity = ownerActivity!!
                val screenHeight = ScreenUtils.getScreenHeight(activity)
                val statusBarHeight = ScreenUtils.getStatusBarHeight(activity)
                val dialogHeight =
                    screenHeight - statusBarHeight
                val height = if (dialogHeight <= 0) ViewGroup.LayoutParams.MATCH_PARENT else dialogHeight
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
            }
        }
    }

    companion object {

        fun checkOrRequestPermissions(
            context: Context, manager: FragmentManager,
            listener: PermissionListener
        ): Boolean {
            // All five groups must hold, and && stops at the first missing one.
            val satisfied: Boolean = hasNetworkPermission(context) && hasReadStoragePermission(context)
                    && hasWriteStoragePermission(
                context
            ) && hasLocationPermission(context) && hasCameraPermission(context)
            // Returns false right away when the sheet is shown. The listener learns the outcome
            // later, on dismissal.
            if (!satisfied) showPermissionsDialog(manager, listener)
            return satisfied
        }

        /**
         * Each group check needs a non-null context, because the !! throws on null.
         */
        fun hasNetworkPermission(context: Context?): Boolean {
            return EasyPermissions.hasPermissions(
                context!!,
                "android.permission.INTERNET",
                "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE"
            )
        }

        fun hasReadStoragePermission(context: Context?): Boolean {
            return EasyPermissions.hasPermissions(context!!, "android.permission.READ_EXTERNAL_STORAGE")
        }

        fun hasWriteStoragePermission(context: Context?): Boolean {
            return EasyPermissions.hasPermissions(context!!, "android.permission.WRITE_EXTERNAL_STORAGE")
        }

        fun hasLocationPermission(context: Context?): Boolean {
            return EasyPermissions.hasPermissions(
                context!!,
                "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.ACCESS_FINE_LOCATION"
            )
        }

        fun hasCameraPermission(context: Context?): Boolean {
            return EasyPermissions.hasPermissions(context!!, "android.permission.CAMERA")
        }

        private fun showPermissionsDialog(manager: FragmentManager, listener: PermissionListener) {
            // Shows a fresh sheet tagged with the class name.
            PermissionsFragment(
                listener
            ).show(manager, PermissionsFragment::class.java.name)
        }
    }
}
