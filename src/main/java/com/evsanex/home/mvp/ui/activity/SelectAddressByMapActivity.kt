/*
 * Lets the user pick a place on an AMap map and, on save, posts the selected PositionItem through
 * EventBus as a LocationEvent. initViews wires the two lists, runs initMap and then startLocation.
 * A location fix goes to addMyLocationMarker, which draws the markers, adds the located entry and
 * calls searchPois; the nearby results are appended to the shared positionItems list. Dragging the
 * map sets mapTouched, so the end of that camera move clears the list and searches around the new
 * centre; moves made in code clear the flag first. Typed text is debounced through messageHandler
 * into requestInputTips, and defaultListVisible records which of the two lists is on screen.
 */
package com.evsanex.home.mvp.ui.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.util2.ToastHelper
import app.util.setGone
import app.util.setOnViewClick
import app.util.setVisible
import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.UiSettings
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.animation.AlphaAnimation
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.gyf.immersionbar.ImmersionBar
import com.evsanex.base.mvp.ui.activity.BaseActivity
import com.evsanex.base.widgets.DefaultTextWatcher
import com.evsanex.home.R
import com.evsanex.home.data.protocol.LocationEvent
import com.evsanex.home.data.protocol.PositionItem
import com.evsanex.home.mvp.ui.adapter.DefaultLocationAdapter
import com.evsanex.home.mvp.ui.adapter.SearchAdapter
import kotlinx.android.synthetic.main.module_home_activity_select_address_by_map.*
import org.greenrobot.eventbus.EventBus

/**
 * 地图选择地址页面
 */
class SelectAddressByMapActivity : BaseActivity() {
    /**
     * Created on the first startLocation call and reused after that; each call asks it for one
     * fresh fix.
     */
    private lateinit var locationClient: AMapLocationClient

    /**
     * Null until initMap reads it from mapView, so every use goes through a safe call.
     */
    var map: AMap? = null
    private var locationStyle: MyLocationStyle? = null

    private var uiSettings: UiSettings? = null
    private var centerMarker: Marker? = null

    /**
     * A touch on the map sets this, and every camera move started in code clears it beforehand.
     * Only while it is true does the end of a camera move replace the place list with a search
     * around the new centre.
     */
    private var mapTouched = false

    /**
     * Backing list of the default adapter. It may start with one isMyLocation entry (the located
     * or chosen place), followed by the search results. The selection is carried by each entry's
     * isSelect flag.
     */
    private var positionItems = mutableListOf<PositionItem>()
    private lateinit var adapter: DefaultLocationAdapter
    private lateinit var searchAdapter: SearchAdapter


    /**
     * Backing list of the search adapter. requestInputTips refills it, and clicks on the search
     * list index into it.
     */
    private var tipItems = mutableListOf<Tip>()

