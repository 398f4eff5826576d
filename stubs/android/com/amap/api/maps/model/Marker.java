/*
 * Stand-in for AMap's Marker (com.amap.api.maps, not served): an image at a map position, or pinned
 * to a screen pixel (setPositionByPixels), with an optional animation.
 */
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.model.animation.Animation;

public final class Marker {
    private final MarkerOptions options;
    private Point pixelPosition;
    private Animation animation;
    private boolean animating;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() { return options.position; }
    public String getTitle() { return options.title; }
    public BitmapDescriptor getIcon() { return options.icon; }
    public boolean isDraggable() { return options.draggable; }

    public void setPositionByPixels(int x, int y) {
        pixelPosition = new Point(x, y);
    }

    /** The screen pixel the marker is pinned to, or null when it follows its map position. */
    public Point getPixelPosition() {
        return pixelPosition;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public boolean startAnimation() {
        animating = animation != null;
        return animating;
    }

    public boolean isAnimating() {
        return animating;
    }
}
