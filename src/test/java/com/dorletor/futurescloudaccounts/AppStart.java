/*
 * Drives the app through its startup screens under Robolectric. For up to 12 screens, it waits,
 * renders the window to a PNG, runs that screen's scripted action and polls for the next started
 * activity. Permission requests are granted and skipped over rather than counted as screens. The
 * run ends early when no activity starts within 20 seconds. The backend is stopped only when the
 * loop finishes without throwing.
 */
package com.dorletor.futurescloudaccounts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): launches the manifest's launcher activity against the backend stand-in, follows
 * every screen the app opens, prints it and saves a PNG of it under target/screens. On the guide it goes to the last
 * page; on the login screen it logs in with -Dphone and -Dpassword when they are given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start();
        // mkdirs leaves an existing directory alone, so PNGs from an earlier run stay unless a new
        // file has the same number and class name.
        File dir = new File("target/screens");
        dir.mkdirs();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher is resolved through the package manager from the manifest, so no class name
        // is fixed in the test.
        String launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0).activityInfo.name;
        // setup() creates, starts and resumes the activity and makes it visible, so the screen is
        // fully built before its first picture.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), launch).setup().get();
        // At most 12 screens are visited. Files are numbered from 1 so they sort in visit order,
        // for example 1-SplashActivity.png.
        for (int n = 1; n <= 12; n++) {
            // let the screen's requests and pictures arrive before it is photographed
            long settle = System.currentTimeMillis() + 1500;
            Screens.waitUntil(() -> System.currentTimeMillis() > settle);
            show(activity, new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"));
            act(activity);
            Intent next = null;
            // Each screen gets up to 20 seconds to start another activity, checked once per pass
            // of this loop.
            long end = System.currentTimeMillis() + 20000;
            while (next == null && System.currentTimeMillis() < end) {
                Screens.waitUntil(() -> true);
                // getNextStartedActivity consumes the intent, so each started activity is seen
                // only once.
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                    // the user allows what the screen asks for
                    Screens.allowPermissions(activity);
                    next = null;
                }
            }
            // When nothing starts, the current screen is the last one and the loop stops before
            // its 12 passes.
            if (next == null) {
                System.out.println("stays on " + activity.getClass().getSimpleName());
                break;
            }
            // The next screen is built from the intent's component with that same intent, so it
            // sees the extras the previous screen put in. The previous activity is not torn down
            // here.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        backend.stop();
    }

    /**
     * Chooses an action by simple class name; any other screen gets no action and is only waited
     * on. On the splash screen, agree is tapped only if the latest dialog is showing and contains
     * tv_agree.
     */
    private static void act(Activity activity) {
        String name = activity.getClass().getSimpleName();
        if (name.equals("SplashActivity")) {
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_agree) != null) {
                dialog.findViewById(R.id.tv_agree).performClick();
            }
        } else if (name.equals("GuideActivity")) {
            androidx.viewpager.widget.ViewPager pager = activity.findViewById(R.id.vp_guide);
            // Moves to the last page before tapping btn_enter, with a wait in between so the page
            // change is processed first.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1);
            Screens.waitUntil(() -> true);
            activity.findViewById(R.id.btn_enter).performClick();
        } else if (name.equals("LoginActivity") && System.getProperty("phone") != null) {
            ((EditText) activity.findViewById(R.id.et_phone)).setText(System.getProperty("phone"));
            ((EditText) activity.findViewById(R.id.et_password)).setText(System.getProperty("password", ""));
            // Login runs only when -Dphone is set, and the password defaults to empty text.
            activity.findViewById(R.id.btn_login).performClick();
        }
    }

    private static void show(Activity activity, File file) throws Exception {
        View view = activity.getWindow().getDecorView();
        // A fixed 720×1280 measure and layout gives every screen an image of the same size,
        // whatever the emulated display is.
        int width = 720, height = 1280;
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + activity.getClass().getSimpleName() + " -> " + file.getPath());
    }
}
