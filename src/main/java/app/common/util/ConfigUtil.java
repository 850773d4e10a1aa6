package app.common.util;

import android.content.Context;

public class ConfigUtil {

    /**
     * The string resource of that name; null when there is none.
     */
    public static String getString(Context context, String name) {
        // getIdentifier returns 0 when the package has no string of that name.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
