package app.plugin.common.data.locale;

import android.content.Context;

public class LocaleHelper {
    public static String getCountryCode(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }
}
