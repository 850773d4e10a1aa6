package app.privacy;

import app.base.analytics.Analytics;
import app.plugin.common.data.consent.UserConsent;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ikeyboard.theme.wolf.night.R;
import com.bralerix.plugin.manager.App;

/**
 * Back key handler for the privacy dialog, which is not cancelable.
 */
final class PrivacyBackKeyListener implements DialogInterface.OnKeyListener {

    final boolean isEuRegion;
    final Activity activity;

    PrivacyBackKeyListener(boolean isEuRegion, Activity activity) {
        this.isEuRegion = isEuRegion;
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean result = false;

        // The back event is reported once per press (on key-down) for every region, but only
        // outside the EU does back close the dialog as a refusal, recorded as the no button does.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Analytics.reportAction(App.getContext(), "privacy_pop", "back_click");
            if (!isEuRegion) {
                UserConsent.privacyAgreed = false;
                PrivacyDialog.agreePrivacy(activity);
                Toast.makeText(activity, activity.getString(R.string.privacy_no_toast), Toast.LENGTH_SHORT).show();
                // Returning true consumes the key; in the EU false is returned and the dialog
                // stays open.
                result = true;
            }
        }
        return result;
    }
}
