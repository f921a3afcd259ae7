/*
 * Reports the real screen width and height in pixels through the window manager, and the status
 * bar height from the system dimension resource. The size methods return -1 when no window manager
 * is available and fixed defaults of 1080 and 2160 when the lookup throws.
 */
package app.util4;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

import app.svga.audio.AppUtils;

import com.talvavia.weparty.WeApplication;

/**
 * 获取屏幕尺寸
 */
public final class ScreenUtil {
    /**
     * @return 屏幕宽度px
     */
    public static int getScreenWidth() {
        // getRealSize gives the full display, including areas used by system bars.
        try {
            WindowManager wm = (WindowManager) AppUtils.app.getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                return -1;
            }
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            return point.x;
        } catch (Throwable t) {
            t.printStackTrace();
            return 1080;
        }

    }

    /**
     * @return 屏幕高度px
     */
    public static int getScreenHeight() {
        try {
            WindowManager wm = (WindowManager) AppUtils.app.getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                return -1;
            }
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            return point.y;
        } catch (Throwable t) {
            t.printStackTrace();
            return 2160;
        }
    }

    public static int getStatusBarHeight() {
        // 22 dip, converted to pixels, is kept when the resource is missing (id 0) or the lookup
        // throws.
        int result = DisplayUtil.toPx(22);
        try {
            int resourceId = WeApplication.instance.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = WeApplication.instance.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return result;
    }

}
