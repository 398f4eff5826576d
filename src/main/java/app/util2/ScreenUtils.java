/*
 * Screen measurement helpers for activities: dp-to-pixel conversion, display height, and status
 * bar height. The status bar height is measured once and kept in a static field shared by all
 * callers.
 */
package app.util2;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;

public class ScreenUtils {
    /**
     * -1 means not yet measured; any other value, including 0, is returned from then on without
     * measuring again.
     */
    private static int statusBarHeight = -1;


    /**
     * 将 dp 转换为 px
     */
    public static float dpToPx(Resources res, float dp) {
        // Example: 16 dp at a display density of 2.0 gives 32.0 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }
    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Activity activity) {
        return activity.getResources().getDisplayMetrics().heightPixels;
    }


    /**
     * 获取状态栏高度（API 19 以下不计算，返回 -1）
     */
    public static int getStatusBarHeight(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && statusBarHeight == -1) {
            try {
                Resources res = activity.getResources();
                int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");

                // When the public lookup finds no id, the id is read by reflection from the
                // internal R$dimen class; any failure jumps to the catch, leaving the cached value
                // as it was.
                if (resourceId <= 0) {
                    Class<?> c = Class.forName("com.android.internal.R$dimen");
                    Object o = c.newInstance();

                    Field field = c.getField("status_bar_height");
                    String id = field.get(o).toString();
                    resourceId = Integer.parseInt(id);
                }

                if (resourceId > 0) {
                    statusBarHeight = res.getDimensionPixelSize(resourceId);
                }

                // Fallback when no resource gave a positive size: the top of the window's visible
                // frame, which is 0 before layout, and that 0 then stays cached.
                if (statusBarHeight <= 0) {
                    Rect rect = new Rect();
                    Window window = activity.getWindow();
                    View decorView = window.getDecorView();
                    decorView.getWindowVisibleDisplayFrame(rect);
                    statusBarHeight = rect.top;
                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // Still -1 below API 19 or when an exception was caught before any value was stored.
        return statusBarHeight;
    }
}
