/*
 * Static helper that sets a view's enabled state; the view must be non-null.
 */
package app.ads.admob;

import android.view.View;

public class AdViewTools {
    public static class ViewUtil {
        public static void setEnabled(View view, boolean enabled) {
            view.setEnabled(enabled);
        }
    }
}
