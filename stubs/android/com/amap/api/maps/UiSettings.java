/* Stand-in for AMap's UiSettings (com.amap.api.maps, not served): which map controls show. */
package com.amap.api.maps;

/**
 * Flags are only stored; MapView draws none of these controls, unlike AMap.
 */
public final class UiSettings {
    private boolean scaleControls;
    private boolean zoomControls = true;
    private boolean compass;
    private boolean myLocationButton;
    private int logoBottomMargin;

    public boolean isScaleControlsEnabled() { return scaleControls; }
    public void setScaleControlsEnabled(boolean enabled) { scaleControls = enabled; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }
    public boolean isCompassEnabled() { return compass; }
    public void setCompassEnabled(boolean enabled) { compass = enabled; }
    public boolean isMyLocationButtonEnabled() { return myLocationButton; }
    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }
    public void setLogoBottomMargin(int margin) { logoBottomMargin = margin; }
}
