/*
 * Shows a paged doctor list with pull-to-refresh and load-more, opens the search, add and detail
 * screens, and pops up a QR code image that a long press saves. The injected presenter loads page
 * 1 and the QR code on first visibility and answers through showDoctorList and showSavedDoctor.
 * isRefresh and pageIndex carry state from each request to its answer: true replaces the adapter
 * data and false appends to it. EventBus events with values 1010 and 1011 clear the list and
 * reload it from page 1.
 */
package com.evsanex.client.mvp.ui.fragment

import android.view.Window
import android.widget.ImageView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.widget.state.helper.LoadingHelper

import app.client.model.IntHolder
import app.client.inject.ClientModule
import app.client.inject.ClientComponentImpl
import app.client.presenter.DoctorBindPresenter
import doctor.ui.view.DoctorResultView

import app.util.setOnSingleClick
import app.util.setOnViewClick
import app.util2.ImageLoader
import app.util2.ImageSaver
import app.util2.ToastHelper

import com.chad.library.adapter.base.BaseQuickAdapter
import com.evsanex.base.mvp.ui.fragment.BaseMvpFragment
import com.evsanex.base.widgets.swipeRefresh.SwipeRefreshLayout
import com.evsanex.client.R
import com.evsanex.client.data.protocol.DoctorData
import com.evsanex.client.data.protocol.DoctorResBody
import com.evsanex.client.data.protocol.DoctorSave
import com.evsanex.client.mvp.ui.activity.AddClientActivity
import com.evsanex.client.mvp.ui.activity.ClientDetailsActivity
import com.evsanex.client.mvp.ui.activity.SearchDoctorActivity
import com.evsanex.client.mvp.ui.adapter.ClientAdapter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.support.v4.startActivity

class ClientFragment : BaseMvpFragment<DoctorBindPresenter>(), DoctorResultView {

    override fun initInjector() {
        ClientComponentImpl.builder()
            .setApplicationComponent(activityComponent)
            .setClientModule(ClientModule())
            .build()
            .injectClientFragment(this)

        // Runs after injectClientFragment so that presenter results reach this view's show
        // methods.
        presenter.attachView(this)
    }

    override fun showSavedDoctor(doctorSave: DoctorSave) {
        // Kept for showQrCodeDialog, which both displays and saves the image from this URL.
        imgUrl = doctorSave.img_url
    }

    override fun showDoctorList(doctorResBody: DoctorResBody) {
        // Stops the refresh spinner for first pages and appended pages alike.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).setRefreshing(false)
        if (isRefresh) {
            isRefresh = true
            // Reassigned to this first page; the item click listener reads the adapter's rows,
            // which later pages and the reloads after an add or delete also reach.
            doctorList = doctorResBody.data_list as MutableList<DoctorData>
            adapter.replaceData(doctorList)
            if (doctorResBody.data_list.isEmpty()) {
                loadingHelper?.showEmpty()
            } else {
                loadingHelper?.showContent()
            }
        } else {
            isRefresh = false
            adapter.addData(doctorResBody.data_list)
        }
        // A page shorter than pageSize ends load-more. With pageSize 10, a reply of 7 rows calls
        // loadMoreEnd, while 10 rows calls loadMoreComplete, so the next scroll asks for another
        // page.
        if (doctorResBody.data_list.size < pageSize) {
            adapter.loadMoreEnd(isRefresh)
        } else {
            adapter.loadMoreComplete()
        }

    }


    /**
     * Created in initView around the RecyclerView; switches to the empty or content state when a
     * first page arrives.
     */
    var loadingHelper: LoadingHelper? = null

    override fun getLayoutId(): Int {
        // Registered here and unregistered in onDestroy; onQrEventBus only receives events in
        // between.
        EventBus.getDefault().register(this)
        return R.layout.module_client_fragment_client
    }

    /**
     * Set before each request and read when its answer reaches showDoctorList.
     */
    var isRefresh = true
    /**
     * Page of the latest request; reset to 1 by loadFirstPage and raised by one per load-more.
     */
    var pageIndex = 1
    var pageSize = 10
    var imgUrl = ""

