/*
 * Base for the splash screens. It inflates the subclass's layout and hands control to onInit once
 * the views exist. Delayed tasks run on one handler, which is cleared when the fragment is
 * destroyed. Subclasses look up views in the inflated root and can close the host activity.
 */
package app.splash.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Inflates getLayoutId() and calls onInit once the subclass has set up its views.
 */
public abstract class BaseSplashFragment extends Fragment {
    protected Activity hostActivity;
    protected View rootView;
    /**
     * Created on the thread that builds the fragment, normally the main thread, so posted
     * runnables run there.
     */
    private final Handler handler = new Handler();

    protected abstract int getLayoutId();

    protected abstract void onInit(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onInit runs after rootView has been inflated and assigned, so findView already works
        // inside it.
        onInit(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing every pending callback keeps delayed runnables from running against a destroyed
        // fragment.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Valid only after onCreateView; before that, rootView is null.
     */
    protected View findView(int id) {
        return rootView.findViewById(id);
    }

    protected void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    protected void finishSplash() {
        // Skips finishing if onAttach has not yet set the host activity.
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }

    protected Context getThemePackage() {
        return hostActivity;
    }
}
