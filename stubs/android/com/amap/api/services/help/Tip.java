/* Stand-in for AMap's input Tip (com.amap.api.services, not served): one suggestion for typed text. */
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private String poiID = "";
    private LatLonPoint point;
    private String name = "";
    private String district = "";
    private String address = "";
    private String adcode = "";

    public String getPoiID() { return poiID; }
    public void setID(String poiID) { this.poiID = poiID; }
    public LatLonPoint getPoint() { return point; }
    public void setPostion(LatLonPoint point) { this.point = point; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDistrict() { return district; }
    public void setDistrict(String district) { this.district = district; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getAdcode() { return adcode; }
    public void setAdcode(String adcode) { this.adcode = adcode; }
}