    var doctorList = mutableListOf<DoctorData>()
    /**
     * Wraps doctorList as it is at first access; showDoctorList later pushes reassigned lists in
     * through replaceData.
     */
    private val adapter: ClientAdapter by lazy {
        ClientAdapter(doctorList)
    }
    private val layoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(activity)
    }
    /**
     * position indexes the adapter's rows, and each entry's doctors must be non-null or the !!
     * throws; an empty list opens nothing.
     */
    private val onItemClickListener =
        BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val doctorList = adapter.data
            if (doctorList.size != 0) {
                // Each field of the tapped row's doctor travels as its own extra, keyed by the
                // field name.
                startActivity<ClientDetailsActivity>(
                    "user_realname" to doctorList[position].doctors!!.user_realname,
                    "mobile" to doctorList[position].doctors!!.mobile,
                    "avatar_url" to doctorList[position].doctors!!.avatar_url,
                    "check_status" to doctorList[position].doctors!!.check_status,
                    "hospital" to doctorList[position].doctors!!.hospital,
                    "department_name" to doctorList[position].doctors!!.department_name,
                    "professional_name" to doctorList[position].doctors!!.professional_name,
                    "qualifications_url" to doctorList[position].doctors!!.qualifications_url,
                    "qualifications_two_url" to doctorList[position].doctors!!.qualifications_two_url,
                    "id" to doctorList[position].doctors!!.id,
                )
            }
        }


    override fun initView() {
        loadingHelper = LoadingHelper(requireView().findViewById<RecyclerView>(R.id.mRecyclerView))

        requireView().findViewById<AppCompatTextView>(R.id.search).setOnSingleClick {
            //搜索
            startActivity<SearchDoctorActivity>()
        }

        requireView().findViewById<ImageView>(R.id.ivAdd).setOnViewClick {
            //添加客户
            startActivity<AddClientActivity>()
        }


        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = this@ClientFragment.layoutManager
            adapter = this@ClientFragment.adapter
            this@ClientFragment.adapter.setOnItemClickListener(onItemClickListener)
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.refresh).setOnRefreshListener {
            isRefresh = true
            loadFirstPage()
        }

        // The RecyclerView passed as the second argument is the list this listener watches.
        adapter.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
            override fun onLoadMoreRequested() {
                isRefresh = false
                // Raised before the request, so after page 1 the first load-more asks for page 2,
                // which showDoctorList appends because isRefresh is false.
                pageIndex += 1
                presenter.loadDoctors(null,"",pageIndex)
            }

        }, requireView().findViewById<RecyclerView>(R.id.mRecyclerView))

    }

    fun loadFirstPage() {
        // Reset so the first page replaces the list and the next load-more requests page 2.
        isRefresh = true
        pageIndex = 1
        presenter.loadDoctors(null,"",1)
    }

    fun showQrCodeDialog() {
        var dialog: AlertDialog? = null
        // Without an attached activity no dialog is built, and the null-safe calls below do
        // nothing.
        activity?.let {
            dialog = AlertDialog.Builder(it).create()
        }
        dialog?.show()
        dialog?.setCanceledOnTouchOutside(true)
        var window : Window? = dialog?.window
        // Set after show, because an AlertDialog installs its own content when first shown and
        // would replace a layout set earlier.
        window?.setContentView(R.layout.module_client_item_qr_code)
        var img : ImageView? = window?.findViewById(R.id.imgQrCode)
        // The image loads only when the layout supplied imgQrCode.
        if (img != null) {
            ImageLoader
                .displayUrl(requireActivity(), imgUrl, img)
        }
        img?.setOnLongClickListener {
            // Download and save run off the main thread; the toast and dismiss below do not wait
            // for them, and the screen may be gone by the time they finish.
            val activity = requireActivity()
            Thread(Runnable {
                val bitmap = ImageSaver.downloadBitmap(imgUrl)
                if (bitmap != null) {
                    ImageSaver.saveBitmap(activity, bitmap)
                }
            }).start()
            ToastHelper.showCenteredToast("图片已保存至相册")
            dialog?.dismiss()
            return@setOnLongClickListener true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onQrEventBus(event: IntHolder) {
        // 1010 also shows the QR dialog before reloading, 1011 only reloads, and other values are
        // ignored.
        if (event.value == 1010) {
            showQrCodeDialog()
            // Clearing first leaves the list empty until page 1 arrives and replaces it.
            adapter.setNewData(null)
            loadFirstPage()
        } else if (event.value == 1011) {
            adapter.setNewData(null)
            loadFirstPage()
        }

    }


    override fun onFirstVisible() {
        super.onFirstVisible()
        // Both loads wait until the fragment first becomes visible, rather than running when the
        // view is created.
        loadFirstPage()
        presenter.loadQrcode()
    }

    override fun onDoctorsBound() {
    }
}
