/*
 * Builds and shows a one-time privacy consent dialog and records that the user answered.
 * showPrivacyDialog turns the policy phrase in the content text into a coloured link and attaches
 * the agree, no and back-key listeners, which all finish in agreePrivacy. These calls share one
 * static Dialog, and once the stored isAgree preference is written, later calls return without
 * showing anything. isEuRegion decides whether the no button is offered and which analytics
 * category is used.
 */
package app.privacy;

import app.base.analytics.Analytics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ikeyboard.theme.wolf.night.R;
import com.bralerix.plugin.manager.App;

public class PrivacyDialog {

    private static Dialog dialog;
    /**
     * Two-letter region codes, matched against the device country without regard to case.
     */
    public static String[] euCountryCodes = {"AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI",
            "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
            "RO", "SK", "SI", "ES", "SE", "GB"};//欧盟国家

    public static boolean isEuRegion(Context context) {
        // Debug override: when the privacy log tag is enabled at DEBUG level, enabling any listed
        // code as a log tag as well forces a true result without checking the locale.
        if (Log.isLoggable("privacy", Log.DEBUG)) {

            for (String code : euCountryCodes) {
                if (Log.isLoggable(code, Log.DEBUG)) {
                    return true;
                }
            }
        }

        // A null or unlisted country code matches nothing in the loop below, so the method then
        // returns false.
        String currentCountryCode = app.plugin.common.data.locale.LocaleHelper.getCountryCode(context);
        for (String code : euCountryCodes) {
            if (code.equalsIgnoreCase(currentCountryCode)) {
                return true;
            }
        }
        return false;
    }

    static void agreePrivacy(Activity activity) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Written on both the agree and the refuse paths, because the flag marks that a choice was
        // made; the answer itself is kept in UserConsent.privacyAgreed.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("isAgree", true).apply();
        app.base.analytics.tracker.EventTracker.init(activity);
        app.base.analytics.tracker.SessionTracker.init(activity);
    }

    public static void showPrivacyDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        if (dialog != null && dialog.isShowing()) {
            return;
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if (preferences.getBoolean("isAgree", false)) {
            return;
        }

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy, null);
        TextView tvContent = dialogView.findViewById(R.id.tv_content);

        String appName = activity.getString(R.string.app_name);
        String format = String.format(activity.getString(R.string.privacy_policy_content), appName);

        SpannableString spannableString = new SpannableString(format);

        String clickText = activity.getString(R.string.privacy_policy);
        // The content string must contain the privacy_policy text, and start and end bound that
        // substring. For example, a 14-character phrase found at index 30 gives the range 30 to
        // 44, with the end exclusive.
        int start = format.indexOf(clickText);
        int end = start + clickText.length();

        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                openPrivacyPolicy(activity);
            }
        };

        spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#1B9AE7"));
        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvContent.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        TextView btn_agree = dialogView.findViewById(R.id.btn_agree);
        TextView btn_no = dialogView.findViewById(R.id.btn_no);
        boolean isEuRegion = isEuRegion(App.getContext());
        // EU users get no refuse button, so agreeing is the only way for them to close the dialog.
        btn_no.setVisibility(isEuRegion?View.GONE:View.VISIBLE);
        btn_agree.setOnClickListener(new PrivacyAgreeClickListener(isEuRegion, activity));

        btn_no.setOnClickListener(new PrivacyDisagreeClickListener(activity));

        dialog = new Dialog(activity, R.style.MyDialog);
        // Back presses and outside taps don't dismiss the dialog; back is handled by the key
        // listener set below instead.
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        dialog.setOnKeyListener(new PrivacyBackKeyListener(isEuRegion, activity));

        if (dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(0.5f);
        }
        if (isEuRegion) {
            Analytics.reportAction(activity, "eu_privacy_pop", "pop_show");
        } else {
            Analytics.reportAction(activity, "privacy_pop", "pop_show");
        }
        dialog.show();
    }

    static void openPrivacyPolicy(Context context){
        Analytics.reportAction(context, "eu_privacy_pop", "privacy_clause_click");
        Uri uri = Uri.parse("https://www.theme-keyboard.example/privacy_emoji_theme_keyboard.html");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK lets the view intent start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
