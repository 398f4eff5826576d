/* Stand-in for AMap's marker Animation (com.amap.api.maps.model.animation, not served). */
package com.amap.api.maps.model.animation;

/**
 * Values are only stored; nothing plays them.
 */
public abstract class Animation {
    protected long duration;
    protected int repeatCount;
    protected int repeatMode;

    public void setDuration(long duration) { this.duration = duration; }
    public void setRepeatCount(int repeatCount) { this.repeatCount = repeatCount; }
    public void setRepeatMode(int repeatMode) { this.repeatMode = repeatMode; }
}
