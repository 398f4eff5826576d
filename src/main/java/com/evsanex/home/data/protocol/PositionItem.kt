package com.evsanex.home.data.protocol

import com.amap.api.services.core.LatLonPoint

/**
 * One row of the address picker: the device location (id "当前位置"), a typed tip or a nearby POI.
 */
class PositionItem(
    val id: String,
    val latLonPoint: LatLonPoint,
    val poiName: String?,
    val address: String?,
    var provinceName: String? = null,
    var cityName: String? = null,
    var adName: String? = null,
    var cityCode: String? = null
) {
    var isSelect = false
    var isMyLocation = false
}
