package app.home.status

import com.evsanex.home.data.protocol.LocationInfo

/**
 * 位置项目检查器
 */
class LocationItemChecker(item: LocationInfo)
