/*
 * Singleton that decides when install and exit guide dialogs appear and builds them. The show
 * history lives in one preference string: recordShowHistory raises the count but keeps the
 * first-show timestamp, and clearShowHistory blanks it so the next record restarts at 1.
 * shouldShowGuide reads that history and refuses once two shows are recorded or a day has passed
 * since the first. showGuide asks AdManager for the exit-guide placement and hands the result to a
 * ShowCallback. Both dialog builders inflate a layout, wire the caller's listeners, show the
 * dialog and return it.
 */
package com.bralerix.plugin.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ikeyboard.theme.wolf.night.R;
import lib.app.config.AppConfig;
import lib.app.config.ads.AdPlacement;
import lib.base.util.PrefsHelper;

public class InstallGuide {

    private static InstallGuide instance;
    /**
     * Placement ordinal passed to AdManager.loadAd by showGuide.
     */
    private final int exitGuideType = AdPlacement.Native_Guide_Exit.ordinal();
    final int exitDefaultType = AdPlacement.Native_Guide_Exit_Default.ordinal();

    private InstallGuide() {
    }

    public static synchronized InstallGuide getInstance() {
        if (null == instance) {
            instance = new InstallGuide();
        }
        return instance;
    }

    /**
     * In-memory only and not persisted, so it resets when the process restarts.
     */
    private boolean guideShown = false;

    // Stored as "<show count>|<time of first show in millis>"
    private String readShowHistory(Context context) {
        SharedPreferences prefs = PrefsHelper.getPrefs(context);
        if (prefs == null) {
            return null;
        }
        return prefs.getString("key_install_page_show_history", null);
    }

    public void showGuide(final Context context) {
        if (!AppConfig.exitGuideEnabled) {
            return;
        }
        if (context == null) {
            return;
        }
        AdManager.getInstance().loadAd(context, exitGuideType, new ShowCallback(this, context));
    }

    /**
     * If the stored value can't be split or its count isn't a number, parseInt throws, the catch
     * leaves newHistory null and the history restarts as "1|now". For example, "1|1000" becomes
     * "2|1000". A value such as "3|" becomes "4|", because the empty timestamp is not checked.
     */
    public void recordShowHistory(Context context) {
        SharedPreferences prefs = PrefsHelper.getPrefs(context);
        if (prefs == null) {
            return;
        }
        long now = System.currentTimeMillis();
        String history = prefs.getString("key_install_page_show_history", null);
        String newHistory = null;
        if (!TextUtils.isEmpty(history)) {
            try {
                String[] s = splitHistory(history);
                int freq = Integer.parseInt(s[0]) + 1;
                newHistory = joinHistory(freq, s[1]);
            } catch (Exception e) {
            }
        }
        if (TextUtils.isEmpty(newHistory)) {
            newHistory = joinHistory(1, Long.toString(now));
        }
        prefs.edit().putString("key_install_page_show_history", newHistory).apply();
    }

    /**
     * Returns true whenever guideEnabled is off, and also when the history is empty or malformed,
     * or its count can't be parsed. With a count of 1 within a day, 2 > 2 is false and the guide
     * still shows. With a count of 2, 3 > 2 stops it.
     */
    public boolean shouldShowGuide(Context context) {
        if (!AppConfig.guideEnabled) {
            return true;
        }

        String history = readShowHistory(context);
        boolean shouldShow = true;
        String[] s = splitHistory(history);
        if (!TextUtils.isEmpty(s[0]) && !TextUtils.isEmpty(s[1])) {
            int count = 0;
            try {
                count = Integer.parseInt(s[0]);
            } catch (Exception e) {
                return shouldShow;
            }

            long now = System.currentTimeMillis();
            boolean overCount = ((count + 1) > 2);
            boolean intervalElapsed = isIntervalElapsed(context, now);
            // No more showing once the limit is reached or a day has passed since the first show
            if (overCount || intervalElapsed) {
                shouldShow = false;
            }
        }
        return shouldShow;
    }

    public void clearShowHistory(Context context) {
        SharedPreferences prefs = PrefsHelper.getPrefs(context);
        if (prefs == null) {
            return;
        }
        prefs.edit().putString("key_install_page_show_history", "").apply();
    }

