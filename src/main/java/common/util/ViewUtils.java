package common.util;

import android.support.v4.app.Fragment;
import android.view.View;

public class ViewUtils {

    /**
     * Sets the background while the fragment is attached.
     */
    public static void setBackground(Fragment fragment, int resId, View view) {
        // Does nothing once the fragment is detached, so late callbacks are ignored.
        if (fragment.isAdded()) {
            view.setBackgroundResource(resId);
        }
    }
}
