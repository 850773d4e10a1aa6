/*
 * Handles a tap on the consent dialog's agree button. It sets the shared consent flag to true and
 * reports the tap under the EU or non-EU event category chosen when the dialog was built. It then
 * shows a confirmation toast and hands off to PrivacyDialog.agreePrivacy, which closes the dialog
 * and starts tracking.
 */
package app.privacy;

import app.base.analytics.Analytics;
import app.plugin.common.data.consent.UserConsent;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.ikeyboard.theme.wolf.night.R;
import com.bralerix.plugin.manager.App;

final class PrivacyAgreeClickListener implements View.OnClickListener {

    final boolean isEuRegion;
    final Activity activity;

    PrivacyAgreeClickListener(boolean isEuRegion, Activity activity) {
        this.isEuRegion = isEuRegion;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserConsent.privacyAgreed = true;
        if (isEuRegion) {
            Analytics.reportAction(App.getContext(), "eu_privacy_pop", "button_click");
        } else {
            Analytics.reportAction(App.getContext(), "privacy_pop", "button_click");
        }
        Toast.makeText(activity, activity.getString(R.string.privacy_agree_toast), Toast.LENGTH_SHORT).show();
        PrivacyDialog.agreePrivacy(activity);
    }
}
