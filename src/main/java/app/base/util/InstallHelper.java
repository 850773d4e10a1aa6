package app.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class InstallHelper {

    /**
     * Opens the package's store page.
     */
    public static void startInstall(String pkg, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        // A new-task flag is needed because the context may not be an activity, and starting an
        // activity from a non-activity context requires it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
