/*
 * Picks a country code for the device.
 */
package app.plugin.common.data.locale;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class LocaleHelper {

    /**
     * The SIM's country (lowercase ISO code), else the locale's.
     */
    public static String getCountryCode(Context context) {
        String country = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        // Falls back to the first configured locale when there is no SIM country. The locale's
        // country is normally uppercase, for example "US", and it may itself be empty.
        if (TextUtils.isEmpty(country)) {
            country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        }
        return country;
    }
}
