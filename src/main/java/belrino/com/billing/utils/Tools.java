/*
 * Static helper that activities call to tint their status bar.
 */
package belrino.com.billing.utils;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class Tools {
    /**
     * Colours the status bar with the given colour resource.
     */
    public static void setSystemBarColor(Activity act, int color) {
        Window window = act.getWindow();
        // setStatusBarColor only shows while the window draws the system bar backgrounds, so this
        // flag comes first; color is a resource id that ContextCompat resolves.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(act, color));
    }
}
