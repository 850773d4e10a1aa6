/*
 * Launches the app from its launcher intent and walks through at most four screens by following
 * each activity the current one starts. On each screen the main looper is advanced in 100 ms
 * slices, with short real sleeps for background threads, until a next activity is started or 100
 * slices pass. Then the visible texts are gathered depth-first, and the window and any newly shown
 * dialog are drawn to PNG files under target/. DownloadListServer is started first, so requests
 * made through ApiClient.baseUrl reach the loopback server. Results are printed per screen and
 * nothing is asserted.
 */
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import server.DownloadListServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does, under Robolectric, and follows it from screen to screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        DownloadListServer.start();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Dialog lastDialog = null;
        // The walk stops when a screen starts no further activity or after the fourth screen.
        for (int screen = 1; intent != null && screen <= 4; screen++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            intent = null;
            // At most 100 slices, so a screen gets about 10 s of looper time (100 × 100 ms) to
            // start its successor before the walk ends.
            for (int step = 0; step < 100 && intent == null; step++) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(10);
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // Screen number plus simple class name, e.g. screen 1 of a SplashActivity gives
            // 1-SplashActivity.
            String name = screen + "-" + type.getSimpleName();
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            screenshot(activity.getWindow().getDecorView(), "target/" + name + ".png");
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog keeps returning the last dialog of an earlier screen, so the
            // comparison with lastDialog keeps one dialog from being captured again on later
            // screens.
            if (dialog != null && dialog != lastDialog && dialog.isShowing()) {
                lastDialog = dialog;
                texts.append("\n  [dialog]");
                collectTexts(dialog.getWindow().getDecorView(), texts);
                screenshot(dialog.getWindow().getDecorView(), "target/" + name + "-dialog.png");
            }
            System.out.println("Screen " + name + ":" + texts);
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Views that are INVISIBLE or GONE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void screenshot(View view, String path) throws Exception {
        // A view that was never laid out has zero size, and Bitmap.createBitmap rejects a zero
        // width or height, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The target folder must already exist, or opening the file throws.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
