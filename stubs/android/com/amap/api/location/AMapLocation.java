/* Stand-in for AMap's AMapLocation (com.amap.api.location, not served): one position fix or an error. */
package com.amap.api.location;

/**
 * AMap's AMapLocation extends android.location.Location, but this one extends only Object, so it
 * cannot be passed where a Location is expected.
 */
public class AMapLocation {
    public static final int LOCATION_SUCCESS = 0;
    /** AMap's code for a fix that could not be made because location is not available. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private int errorCode;
    private String errorInfo = "success";
    private double latitude;
    private double longitude;
    private String province = "";
    private String city = "";
    private String district = "";
    private String address = "";
    private String poiName = "";
    private String adCode = "";
    private String cityCode = "";

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }
    public String getErrorInfo() { return errorInfo; }
    public void setErrorInfo(String errorInfo) { this.errorInfo = errorInfo; }
    public double getLatitude() { return latitude; }
    public void setLatitude(double latitude) { this.latitude = latitude; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double longitude) { this.longitude = longitude; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getPoiName() { return poiName; }
    public void setPoiName(String poiName) { this.poiName = poiName; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String adCode) { this.adCode = adCode; }
    public String getCityCode() { return cityCode; }
    public void setCityCode(String cityCode) { this.cityCode = cityCode; }
}