    /**
     * Any missing part or an unparseable timestamp counts as elapsed. For example, a first show at
     * T checked at T plus 25 hours gives 25 hours > 24 hours, which is true.
     */
    public boolean isIntervalElapsed(Context context, long now) {
        String history = readShowHistory(context);
        boolean intervalOK = false;
        String[] s = splitHistory(history);
        if (TextUtils.isEmpty(s[0]) || TextUtils.isEmpty(s[1])) {
            return true;
        }

        try {
            long lastTimeShown = Long.parseLong(s[1]);
            // The gap is measured from the first recorded show, not the latest one.
            intervalOK = (now - lastTimeShown) > DateUtils.DAY_IN_MILLIS;
        } catch (Exception e) {
            intervalOK = true;
        }
        return intervalOK;
    }

    public void setGuideShown(boolean shown) {
        guideShown = shown;
    }

    public boolean isGuideShown() {
        if (AppConfig.guideEnabled) {
            return guideShown;
        } else {
            return false;
        }
    }

    /**
     * index > 0 requires a non-empty count before the pipe. "|123" and strings with no pipe both
     * yield two nulls, while "2|" yields an empty timestamp.
     */
    private String[] splitHistory(String history) {
        String[] s = new String[]{null, null};
        if (!TextUtils.isEmpty(history)) {
            try {
                int index = history.indexOf("|");
                if (index > 0) {
                    s[0] = history.substring(0, index);
                    s[1] = history.substring(index + 1);
                }
            } catch (Exception e) {
                s[0] = null;
                s[1] = null;
            }
        }
        return s;
    }

    private String joinHistory(int count, String timestamp) {
        return Integer.toString(count) + "|" + timestamp;
    }

    /**
     * Every view lookup is null-checked, so a layout without one of these views still builds. A
     * textResId of 0 or less keeps the layout's own text.
     */
    public Dialog createInstallDialog(Context context,
                                      DialogInterface.OnShowListener showListener,
                                      DialogInterface.OnDismissListener dismissListener,
                                      View.OnClickListener iconClickListener,
                                      View.OnClickListener getClickListener,
                                      View.OnClickListener closeClickListener,
                                      int textResId) {
        View view = View.inflate(context, R.layout.dialog_guide_install_ime_splash, null);
        Dialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.InstallDialog);

        View btnGet = view.findViewById(R.id.btn_get);
        View btnClose = view.findViewById(R.id.btn_close);
        View iconView = view.findViewById(R.id.guide_install_img);
        TextView iconText = view.findViewById(R.id.guide_install_text);

        if (btnGet != null) {
            btnGet.setOnClickListener(getClickListener);
        }

        if (iconView != null) {
            iconView.setOnClickListener(iconClickListener);
        }

        if (btnClose != null) {
            btnClose.setOnClickListener(closeClickListener);
        }

        if (iconText != null && textResId > 0) {
            iconText.setText(textResId);
        }

        builder.setView(view);
        dialog = builder.create();
        // setCanceledOnTouchOutside(true) also turns cancelable on, and the later
        // setCancelable(false) turns it back off. As a result, neither back presses nor outside
        // touches cancel the dialog, and closing is left to the click listeners.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(dismissListener);
        // The listeners are attached before show() so that the show listener fires for this
        // showing.
        dialog.setOnShowListener(showListener);
        dialog.show();
        return dialog;
    }

    /**
     * Returns null when the exit guide is disabled, so callers must check for null before using
     * the dialog.
     */
    public Dialog createExitDialog(Context context,
                                   DialogInterface.OnShowListener showListener,
                                   DialogInterface.OnDismissListener dismissListener,
                                   View.OnClickListener exitClickListener,
                                   View.OnClickListener cancelClickListener) {
        if(!AppConfig.exitGuideEnabled){
            return null;
        }
        View view = View.inflate(context, R.layout.dialog_guide_install_exit_splash, null);
        Dialog dialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.InstallDialog);

        View btnExit = view.findViewById(R.id.btn_exit);
        View btnCancel = view.findViewById(R.id.btn_cancel);

        if (btnExit != null) {
            btnExit.setOnClickListener(exitClickListener);
        }
        if (btnCancel != null) {
            btnCancel.setOnClickListener(cancelClickListener);
        }
        builder.setView(view);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(dismissListener);
        dialog.setOnShowListener(showListener);
        dialog.show();
        return dialog;
    }

}
