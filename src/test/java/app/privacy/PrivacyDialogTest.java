/*
 * Checks the privacy consent dialog that appears when the theme page opens, using Robolectric and
 * the Analytics log helper from AppTest. The tests cover the Agree and No buttons, the back key in
 * and outside the EU, EU detection from the SIM country, the policy link and the
 * finishing-activity guard. Each test reads back two separate outcomes: the stored "isAgree"
 * preference and the static UserConsent.privacyAgreed flag.
 */
package app.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bralerix.plugin.themestore.activity.TabThemeActivity;
import com.ikeyboard.theme.wolf.night.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.plugin.common.data.consent.UserConsent;

import static com.bralerix.plugin.manager.AppTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void dismiss() {
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    /**
     * While "isAgree" is unset, setting up the theme page is what raises the dialog, so the latest
     * dialog must exist and be showing here.
     */
    private Dialog showOnThemePage() {
        Robolectric.buildActivity(TabThemeActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * Reads the stored flag, which defaults to false when the key was never written. A No answer
     * also sets it to true, so it records that the user answered; actual consent is held in
     * UserConsent.privacyAgreed.
     */
    private boolean agreed() {
        return PreferenceManager.getDefaultSharedPreferences(app).getBoolean("isAgree", false);
    }

    @Test
    public void agreeOnThemePageStoresFlagToastsAndStartsTrackersOnce() {
        Dialog dialog = showOnThemePage();
        assertTrue(logged("privacy_pop pop_show"));
        dialog.findViewById(R.id.btn_agree).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(agreed() && UserConsent.privacyAgreed);
        assertTrue(logged("privacy_pop button_click") && logged("event_tracker") && logged("session_tracker"));
        assertEquals(app.getString(R.string.privacy_agree_toast), ShadowToast.getTextOfLatestToast());

        // A second theme page opened after agreeing must not add another dialog, so the
        // shown-dialog list still holds just the first one.
        Robolectric.buildActivity(TabThemeActivity.class).setup();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noAndBackOutsideEuStoreFlagWithoutConsent() {
        Dialog dialog = showOnThemePage();
        dialog.findViewById(R.id.btn_no).performClick();
        assertTrue(agreed() && !UserConsent.privacyAgreed);
        assertTrue(logged("privacy_pop no_button_click"));
        assertEquals(app.getString(R.string.privacy_no_toast), ShadowToast.getTextOfLatestToast());

        // Clearing the preferences makes the dialog come back. privacyAgreed is forced to true
        // first, so the assertion below proves that pressing back resets it to false.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        UserConsent.privacyAgreed = true;
        dialog = showOnThemePage();
        // Outside the EU the back key is consumed (dispatch returns true), dismisses the dialog
        // and stores the flag the same way No does.
        assertTrue(dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(agreed() && !UserConsent.privacyAgreed && !dialog.isShowing());
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void euHasNoNoButtonAndBackKeepsDialog() {
        Dialog dialog = showOnThemePage();
        assertTrue(logged("eu_privacy_pop pop_show"));
        // In the de-rDE locale the No button is hidden, which leaves Agree as the only button that
        // closes the dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_no).getVisibility());
        // In the EU, back does not close the dialog. It stays showing, nothing is stored, and only
        // back_click is logged.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing() && !agreed() && logged("privacy_pop back_click"));
        dialog.findViewById(R.id.btn_agree).performClick();
        assertTrue(agreed() && logged("eu_privacy_pop button_click"));
    }

    @Test
    public void euCodeFromSimMatchesIgnoringCase() {
        assertFalse(PrivacyDialog.isEuRegion(app));
        // The SIM country code is set in lower case, so the EU match has to ignore case to return
        // true.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("hr");
        assertTrue(PrivacyDialog.isEuRegion(app));
    }

    @Test
    public void policyLinkOpensPolicyPage() {
        Dialog dialog = showOnThemePage();
        // The first ClickableSpan in the body text is the policy link, and calling its onClick
        // directly acts like a tap.
        TextView content = dialog.findViewById(R.id.tv_content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("privacy_emoji_theme_keyboard.html"));
        // This test runs in the default, non-EU locale, yet the clause click is still logged under
        // the eu_privacy_pop event name.
        assertTrue(logged("eu_privacy_pop privacy_clause_click"));
    }

    @Test
    public void finishingActivityGetsNoDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.finish();
        // Showing the dialog for an activity that is already finishing does nothing, so no dialog
        // is ever created.
        PrivacyDialog.showPrivacyDialog(activity);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
