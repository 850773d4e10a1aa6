/*
 * Handles the consent dialog's no button. It sets the shared consent flag to false and reports the
 * refusal, then still calls PrivacyDialog.agreePrivacy so the dialog closes and is not shown
 * again, and finally shows a refusal toast.
 */
package app.privacy;

import app.base.analytics.Analytics;
import app.plugin.common.data.consent.UserConsent;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.ikeyboard.theme.wolf.night.R;
import com.bralerix.plugin.manager.App;

final class PrivacyDisagreeClickListener implements View.OnClickListener {

    final Activity activity;

    PrivacyDisagreeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserConsent.privacyAgreed = false;
        Analytics.reportAction(App.getContext(), "privacy_pop", "no_button_click");
        PrivacyDialog.agreePrivacy(activity);
        Toast.makeText(activity, activity.getString(R.string.privacy_no_toast), Toast.LENGTH_SHORT).show();
    }
}
