/*
 * Watches a view group's children and makes each added ImageView keep its aspect ratio and sit
 * centered within its bounds.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Fits images that a media view adds inside it.
 */
class AppInstallHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Only ImageView children are changed; other views are left as added.
        if (child instanceof ImageView) {
            ((ImageView) child).setAdjustViewBounds(true);
            ((ImageView) child).setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
