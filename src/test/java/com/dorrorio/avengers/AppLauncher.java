package com.dorrorio.avengers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Runs the app the way a device starts it (build/start.sh): the launcher intent, or a VIEW intent
 * for the deep link in -Dapp.uri, goes to the activity the manifest names for it; then every
 * activity the app opens is started in turn. Each screen is saved as a PNG in target/app-screens
 * and its visible text is printed. Not a test: Surefire runs it only when named (-Dtest=AppLauncher).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    /** A screen that opens nothing else within this time is where the run ends. */
    private static final long SETTLE_MS = 10_000;
    private static final int MAX_SCREENS = 8;

    @Test
    public void launch() throws Exception {
        String uri = System.getProperty("app.uri", "");
        Intent intent = uri.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        File dir = new File("target/app-screens");
        dir.mkdirs();
        for (File old : dir.listFiles()) {
            old.delete();
        }

        ActivityController<Activity> controller = start(intent);
        for (int screen = 1; controller != null; screen++) {
            Activity activity = controller.get();
            Intent next = runUntilNextScreen(activity);
            show(screen, activity, dir);
            if (next == null || screen == MAX_SCREENS) {
                break;
            }
            controller.pause().stop();
            if (activity.isFinishing()) {
                controller.destroy();
            }
            controller = start(next);
        }
    }

    /** Starts the app's activity for the intent, as the system resolves it; null if it leaves the app. */
    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> start(Intent intent) throws ClassNotFoundException {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : null;
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info == null || !info.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                System.out.println("-- leaves the app: " + intent);
                return null;
            }
            name = info.activityInfo.name;
        }
        System.out.println("-- starts " + name + " " + intent);
        return Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup();
    }

    /**
     * Runs the app until the activity starts another one: its background work in real time, the
     * main looper's clock (animations, delayed messages) along with it.
     */
    private static Intent runUntilNextScreen(Activity activity) throws InterruptedException {
        long deadline = System.currentTimeMillis() + SETTLE_MS;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void show(int screen, Activity activity, File dir) throws Exception {
        String name = String.format("%02d-%s", screen, activity.getClass().getSimpleName());
        System.out.println("== screen " + name + (activity.isFinishing() ? " (finished)" : ""));
        save(activity.getWindow().getDecorView(), new File(dir, name + ".png"));
        printText(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog on " + name);
            save(dialog.getWindow().getDecorView(), new File(dir, name + "-dialog.png"));
            printText(dialog.getWindow().getDecorView());
        }
    }

    private static void save(View root, File file) throws Exception {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file.getAbsolutePath());
    }

    private static void printText(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
