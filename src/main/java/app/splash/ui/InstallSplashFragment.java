/*
 * Hosts the install splash screen. It inflates the install view, picks a presenter from the host
 * activity's intent, forwards lifecycle calls to that presenter, and runs one exit timer and an
 * optional exit dialog. onCreateView must run first because it sets installView, which the
 * presenter is built with and which onPause and onResume use. onViewCreated starts the presenter
 * and the timer. onDestroy cancels the timer, destroys the presenter and dismisses any dialog
 * still held.
 */
package app.splash.ui;

import app.splash.push.PushSplashPresenter;
import app.splash.theme.ThemeSplashPresenter;
import common.analytics.Analytics;
import common.mvp.Presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ikeyboard.theme.wolf.night.R;
import com.bralerix.plugin.manager.GsonHolder;
import com.bralerix.plugin.manager.InstallGuide;
import com.bralerix.plugin.service.KeyboardInstallNotificationService;
import com.bralerix.plugin.view.SplashInstallView;
import com.smartcross.app.model.PushMsgContentSmartCrossList;

import java.lang.ref.WeakReference;

public class InstallSplashFragment extends Fragment {
    SplashInstallView installView;
    /**
     * The dialog is held weakly, so this fragment does not keep it alive, and dismissDialog clears
     * the reference once the dialog is dismissed.
     */
    WeakReference<Dialog> dialogRef = null;
    CountDownTimer exitTimer;
    boolean backPressed;
    private Presenter presenter;
    /**
     * Set by showExitDialog and checked there, so a later call returns false without building
     * another dialog.
     */
    boolean dialogShowing = false;

    /**
     * Returns a push presenter only when the activity intent carries a non-empty "data" extra that
     * Gson parses into a push message. Every other case, including a detached fragment, gets a
     * theme presenter.
     */
    private Presenter createPresenter() {
        Activity activity = getActivity();
        if (activity == null) {
            return new ThemeSplashPresenter(installView, getContext());
        }
        Intent intent = activity.getIntent();
        String msgStr = intent.getStringExtra("data");
        if (!TextUtils.isEmpty(msgStr)) {
            PushMsgContentSmartCrossList model = GsonHolder.getInstance().getGson().fromJson(msgStr, PushMsgContentSmartCrossList.class);
            if (model != null) {
                // The extra is blanked and the intent written back. A later call on the same
                // activity, for example after the view is recreated, then finds an empty string
                // and builds a theme presenter instead of replaying the push.
                intent.putExtra("data", "");
                activity.setIntent(intent);
                return new PushSplashPresenter(activity.getApplicationContext(), installView, model);
            } else {
                return new ThemeSplashPresenter(installView, activity.getApplicationContext());
            }
        } else {
            return new ThemeSplashPresenter(installView, activity.getApplicationContext());
        }
    }

    private void startExitTimer() {
        if (exitTimer == null) {
            // Both the total and the interval are 10000 ms, so the timer ticks and finishes at the
            // same moment; it is created and started once and never reset.
            exitTimer = new InstallExitTimer(this, 10000L, 10000L);
            exitTimer.start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // installView is assigned before createPresenter because both presenter types are
        // constructed with it.
        installView = (SplashInstallView) inflater.inflate(R.layout.splash_install_view, null);
        presenter = createPresenter();
        // Only the theme presenter switches the view to theme styling; with a push presenter the
        // view keeps its style as inflated.
        if (presenter instanceof ThemeSplashPresenter) {
            installView.useThemeStyle();
        }
        return installView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (exitTimer != null) {
            exitTimer.cancel();
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
        dismissDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
        installView.pauseAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
        installView.resumeAnimation();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.onCreate();
        }
        startExitTimer();
        // The install guide is shown only when the install notification service reports itself
        // enabled for this context.
        if (KeyboardInstallNotificationService.isEnabled(getContext())) {
            InstallGuide.getInstance().showGuide(getContext());
        }
    }

    final void dismissDialog() {
        if (dialogRef != null && dialogRef.get() != null) {
            dialogRef.get().dismiss();
            dialogRef = null;
        }
    }

    public boolean showExitDialog() {
        // Any dialog still held is dismissed first, even when this call then returns false.
        dismissDialog();
        FragmentActivity activity = getActivity();
        if (dialogShowing || activity == null) {
            return false;
        }
        dialogShowing = true;
        try {
            ExitDialogDismissListener onDismissListener = new ExitDialogDismissListener(this);
            ExitDialogInstallListener installClickListener = new ExitDialogInstallListener(this, activity);
            ExitDialogCancelListener cancelClickListener = new ExitDialogCancelListener(this, activity);
            Dialog exitDialog = InstallGuide.getInstance().createExitDialog(activity, null, onDismissListener, installClickListener, cancelClickListener);
            if (exitDialog != null) {
                dialogRef = new WeakReference<>(exitDialog);
                Analytics.sendEvent(activity, "splash_install_exit_dialog_show");
                KeyboardInstallNotificationService.setDialogShown(activity, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true whenever the guard passed, even if createExitDialog returned null or threw.
        // A caller therefore cannot tell from the result whether a dialog is on screen.
        return true;
    }

    public static InstallSplashFragment newInstance() {
        InstallSplashFragment fragment = new InstallSplashFragment();
        return fragment;
    }
}