    /**
     * True while rvDefault is shown and rvSearch is hidden. The back key and clicks on the search
     * field read it to decide which list to show.
     */
    private var defaultListVisible = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.module_home_activity_select_address_by_map)

        ImmersionBar.with(this).init()
        // MapView must receive each activity lifecycle call; onCreate gets the saved state before
        // the map is used, and the overrides below forward pause, resume, save and destroy.
        mapView.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        locationClient.onDestroy()
        // Drops a pending debounced keyword, so the handler cannot touch views after the activity
        // is gone.
        messageHandler.removeCallbacksAndMessages(null)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // While the search list is up, Back only restores the default list and clears the
            // field; the cleared text reaches messageHandler 500 ms later and empties the tip
            // list.
            if (!defaultListVisible) {
                rvDefault.visibility = View.VISIBLE
                rvSearch.visibility = View.GONE
                defaultListVisible = true
                searchLocation.setText("")
                return false
            } else {
                // From the default list, Back leaves with a cancelled result.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun initViews() {

        // 取消返回按钮
        mImgBack.setOnViewClick { finish() }

        // 保存地址按钮
        tvSave.setOnViewClick {
            // Posts the entry flagged isSelect and finishes in every case; when the list is empty
            // nothing is posted.
            if (positionItems.isNotEmpty()) {
                val selectedItem = positionItems.filter { item -> item.isSelect }[0]
                EventBus.getDefault().post(LocationEvent(selectedItem))
            }
            finish()
        }

        // init default data list
        adapter = DefaultLocationAdapter(positionItems)
        rvDefault.layoutManager = LinearLayoutManager(this)
        rvDefault.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            if (positionItems.isNotEmpty()) {
                // Cleared so that this code-driven pan does not wipe the list. changeLatLng keeps
                // the current zoom.
                mapTouched = false
                val center = LatLng(positionItems[position].latLonPoint.latitude, positionItems[position].latLonPoint.longitude)
                map?.animateCamera(CameraUpdateFactory.changeLatLng(center))
                for (locationItem in positionItems) {
                    locationItem.isSelect = false
                }
                positionItems[position].isSelect = true
                adapter.notifyDataSetChanged()
                // Only the entry built by addMyLocationMarker carries this id, so the location
                // icon shows as selected only for it.
                if (positionItems[position].id == "当前位置") {
                    ivMyLocation.setBackgroundResource(R.drawable.module_home_ic_my_location_sel)
                } else {
                    ivMyLocation.setBackgroundResource(R.drawable.module_home_ic_my_location)
                }
            }
        }

        // click search location
        searchLocation.setOnViewClick {
            // Switches to the search list only when the field already holds text and the default
            // list is showing.
            if (defaultListVisible && !searchLocation.text.isNullOrEmpty()) {
                rvDefault.visibility = View.GONE
                rvSearch.visibility = View.VISIBLE
                defaultListVisible = false
            }
        }

        // init input tip adapter
        searchAdapter = SearchAdapter(tipItems)
        rvSearch.layoutManager = LinearLayoutManager(this)
        rvSearch.adapter = searchAdapter

        // search location by keyword
        searchLocation.addTextChangedListener(object : DefaultTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                // Debounce: each change cancels the pending message 2003 and schedules a new one
                // 500 ms later. Typing "abc" quickly therefore yields one lookup, for "abc".
                messageHandler.removeMessages(2003)
                val handleMessage = messageHandler.obtainMessage()
                handleMessage.what = 2003
                handleMessage.obj = "${s}"
                messageHandler.sendMessageDelayed(handleMessage, 500)
            }
        })
        // The search action skips the debounce and requests tips at once for the current text,
        // then hides the keyboard. Returning false leaves the editor's own handling of the action
        // in place.
        searchLocation.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                tipItems.clear()
                searchAdapter.setNewData(tipItems)
                val keyword = "${searchLocation.text}"
                requestInputTips(keyword)
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
            return@setOnEditorActionListener false
        }

        // 地址搜索的一级item选择 (选择搜索完的地址)
        searchAdapter.setOnItemClickListener { _, _, position ->
            rvSearch.setGone()
            rvDefault.setVisible()
            defaultListVisible = true
            searchLocation.setText("")
            // Reading tipItems after setText("") is still correct here: the cleared text only
            // schedules a delayed message, so the list is emptied later.
            val tip = tipItems[position]
            // Rebuilds the place list around the chosen tip. Its entry has a blank id and falls
            // back to the district when the address is empty. Marking it isMyLocation stops
            // searchPois from moving the selection to the first result.
            positionItems.clear()
            adapter.setNewData(positionItems)
            mapTouched = false
            val center = LatLng(tip.point.latitude, tip.point.longitude)
            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 18f))
            ivMyLocation.setBackgroundResource(R.drawable.module_home_ic_my_location)
            val item = PositionItem("", LatLonPoint(tip.point.latitude, tip.point.longitude), tip.name, if (tip.address.isEmpty()) tip.district else tip.address)
            item.isSelect = true
            item.isMyLocation = true
            positionItems.add(item)
            searchPois(center)
        }

        // start locate
        ivMyLocation.setOnViewClick { startLocation { info -> addMyLocationMarker(info) } }

        // start map
        initMap()
        // auto location when into the page
        startLocation { info -> addMyLocationMarker(info) }
    }

    /**
     * 开始获取当前位置
     */
    private fun startLocation(callback: (AMapLocation) -> Unit) {
        // Each call empties the list. The located entry and the POIs around it are added again
        // once a fix arrives; the camera then moves to it in code, which must not re-search as a
        // drag of the map does.
        ivMyLocation.setBackgroundResource(R.drawable.module_home_ic_my_location_sel)
        positionItems.clear()
        adapter.setNewData(positionItems)
        mapTouched = false
        // The first call creates the client and later calls reuse it. onDestroy destroys it.
        if (!::locationClient.isInitialized) locationClient = AMapLocationClient(this)
        // One fix per call, with the cache off and a 50000 ms network timeout.
        val locationOption = AMapLocationClientOption()
        // 使用高精度模式
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        // 设置联网超时时间
        locationOption.httpTimeOut = 50000
        // 关闭缓存机制
        locationOption.isLocationCacheEnable = false
        // 是否单次定位
        locationOption.isOnceLocation = true
        locationClient.setLocationOption(locationOption)
        locationClient.startLocation()
        // Setting the listener again replaces the earlier one, so only the latest callback runs.
        // On a null result or a non-zero errorCode, only a toast appears and the list stays empty,
        // as cleared above.
        locationClient.setLocationListener { info ->
            // 停止定位
            locationClient.stopLocation()
            if (info == null || info.errorCode != 0) {
                ToastHelper.showCenteredToast("定位失败，请重新定位")
            } else {
                callback(info)
            }
        }
    }

    /**
     * Receives the debounced text from afterTextChanged. A non-empty keyword shows the search list
     * in place of the default list and starts a tip lookup. An empty one (the field was cleared)
     * empties the tip list without a request.
     */
    val messageHandler = Handler(Handler.Callback { msg ->
        val keyword = msg.obj as String
        if (keyword.isNotEmpty()) {
            if (defaultListVisible) {
                rvDefault.setGone()
                rvSearch.setVisible()
                defaultListVisible = false
            }
            requestInputTips(keyword)
        } else {
            tipItems.clear()
            searchAdapter.setNewData(tipItems)
        }
        true
    })

    /**
     * 搜索地点输入提示
     */
    private fun requestInputTips(keyword: String) {
        // Each call makes a new Inputtips. Every response clears and refills tipItems, so the
        // response that arrives last decides what is shown.
        val inputTip = InputtipsQuery(keyword, "")
        val inputTips = Inputtips(this, inputTip)
        inputTips.setInputtipsListener(object : Inputtips.InputtipsListener {
            override fun onGetInputtips(tipList: MutableList<Tip>?, rCode: Int) {
                // Cleared even when the request fails, so a failed lookup shows the adapter's
                // empty view.
                tipItems.clear()
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (tipList?.isNotEmpty()!!) {
                        val filteredTips = mutableListOf<Tip>()
                        for (tip in tipList) {
                            // Tips without coordinates are dropped: the map and the place list
                            // need them.
                            if (tip.point != null) {
                                filteredTips.add(tip)
                            }
                        }
                        // The camera moves in code, so its finishing does not replace the place list.
                        mapTouched = false
                        // Each added tip moves the camera again to tipItems[0], so the map ends on
                        // the first kept tip at zoom 18.
                        for (tip in filteredTips) {
                            tipItems.add(tip)
                            val center = LatLng(tipItems[0].point.latitude, tipItems[0].point.longitude)
                            map?.animateCamera(CameraUpdateFactory.newLatLngZoom(center, 18f))
                        }
                    }
                }
                searchAdapter.keyword = keyword
                searchAdapter.isUseEmpty(tipItems.isEmpty())
                searchAdapter.setNewData(tipItems)
            }
        })

        inputTips.requestInputtipsAsyn()
    }

    /**
     * 初始化AMap对象
     */
    private fun initMap() {
        // The map and its UiSettings are fetched only once.
        if (map == null) {
            map = mapView.map
            uiSettings = map?.uiSettings
        }

        // 自定义系统定位蓝点
        locationStyle = MyLocationStyle()
        locationStyle?.myLocationType(4)
        map?.setMyLocationStyle(locationStyle)
        map?.isMyLocationEnabled = true
        uiSettings?.isScaleControlsEnabled = true
        uiSettings?.isZoomControlsEnabled = false
        uiSettings?.isCompassEnabled = false
        uiSettings?.isMyLocationButtonEnabled = false
        map?.isMyLocationEnabled = false
        // Starting zoom before any fix; location fixes and tip choices later zoom to 18.
        map?.moveCamera(CameraUpdateFactory.zoomTo(15f))
        map?.uiSettings?.setLogoBottomMargin(-80)

        // The flag stays set until code clears it, so every camera stop after a drag triggers a
        // new search.
        map?.setOnMapTouchListener {
            mapTouched = true
        }

        map?.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(p0: CameraPosition?) {
            }

            // After a drag the rebuilt list has no isMyLocation entry, so searchPois selects the
            // first result.
            override fun onCameraChangeFinish(cameraPosition: CameraPosition) {
                if (mapTouched) {
                    val currentCameraLatLng: LatLng = cameraPosition.target
                    positionItems.clear()
                    adapter.setNewData(positionItems)
                    searchPois(currentCameraLatLng)
                }
            }
        })
    }

    /**
     * 地图显示 当前位置
     */
    private fun addMyLocationMarker(info: AMapLocation) {
        // The markers of an earlier fix go, so one pulse and one needle stay.
        map?.clear()
        val city = info.city
        val currentLatLng = LatLng(info.latitude, info.longitude)
        val breath = LayoutInflater.from(this).inflate(R.layout.module_home_marker_location_point, mapView, false)
        val breathMarker = map?.addMarker(MarkerOptions().position(currentLatLng).title("").snippet("")
                .icon(BitmapDescriptorFactory.fromView(breath)))
        // The pulse marker fades between full and half opacity every 1000 ms, repeating and
        // reversing direction.
        val breathAnimation = AlphaAnimation(1f, 0.5f)
        breathAnimation.setDuration(1000)
        breathAnimation.setRepeatCount(-1)
        breathAnimation.setRepeatMode(Animation.REVERSE)
        breathMarker?.setAnimation(breathAnimation)
        breathMarker?.startAnimation()
        val needle = LayoutInflater.from(this).inflate(R.layout.module_home_marker_position_needle, mapView, false)
        centerMarker = map?.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.fromView(needle))
                .position(currentLatLng)
                .draggable(true)
                .title("")
                .snippet(""))
        // Pins the needle to the centre of the screen, so it keeps marking the camera target that
        // onCameraChangeFinish searches around while the map pans.
        centerMarker?.setPositionByPixels(mapView.width / 2, mapView.height / 2)
        map?.animateCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 18f))

        // add default location list
        val currentPoint = PositionItem("当前位置", LatLonPoint(info.latitude, info.longitude), info.poiName, info.address)
        currentPoint.provinceName = info.province
        currentPoint.cityName = info.city
        currentPoint.adName = info.adCode
        currentPoint.cityCode = info.cityCode
        currentPoint.isSelect = true
        currentPoint.isMyLocation = true
        positionItems.add(currentPoint)
        searchPois(currentLatLng)
    }

    /**
     * search near by
     */
    private fun searchPois(center: LatLng) {
        // Searches the keyword "医院" within a 10000 m circle around the centre, taking 20 results
        // from the first page only.
        val query = PoiSearch.Query("医院", "", "")
        query.pageSize = 20
        val poiSearch = PoiSearch(this, query)
        poiSearch.bound = PoiSearch.SearchBound(LatLonPoint(center.latitude, center.longitude),
                10000)
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {
            }

            // Results are appended after any entry already in the list, so a located or chosen
            // place stays first. On failure, only the empty view is enabled and the list is not
            // reset.
            override fun onPoiSearched(result: PoiResult?, rCode: Int) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    val pois = result?.pois
                    if (pois != null) {
                        for (poi in pois) {
                            positionItems.add(PositionItem(poi.poiId, poi.latLonPoint, poi.title, poi.snippet, poi.provinceName, poi.cityName, poi.adName, poi.cityCode))
                        }
                    }
                    // 选择第一个初始item
                    if (positionItems.isNotEmpty() && !positionItems[0].isMyLocation) {
                        positionItems[0].isSelect = true
                    }
                    adapter.isUseEmpty(positionItems.isEmpty())
                    adapter.setNewData(positionItems)
                } else {
                    adapter.isUseEmpty(true)
                }
            }

        })
        poiSearch.searchPOIAsyn()
    }
}
