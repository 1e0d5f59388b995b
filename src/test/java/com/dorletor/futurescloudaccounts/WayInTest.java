/*
 * Runs the app's entry screens in Robolectric against a backend started before each test and
 * stopped after it: the splash with its privacy and update dialogs, the guide pager, login and
 * password reset. Most tests launch the splash through the manifest's launcher entry, then use
 * nextScreen or Screens.follow to collect the activity it starts. Backend data is edited before a
 * launch to steer the splash, and backend rows are read afterwards to check what the app sent. The
 * static CommNames and ConnUrls fields and App's stored first-open flag and token carry state
 * between screens, so setUp clears the statics before every test.
 */
package com.dorletor.futurescloudaccounts;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorletor.futurescloudaccounts.action.ConnUrls;
import com.dorletor.futurescloudaccounts.ui.activity.ForgotPasswordActivity;
import com.dorletor.futurescloudaccounts.ui.activity.GuideActivity;
import com.dorletor.futurescloudaccounts.ui.activity.SplashActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.LoginActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The way in (splash, guide, login, forgotten password) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WayInTest {

    /**
     * Backend for the current test; tests change its tables and store to shape answers and read
     * them back to check writes.
     */
    private Backend b;
    /**
     * Wall-clock time of the last click made through click(); it is static, so it carries over
     * between tests, and its starting 0 lets the first click go straight through.
     */
    private static long lastClick;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own backend here and stops it in tearDown, so edits to its data
        // stay within one test.
        b = Backend.start();
        // VERSION "1.0" is the installed version that the update test's offered "2.0" is compared
        // against.
        CommNames.VERSION = "1.0";
        // The statics below are emptied so tests can wait for the splash to fill them; a value
        // left by an earlier test would satisfy those waits too early.
        CommNames.YYBBH = "";
        CommNames.QBBH = "";
        CommNames.TEL = "";
        CommNames.backHome = 0;
        ConnUrls.BASE_SHARES_URL = "";
        ConnUrls.BASE_SHARES_ALL_URL = "";
    }

    @After
    public void tearDown() {
        b.stop();
    }

    @Test
    public void firstOpenGoesThroughTheGuideToLogin() {
        Activity splash = launch();
        // On a first open, the privacy dialog comes up before any navigation, and agreeing is what
        // lets the splash move on.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.tv_agree).performClick();
        Intent next = nextScreen(splash);
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The first-open flag stays empty while the guide is showing and becomes "1" only after
        // leaving the guide.
        assertTrue(App.getFirstOpen().isEmpty());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // The pager holds one page per row of the backend's guide table.
        assertEquals(b.table("guide").size(), pager.getAdapter().getCount());
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        // Waits until both the first and the last attached page have an image drawable, so the
        // enter button is only clicked once the images have loaded.
        Screens.waitUntil(() -> pager.getChildCount() > 0 && ((ImageView) pager.getChildAt(0)).getDrawable() != null
                && ((ImageView) pager.getChildAt(pager.getChildCount() - 1)).getDrawable() != null);
        guide.findViewById(R.id.btn_enter).performClick();
        Screens.follow(LoginActivity.class);
        assertEquals("1", App.getFirstOpen());
    }

    @Test
    public void splashFetchesAddressesAndSalesNumbersAndOffersANewerVersion() {
        // Setting the first edition row to "2.0", above the "1.0" from setUp, makes the splash
        // offer an update.
        b.table("editions").get(0).getAsJsonObject().addProperty("anname", "2.0");
        // With first-open already "1", the splash goes straight to its network calls without
        // showing the guide.
        App.setFirstOpen("1");
        Activity splash = launch();
        // The dialog, the version numbers and the base address all come from separate answers, so
        // the wait ends only once all three have arrived.
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && !CommNames.YYBBH.isEmpty() && !ConnUrls.BASE_SHARES_URL.isEmpty());
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(shows(update.getWindow().getDecorView(), "新增积分商城每日签到"));
        assertEquals(b.store().getAsJsonObject("webaddress").get("baseaddress").getAsString(), ConnUrls.BASE_SHARES_URL);
        assertEquals(b.store().getAsJsonObject("webaddress").get("webaddress").getAsString(), ConnUrls.BASE_SHARES_ALL_URL);
        assertEquals("0103", CommNames.YYBBH);
        assertEquals("0018", CommNames.QBBH);
        assertEquals("400-820-6009", CommNames.TEL);
        // Runs pending tasks once, so the check that follows sees that the splash started nothing
        // while the update dialog was open.
        Screens.waitUntil(() -> true);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // accepting with storage allowed saves the offered package and hands it to the installer
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Screens.findByText(update.getWindow().getDecorView(), "OK").performClick();
        Intent install = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The file name carries the offered version, "2.0" here.
        assertEquals("YuanFutures2.0.apk", apk.getName());
        assertTrue(apk.length() > 0);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void loginWithTheRightPasswordStoresTheTokenAndAWrongOneStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        // An empty phone number is refused before any request is sent, so the toast can be checked
        // at once without waiting.
        login(login, "", "123456");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        // click() spaces this second press past the screen's click throttle, which would otherwise
        // drop it.
        login(login, "13800000001", "wrong");
        Screens.waitUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a failed login, no token is stored and the screen stays open.
        assertEquals("", App.getLoginToken());
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        login(login, "13800000001", "123456");
        Screens.follow(MainActivity.class);
        // The token the backend returns for a phone is "tk-" followed by that phone number, as
        // asserted here.
        assertEquals("tk-13800000001", App.getLoginToken());
        assertTrue(App.getLoginUser().contains("\"userphone\":\"13800000001\""));
        assertTrue(login.isFinishing());
    }

    @Test
    public void aStoredTokenGoesThroughUserInfoToMain() {
        // a splash picture that cannot be loaded gives way to the built-in one
        b.store().getAsJsonObject("splash").addProperty("picture", b.url() + "/missing/splash.png");
        App.setFirstOpen("1");
        App.setLoginToken("tk-13800000002");
        Activity splash = launch();
        ImageView picture = splash.findViewById(R.id.iv_splash);
        Screens.waitUntil(() -> picture.getDrawable() != null);
        Intent next = nextScreen(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The stored token is only accepted after the user-info call answers, and that answer
        // (user 10002) is saved as the login user.
        assertTrue(App.getLoginUser().contains("\"userid\":\"10002\""));
        assertEquals(1, CommNames.backHome);
    }

    @Test
    public void aSplashAnswerWithoutShieldsOrWithAnErrorStillGoesToLogin() {
        App.setFirstOpen("1");
        // Preset to a non-empty value so the test can show that a splash answer without the
        // actionshield field empties it.
        CommNames.Actionshield = "futures-accounts.example";
        b.store().getAsJsonObject("splash").remove("actionshield");
        assertEquals(LoginActivity.class.getName(), nextScreen(launch()).getComponent().getClassName());
        assertEquals("", CommNames.Actionshield);
        // The splash request now fails with an error; the app must still go on to login.
        b.route("changegame/queryyindaoshan", true, r -> {
            throw new Backend.Fail("系统维护中");
        });
        assertEquals(LoginActivity.class.getName(), nextScreen(launch()).getComponent().getClassName());
    }

    @Test
    public void anUnknownStoredTokenIsDroppedForTheLoginScreen() {
        App.setFirstOpen("1");
        App.setLoginToken("tk-gone");
        Activity splash = launch();
        Intent next = nextScreen(splash);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // A token the backend does not know is cleared before the login screen opens.
        assertEquals("", App.getLoginToken());
    }

    @Test
    public void passwordResetWithTheSentCodeChangesThePassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        ForgotPasswordActivity reset = Screens.follow(ForgotPasswordActivity.class);
        ((EditText) reset.findViewById(R.id.et_new_phone)).setText("13800000002");
        // After a code is sent, this button stays disabled until a countdown ends; it is enabled
        // again below after 61 simulated seconds.
        Button codeButton = reset.findViewById(R.id.btn_verification_code);
        codeButton.performClick();
        Screens.waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(codeButton.isEnabled());
        // Reads the code the backend sent to this phone, so the test can enter both a wrong code
        // and the right one.
        String code = b.store().getAsJsonObject("codes").get("13800000002").getAsString();

        // Picks whichever of "000000" and "111111" differs from the real code, so this attempt is
        // sure to be wrong.
        reset(reset, code.equals("000000") ? "111111" : "000000");
        Screens.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The password is still "654321", the value it had before any reset.
        assertEquals("654321", b.find("users", "phone", "13800000002").get("password").getAsString());
        assertFalse(reset.isFinishing());

        reset(reset, code);
        Screens.waitUntil(reset::isFinishing);
        assertEquals("abc999", b.find("users", "phone", "13800000002").get("password").getAsString());
        // Moves the main looper's clock forward by 61 seconds so the code button's countdown can
        // finish.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(codeButton.isEnabled());

        LoginActivity again = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        login(again, "13800000002", "abc999");
        Screens.follow(MainActivity.class);
        assertEquals("tk-13800000002", App.getLoginToken());
    }

    /** Starts the manifest's launcher activity as the system does. */
    private static Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), name);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** The next screen the splash opens, allowing its permission request on the way. */
    private static Intent nextScreen(Activity splash) {
        Intent next = Screens.nextStarted();
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            Screens.allowPermissions(splash);
            next = Screens.nextStarted();
        }
        return next;
    }

    /** Clicks a view, waiting out the screens' one-second click throttle since the last click. */
    private static void click(View view) {
        Screens.waitUntil(() -> System.currentTimeMillis() > lastClick + 1100);
        view.performClick();
        lastClick = System.currentTimeMillis();
    }

    /**
     * Depth-first search for any TextView under root whose text contains part; used to find dialog
     * text without knowing its view ID.
     */
    private static boolean shows(View root, String part) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(part)) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), part)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fills the phone and password fields, then presses login through click(), which applies the
     * throttle.
     */
    private static void login(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        click(login.findViewById(R.id.btn_login));
    }

    /**
     * Enters the code, then the same new password "abc999" in both the password and confirm
     * fields, so only the code decides whether the reset succeeds.
     */
    private static void reset(Activity reset, String code) {
        ((EditText) reset.findViewById(R.id.et_verification_code)).setText(code);
        ((EditText) reset.findViewById(R.id.et_new_pwd)).setText("abc999");
        ((EditText) reset.findViewById(R.id.et_login_pwd_two)).setText("abc999");
        click(reset.findViewById(R.id.rl_confirm_modification));
    }
}
