/*
 * Stand-in for AMap's MapView (com.amap.api.maps, not served; it renders map tiles natively): a
 * plain view that draws its markers around the camera position and pans the camera when dragged,
 * reporting the move to the map's listeners.
 */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX;
    private float lastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE0));
    }

    public AMap getMap() { return map; }

    /**
     * These lifecycle calls do nothing here, while AMap's MapView needs them forwarded from the
     * host to create, resume, pause and free its map.
     */
    public void onCreate(Bundle savedInstanceState) { }

    public void onResume() { }

    public void onPause() { }

    public void onSaveInstanceState(Bundle outState) { }

    public void onDestroy() { }

    /** Screen pixels per degree at the camera's zoom (256 px world at zoom 0, as web maps). */
    private double pixelsPerDegree() {
        // Degrees map linearly to pixels on both axes here, unlike AMap's Mercator map, so markers
        // far from the centre sit off their AMap place.
        return 256 * Math.pow(2, map.getCameraPosition().zoom) / 360.0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        map.touched(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                CameraPosition camera = map.getCameraPosition();
                double scale = pixelsPerDegree();
                LatLng target = new LatLng(camera.target.latitude + (event.getY() - lastY) / scale,
                        camera.target.longitude - (event.getX() - lastX) / scale);
                lastX = event.getX();
                lastY = event.getY();
                map.setCamera(new CameraPosition(target, camera.zoom), event.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CameraPosition camera = map.getCameraPosition();
        double scale = pixelsPerDegree();
        for (Marker marker : map.getMapScreenMarkers()) {
            Point pinned = marker.getPixelPosition();
            float x;
            float y;
            if (pinned != null) {
                x = pinned.x;
                y = pinned.y;
            } else if (marker.getPosition() != null) {
                x = (float) (getWidth() / 2.0 + (marker.getPosition().longitude - camera.target.longitude) * scale);
                y = (float) (getHeight() / 2.0 - (marker.getPosition().latitude - camera.target.latitude) * scale);
            } else {
                continue;
            }
            if (marker.getIcon() != null) {
                canvas.drawBitmap(marker.getIcon().getBitmap(), x - marker.getIcon().getBitmap().getWidth() / 2f,
                        y - marker.getIcon().getBitmap().getHeight(), paint);
            } else {
                paint.setColor(Color.RED);
                canvas.drawCircle(x, y, 8, paint);
            }
        }
    }
}
