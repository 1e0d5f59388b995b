/*
 * Static helpers that let Robolectric tests drive the app against a live Backend in real time.
 * waitUntil is the core: it alternates running the paused main looper with short real sleeps, so
 * callbacks from OkHttp threads get delivered. offline, nextStarted and follow all block through
 * it. loginAs fills the same static login state in App and CommNames that the app reads, so it
 * must run before any activity that needs a user is built.
 */
package com.dorletor.futurescloudaccounts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;
import com.dorletor.futurescloudaccounts.bean.EncryptionBean;
import com.dorletor.futurescloudaccounts.bean.UserInfoBase;
import com.dorletor.futurescloudaccounts.utils.MgCode;
import com.dorletor.utils.parser.GsonUtil;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: wait for the stand-in's answers, follow started activities, find views by text. */
public class Screens {

    /** Runs the main looper (advancing its clock) until the condition holds; fails after 15 s. */
    public static void waitUntil(BooleanSupplier condition) {
        // The deadline is wall-clock time, not the looper's clock, so 15 s of real waiting can
        // cover far more simulated time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Advances the fake clock by 50 ms and runs every task due by then. The condition is
            // checked only afterwards, so even a condition that is already true costs one pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            // The timeout is tested after the condition, so a condition met on the final pass
            // still succeeds.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // A short real sleep lets background threads finish their requests before the next
                // looper pass.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the action with the stand-in unreachable (futures.backend at a closed port) until the app shows a toast. */
    public static void offline(Runnable action) {
        String live = System.getProperty("futures.backend");
        // Counting the toasts shown before the action means only a toast raised by the action ends
        // the wait.
        int shown = ShadowToast.shownToastCount();
        System.setProperty("futures.backend", "http://127.0.0.1:1");
        action.run();
        waitUntil(() -> ShadowToast.shownToastCount() > shown);
        // The address is put back only after the toast, so every request made meanwhile fails to
        // connect.
        System.setProperty("futures.backend", live);
    }

    /** Waits for the next activity that the app starts and returns its intent. */
    public static Intent nextStarted() {
        // A one-element array lets the lambda hand the polled intent back. getNextStartedActivity
        // removes the intent it returns, so successive calls yield started activities in order.
        final Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the next started activity, checks its class and launches it. */
    public static <T extends Activity> T follow(Class<T> cls) {
        Intent intent = nextStarted();
        if (!intent.getComponent().getClassName().equals(cls.getName())) {
            throw new AssertionError("expected " + cls.getName() + " but " + intent.getComponent().getClassName() + " was started");
        }
        // setup() takes the activity through create, start and resume with the same intent the app
        // started, extras included.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /**
     * Logs the stand-in's user with this phone in, as SplashActivity does with a stored token: the token and the
     * querynewbaseinfo answer are stored, and the user is cached in CommNames.
     */
    public static void loginAs(Backend backend, String phone) throws Exception {
        String token = backend.find("users", "phone", phone).get("token").getAsString();
        EncryptionBean bean = new EncryptionBean();
        bean.setApptoken("");
        bean.setToken(token);
        // The body is built the way the app sends it: the bean is serialised by GsonUtil, encoded
        // by MgCode and posted as the ttpdatapi form field. The answer is decoded with the
        // matching MgCode call.
        Request request = new Request.Builder().url(backend.url() + "/optiontreasure/changegame/querynewbaseinfo")
                .post(new FormBody.Builder().add("ttpdatapi", MgCode.encoderMgString("",
                        GsonUtil.createDoubleJsonString(bean))).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String json = MgCode.decoderMgString("", response.body().string());
            // Token, raw user JSON and parsed UserInfoBase all come from the one decoded answer,
            // so they agree.
            App.setLoginToken(token);
            App.setLoginUser(json);
            CommNames.setUserInfoBase(GsonUtil.getObject(json, UserInfoBase.class));
            CommNames.backHome = 1;
        }
    }

    /** Answers the activity's last permission request as a user who allows them all. */
    public static void allowPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Granting on the application as well makes later permission checks agree with the
        // callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The first view under root whose text equals the given text, or null. */
    public static View findByText(View root, String text) {
        // A view is checked before its children, and children in index order, so the first match
        // in a depth-first walk wins. String.valueOf turns styled text into a plain string for the
        // comparison.
        if (root instanceof TextView && text.equals(String.valueOf(((TextView) root).getText()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
