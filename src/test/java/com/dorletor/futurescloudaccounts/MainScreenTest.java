/*
 * Robolectric tests of the main screen after login: its five bottom tabs, the back key, the guest
 * overlay, password change, logout, resume behaviour, the logout broadcast, and the open-account
 * and download buttons. Each test runs against a fresh Backend and fixed CommNames statics set in
 * `setUp`, while `tearDown` clears the statics and the system property that single tests change.
 * `tab` switches the bottom tab and returns the only fragment not hidden. `clickAgain` and
 * `clickUntilStarted` wait past the code's 1 s click throttle, the second one also waiting for a
 * link that arrives with a Backend answer.
 */
package com.dorletor.futurescloudaccounts;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.cfmmc.app.cfmmckh.activity.CfmmcMainActivity;
import com.cfmmc.app.sjkh.SjkhMainActivity;
import com.dorletor.futurescloudaccounts.action.ConnUrls;
import com.dorletor.futurescloudaccounts.receiver.ToastReceiver;
import com.dorletor.futurescloudaccounts.ui.activity.AgentWebActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.LoginActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.MainActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.ModifyPasswordActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main.DownLoadFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main.HomePageFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main.InvestmentCircleFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main.MineFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main.OpenAccountFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main.SharesFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * `guestMain` sets this as the login token; the overlay tests check that it survives actions 0
     * and 1 and is cleared by actions 2 and 3.
     */
    private static final String GUEST_TOKEN = "GYQH_1514736000000_GYQH_DEFAULT";

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // With 1, resuming MainActivity keeps the user on it;
        // `onResumeReturnsToLoginOrJumpsToTabThree` shows that 0 sends the user to login.
        CommNames.backHome = 1;
        // 0 keeps a resume from jumping to tab three.
        CommNames.IS_OPEN_DOWNLOAD = 0;
        // An empty image keeps the guest overlay hidden, which `checkMain` asserts.
        CommNames.DEFAULT_LOGIN_IMG = "";
        CommNames.UNTYPE = 0;
        // These two values are expected back as the `brokerId` and `channel` extras when the
        // account-opening service starts.
        CommNames.QBBH = "0101";
        CommNames.YYBBH = "8888";
    }

    @After
    public void tearDown() {
        // The open-account test sets this property to choose which service activity starts;
        // clearing it keeps later tests from inheriting it.
        System.clearProperty("cfmmc.flag");
        CommNames.DEFAULT_LOGIN_IMG = "";
        ConnUrls.BASE_SHARES_ALL_URL = "";
        backend.stop();
    }

    @Test
    public void afterLoginFiveTabsShowWithTabThreeByKaihusign() throws Exception {
        // The two accounts in the Backend differ in what fills tab three: the first gets the
        // download tab with the dot and notice visible, the second the open-account tab with both
        // hidden.
        checkMain("13800000001", "123456", "下载", DownLoadFragment.class, View.VISIBLE, View.VISIBLE);
        checkMain("13800000002", "654321", "开户", OpenAccountFragment.class, View.GONE, View.GONE);
    }

    private void checkMain(String phone, String password, String tab3, Class<?> fragment3, int dot, int notice) {
        // Logs in through the real form, so this path covers the login answer as well as the main
        // screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        MainActivity main = Screens.follow(MainActivity.class);
        ViewGroup tabs = main.findViewById(R.id.tl_main);
        String[] titles = {"首页", "行情", "投资圈", tab3, "我的"};
        Class<?>[] fragments = {HomePageFragment.class, SharesFragment.class, InvestmentCircleFragment.class, fragment3, MineFragment.class};
        assertEquals(5, tabs.getChildCount());
        assertEquals(HomePageFragment.class, shown(main).getClass());
        // Clicking from the last tab down to the first means every click changes the shown tab,
        // and the home tab, shown at start, is reached last.
        for (int i = 4; i >= 0; i--) {
            assertTrue(Screens.findByText(tabs.getChildAt(i), titles[i]) != null);
            tabs.getChildAt(i).performClick();
            Screens.waitUntil(() -> true);
            assertEquals(fragments[i], shown(main).getClass());
        }
        // Child 1 of the fifth tab is the red dot next to its title.
        assertEquals(dot, ((ViewGroup) tabs.getChildAt(4)).getChildAt(1).getVisibility());
        assertEquals(notice, main.findViewById(R.id.ll_emergency_notice).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rl_default_login_img).getVisibility());
    }

    @Test
    public void backGoesBackInTheMarketElseOnceWarnsAndTwiceExits() throws Exception {
        Screens.loginAs(backend, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The address is set before the market tab is first shown, so the fragment loads it then,
        // as the next assertion checks.
        ConnUrls.BASE_SHARES_ALL_URL = "https://www.futures-accounts.example/market.html";
        WebView market = tab(main, 1).getView().findViewById(R.id.wv_shares);
        assertEquals(ConnUrls.BASE_SHARES_ALL_URL, shadowOf(market).getLastLoadedUrl());
        // With history in the WebView, back goes back there and is reported as handled.
        shadowOf(market).setCanGoBack(true);
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(market).getGoBackInvocations());
        shadowOf(market).setCanGoBack(false);
        // With no history, back on the market tab is not handled and shows no exit warning.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNotEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        tab(main, 0);
        // The first back on the home tab only shows the warning and keeps the activity open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        SecurityManager before = System.getSecurityManager();
        // The second back calls `System.exit`; this manager turns that call into a
        // SecurityException carrying the status, so the test JVM keeps running.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        String exit = null;
        try {
            main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        } catch (SecurityException e) {
            exit = e.getMessage();
        } finally {
            // Restores the manager even if no exit happened, so later tests are not affected.
            System.setSecurityManager(before);
        }
        assertEquals("exit 0", exit);
        // The activity is finished before the exit call, so it counts as finishing.
        assertTrue(main.isFinishing());
    }

    @Test
    public void guestOverlayActions() throws Exception {
        // A non-empty image address makes the overlay show for the guest token.
        CommNames.DEFAULT_LOGIN_IMG = backend.url() + "/pic/guest.png";
        CommNames.UNADDRESSH = "https://www.futures-accounts.example/guest.html";
        CommNames.UNRICHTEXT = "<p>guest</p>";
        // Actions 0 and 1 open AgentWebActivity with the web address or the rich text, and `Tyep`
        // is 1 - type (1 for 0, 0 for 1); actions 2 and 3 open login and clear the token, and only
        // 3 also hides the overlay.
        for (int type = 0; type <= 3; type++) {
            CommNames.UNTYPE = type;
            // A new MainActivity is built for each action, because actions 2 and 3 log the user
            // out.
            View overlay = guestMain().findViewById(R.id.rl_default_login_img);
            assertEquals(View.VISIBLE, overlay.getVisibility());
            overlay.findViewById(R.id.iv_default_login_img).performClick();
            Intent next = Screens.nextStarted();
            if (type < 2) {
                assertEquals(AgentWebActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(type == 0 ? CommNames.UNADDRESSH : CommNames.UNRICHTEXT, next.getStringExtra("Content"));
                assertEquals(1 - type, next.getIntExtra("Tyep", -1));
                assertEquals(GUEST_TOKEN, App.getLoginToken());
            } else {
                assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
                assertEquals("", App.getLoginToken());
                assertEquals(type == 3 ? View.GONE : View.VISIBLE, overlay.getVisibility());
            }
        }
        View overlay = guestMain().findViewById(R.id.rl_default_login_img);
        // The close button hides the overlay without starting anything.
        overlay.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
    }

    private MainActivity guestMain() throws Exception {
        Screens.loginAs(backend, "13800000001");
        // Overrides the token the login just stored, so MainActivity starts as a guest.
        App.setLoginToken(GUEST_TOKEN);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void changePasswordChecksTheOldOne() throws Exception {
        Screens.loginAs(backend, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tab 4 is the user's page, which holds the password entry.
        tab(main, 4).getView().findViewById(R.id.tv_modify_password).performClick();
        ModifyPasswordActivity modify = Screens.follow(ModifyPasswordActivity.class);
        // The form's views may not exist at once, so the test waits for the button.
        Screens.waitUntil(() -> modify.findViewById(R.id.btn_confirm) != null);
        View confirm = modify.findViewById(R.id.btn_confirm);
        fill(modify, "123456", "abcdef", "abcdeg");
        confirm.performClick();
        // A mismatch is caught on the screen itself: the toast is there right after the click,
        // with no wait for an answer.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        fill(modify, "000000", "abcdef", "abcdef");
        // The earlier click started the 1 s throttle, so this click has to come later to count.
        clickAgain(confirm);
        Screens.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong old password leaves the stored password unchanged and the screen open.
        assertEquals("123456", backend.find("users", "phone", "13800000001").get("password").getAsString());
        assertFalse(modify.isFinishing());
        fill(modify, "123456", "abcdef", "abcdef");
        clickAgain(confirm);
        Screens.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // With the right old password the Backend stores the new one and the screen closes.
        assertEquals("abcdef", backend.find("users", "phone", "13800000001").get("password").getAsString());
        assertTrue(modify.isFinishing());
    }

    @Test
    public void logOutReturnsToLoginAndClearsTheToken() throws Exception {
        Screens.loginAs(backend, "13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tab(main, 4).getView().findViewById(R.id.tv_login_out).performClick();
        Intent next = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The clear-task flag makes login the only screen left.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("", App.getLoginToken());
        assertEquals("", App.getLoginUser());
    }

    @Test
    public void onResumeReturnsToLoginOrJumpsToTabThree() throws Exception {
        Screens.loginAs(backend, "13800000001");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A set download flag makes the next resume switch to tab three and reset the flag to 0.
        CommNames.IS_OPEN_DOWNLOAD = 1;
        controller.pause().resume();
        Screens.waitUntil(() -> true);
        assertEquals(DownLoadFragment.class, shown(controller.get()).getClass());
        assertEquals(0, CommNames.IS_OPEN_DOWNLOAD);
        CommNames.backHome = 0;
        // With `backHome` 0, resuming sends the user to login, finishes MainActivity and clears
        // the token.
        controller.pause().resume();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(controller.get().isFinishing());
        assertEquals("", App.getLoginToken());
    }

    @Test
    public void toastReceiverBroadcastLogsOut() throws Exception {
        Screens.loginAs(backend, "13800000001");
        // The explicit component delivers the broadcast straight to ToastReceiver; the empty
        // action and text show it logs out whatever it is sent.
        Intent intent = new Intent("").putExtra("text", "")
                .setComponent(new ComponentName(RuntimeEnvironment.getApplication(), ToastReceiver.class));
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertEquals("", App.getLoginToken());
    }

    @Test
    public void openAccountButtonOpensTheServiceScreen() throws Exception {
        Screens.loginAs(backend, "13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = tab(main, 3).getView();
        View open = page.findViewById(R.id.btn_open);
        for (String flag : new String[]{"5", "4"}) {
            // The property picks the service: "5" starts CfmmcMainActivity and "4" starts
            // SjkhMainActivity.
            System.setProperty("cfmmc.flag", flag);
            // Each pass clicks again, so each click must come after the 1 s throttle.
            clickAgain(open);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.bt_information).performClick();
            Intent next = Screens.nextStarted();
            assertEquals((flag.equals("5") ? CfmmcMainActivity.class : SjkhMainActivity.class).getName(), next.getComponent().getClassName());
            assertEquals("0101", next.getStringExtra("brokerId"));
            assertEquals("8888", next.getStringExtra("channel"));
            // Choosing the button in the dialog also closes it.
            assertFalse(dialog.isShowing());
        }
        // no opening address: the failure is shown and the service's callback thread ends
        CommNames.QBBH = "";
        // With an empty QBBH the service cannot get an opening address.
        clickAgain(open);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_information).performClick();
        // Besides the failure toast, the wait requires that no thread still runs code of
        // OpenAccountFragment or its inner classes, so the test only goes on once the callback
        // thread has ended.
        Screens.waitUntil(() -> "获取访问地址失败".equals(ShadowToast.getTextOfLatestToast()) && Thread.getAllStackTraces().values().stream()
                .noneMatch(stack -> java.util.Arrays.stream(stack).anyMatch(f -> f.getClassName().startsWith(OpenAccountFragment.class.getName()))));
        // The download link is the first edition record's `anxia` field, which arrives with a
        // Backend answer.
        assertEquals(edition("anxia"), clickUntilStarted(page.findViewById(R.id.ll_download_app)).getDataString());
    }

    @Test
    public void downloadButtonsOpenTheLinks() throws Exception {
        Screens.loginAs(backend, "13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View page = tab(main, 3).getView();
        assertEquals(edition("anxia"), clickUntilStarted(page.findViewById(R.id.bt_android_down)).getDataString());
        assertEquals(edition("iosxia"), clickUntilStarted(page.findViewById(R.id.bt_ios_down)).getDataString());
        // The process link opens AgentWebActivity with the process address from the loaded user
        // info.
        Intent process = clickUntilStarted(page.findViewById(R.id.tv_look_process));
        assertEquals(AgentWebActivity.class.getName(), process.getComponent().getClassName());
        assertEquals(CommNames.getUserInfoBase().getJson().get(0).getBaseinfo().getSpecificprocess(), process.getStringExtra("Content"));
    }

    private String edition(String field) {
        // Reads a field of the first record in the Backend's `editions` array, the data the
        // download buttons link to.
        return backend.store().getAsJsonArray("editions").get(0).getAsJsonObject().get(field).getAsString();
    }

    private static Fragment shown(MainActivity main) {
        // Tabs are switched by hiding and showing fragments, so the first fragment not hidden is
        // the one on screen.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    private static Fragment tab(MainActivity main, int i) {
        ((ViewGroup) main.findViewById(R.id.tl_main)).getChildAt(i).performClick();
        Screens.waitUntil(() -> true);
        return shown(main);
    }

    private static void fill(android.app.Activity a, String old, String password, String again) {
        ((EditText) a.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) a.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) a.findViewById(R.id.et_new_password_two)).setText(again);
    }

    /** Clicks after the 1 s click throttle of the code has passed. */
    private static void clickAgain(View v) throws InterruptedException {
        // 1100 ms is just over the 1 s throttle, so this click is not ignored.
        Thread.sleep(1100);
        v.performClick();
    }

    /** Clicks until the view starts an activity (its link arrives with the stand-in's answer). */
    private static Intent clickUntilStarted(View v) throws InterruptedException {
        // Waits out the throttle before the first click.
        Thread.sleep(1100);
        Intent[] next = new Intent[1];
        // Every poll clicks again, because a click made before the link has arrived starts
        // nothing; the array holds the Intent, since a lambda cannot assign a local variable.
        Screens.waitUntil(() -> {
            v.performClick();
            return (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        return next[0];
    }
}
