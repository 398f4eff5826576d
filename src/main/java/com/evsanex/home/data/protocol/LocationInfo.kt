/*
 * Mutable holder whose four nullable properties all start null and may stay unset.
 */
package com.evsanex.home.data.protocol

class LocationInfo {
    var latitude: Double? = null
    var longitude: Double? = null
    var address: String? = null
    var poiName: String? = null
}
