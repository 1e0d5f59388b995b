/*
 * Checks AgentWebActivity's JavaScript bridge object, named "android", by calling its methods
 * through reflection the way page scripts would, and follows the screens and dialogs those calls
 * open. live() opens the live-room page with the logged-in token. webView finds the WebView inside
 * the activity's container, and js or fromPage invoke bridge methods on it, from the test thread
 * or from a separate thread like the page's own. The link filter is tested by passing made-up
 * requests to the WebView's client and checking which URLs it takes over and which it records in
 * the backend's advertises table. setUp clears the static CommNames fields the bridge reads,
 * because they would otherwise carry over from earlier tests.
 */
package com.dorletor.futurescloudaccounts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorletor.futurescloudaccounts.ui.activity.AgentWebActivity;
import com.dorletor.futurescloudaccounts.ui.activity.EarlyDriveActivity;
import com.dorletor.futurescloudaccounts.ui.activity.NoticeActivity;
import com.dorletor.futurescloudaccounts.ui.activity.PaymentActivity;
import com.dorletor.futurescloudaccounts.ui.activity.SplashActivity;
import com.dorletor.ui.view.viewpager.photoviewpager.ViewPagerActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AgentWebActivity's page bridge "android", its link filter, and the screens the bridge opens. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /**
     * Live-room address; live() adds the logged-in token and "&room=1" to it.
     */
    private static final String LIVE = "https://live.example:6009/broadcastlive/Normal/indexhomepage?token=";
    /**
     * Page loaded in the URL-mode test, where Tyep is 1.
     */
    private static final String PAGE = "https://www.futures-accounts.example/optiontreasure/activity/open.html";
    private Backend b;

    @Before
    public void setUp() {
        b = Backend.start();
        // The room and admin IDs are read from these statics when gifts are sent, so each test
        // starts with them empty and sets them only where needed.
        CommNames.roomid = "";
        CommNames.anyid = "";
        CommNames.Actionshield = "";
        CommNames.setUserInfoBase(null);
    }

    @After
    public void tearDown() {
        b.stop();
    }

    @Test
    public void giftGivingTakesPointsAndFailsWithTooFew() throws Exception {
        Screens.loginAs(b, "13800000002");
        // Takes the backend's room with foolsign "1" and copies its ID and admin ID into the
        // statics used for gifts.
        JsonObject room = b.find("rooms", "foolsign", "1");
        CommNames.roomid = room.get("id").getAsString();
        CommNames.anyid = room.get("adminid").getAsString();
        AgentWebActivity web = live();
        give(web, "咖啡");
        JsonObject user = b.find("users", "phone", "13800000002");
        // Polls the same user row object until the backend has taken the gift's points and left
        // 10.
        Screens.waitUntil(() -> user.get("points").getAsInt() == 10);
        give(web, "金牛");
        // The second gift costs more than the 10 points left, so the expected toast appears and
        // the balance does not change.
        Screens.waitUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, user.get("points").getAsInt());
    }

    @Test
    public void noticeListOpensPagesAndOpensANotice() throws Exception {
        Screens.loginAs(b, "13800000001");
        // Adds 22 rows to the notices table, so the list needs a second page to show everything.
        addRows("notices", "title", 22);
        AgentWebActivity web = live();
        js(web, "getNotice");
        NoticeActivity notices = Screens.follow(NoticeActivity.class);
        // The web screen closes itself once it has opened the notice list.
        assertTrue(web.isFinishing());
        ListView list = notices.findViewById(R.id.lv_list);
        // The first page holds 20 rows; scrolling to the end loads the rest, bringing the list to
        // 25.
        assertEquals(20, list.getAdapter().getCount());
        TextView time = row(list, 0).findViewById(R.id.tv_addtime);
        assertEquals(b.table("notices").get(0).getAsJsonObject().get("addtime").getAsString(), time.getText().toString());
        scrollToEnd(list);
        Screens.waitUntil(() -> list.getAdapter().getCount() == 25);
        list.performItemClick(row(list, 0), 0, 0);
        Intent next = Screens.nextStarted();
        // Opening a notice passes Tyep 0 and the notice's HTML content.
        assertEquals(0, next.getIntExtra("Tyep", -1));
        assertEquals(b.table("notices").get(0).getAsJsonObject().get("content").getAsString(), next.getStringExtra("Content"));
    }

    @Test
    public void morningReportOpensPagesAndOpensAReport() throws Exception {
        Screens.loginAs(b, "13800000001");
        // With 20 rows added, the second page brings the list to 24, and a further scroll to the
        // end only shows the no-more toast.
        addRows("earlydrive", "title", 20);
        AgentWebActivity web = live();
        js(web, "inquireMorningShift");
        EarlyDriveActivity drive = Screens.follow(EarlyDriveActivity.class);
        assertTrue(web.isFinishing());
        ListView list = drive.findViewById(R.id.lv_list);
        assertEquals(20, list.getAdapter().getCount());
        scrollToEnd(list);
        Screens.waitUntil(() -> list.getAdapter().getCount() == 24);
        scrollToEnd(list);
        Screens.waitUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        list.performItemClick(row(list, 0), 0, 0);
        Intent next = Screens.nextStarted();
        // A morning report opens with Tyep 1 and the row's pdf address in the Content extra.
        assertEquals(1, next.getIntExtra("Tyep", -1));
        assertEquals(b.table("earlydrive").get(0).getAsJsonObject().get("pdf").getAsString(), next.getStringExtra("Content"));
    }

    @Test
    public void paymentAnswersUnpaid() throws Exception {
        Screens.loginAs(b, "13800000001");
        AgentWebActivity web = live();
        js(web, "payIntegral");
        PaymentActivity pay = Screens.follow(PaymentActivity.class);
        assertTrue(web.isFinishing());
        pay.findViewById(R.id.bt_pay).performClick();
        // The pay button's toast comes up synchronously, so it is checked without waiting.
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkFilterLetsListedHostsThroughAndRecordsOthers() throws Exception {
        Screens.loginAs(b, "13800000001");
        AgentWebActivity web = live();
        // The filter reads its host list from CommNames.Actionshield; here it is given the list
        // from the backend's splash answer.
        CommNames.Actionshield = b.store().getAsJsonObject("splash").get("actionshield").getAsString();
        // false means the WebView loads the link itself; true means the activity takes it over and
        // records it in advertises.
        assertFalse(follows(web, "https://www.futures-accounts.example/gyqh/a.html"));
        assertTrue(follows(web, "https://ads.elsewhere.example/x"));
        // a listed host's name in another host's path or query is not that host
        assertTrue(follows(web, "https://ads.elsewhere.example/futures-accounts.example?r=service-one.example"));
        CommNames.Actionshield = "";
        // With the list empty, the results change, with one host let through and the other taken
        // over; the cases here pin down both.
        assertFalse(follows(web, "https://partner-two.example/b"));
        assertTrue(follows(web, "https://www.futures-accounts.example/c"));
        assertTrue(follows(web, "https://ads.elsewhere.example/y?from=service-one.example"));
        JsonArray records = b.table("advertises");
        // Recording happens asynchronously, so the test waits for all four rows; it compares them
        // as a set because they may arrive in any order.
        Screens.waitUntil(() -> records.size() == 4);
        java.util.Set<String> recorded = new java.util.HashSet<>();
        for (int i = 0; i < 4; i++) {
            // Every record carries user 10001, the account logged in at the start of this test.
            assertEquals("10001", records.get(i).getAsJsonObject().get("userid").getAsString());
            recorded.add(records.get(i).getAsJsonObject().get("content").getAsString());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("https://ads.elsewhere.example/x",
                "https://ads.elsewhere.example/futures-accounts.example?r=service-one.example",
                "https://www.futures-accounts.example/c", "https://ads.elsewhere.example/y?from=service-one.example")), recorded);
    }

    @Test
    public void bridgeCallsFromThePageThreadShowTheirDialogs() throws Exception {
        Screens.loginAs(b, "13800000002");
        AgentWebActivity web = live();
        // Bridge methods called from a thread other than the main one still have to show their
        // dialogs; fromPage runs pending main-looper tasks before these checks.
        fromPage(web, "openAccount");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_information));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        fromPage(web, "toTransaction", "https://www.futures-accounts.example/trade");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        fromPage(web, "downloadWenHua", "https://www.futures-accounts.example/wenhua.apk");
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download.isShowing());
        // The download call shows a plain Dialog, unlike the other two calls, which show
        // AlertDialogs.
        assertFalse(download instanceof AlertDialog);
    }

    @Test
    public void urlAndHtmlModesTitleBackAndPhotoViewer() throws Exception {
        // URL mode: Tyep 1 with a title and the title bar made visible.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentWebActivity.class)
                .putExtra("Tyep", 1).putExtra("TitleVisibility", 1).putExtra("Title", "开户送积分活动").putExtra("Content", PAGE);
        AgentWebActivity web = Robolectric.buildActivity(AgentWebActivity.class, intent).setup().get();
        assertEquals("开户送积分活动", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(PAGE, shadowOf(webView(web)).getLastLoadedUrl());
        // Two history entries let the WebView go back, so the back key should go back one page
        // rather than close the activity.
        shadowOf(webView(web)).pushEntryToHistory(PAGE);
        shadowOf(webView(web)).pushEntryToHistory("https://www.futures-accounts.example/next.html");
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(web.isFinishing());
        assertEquals(1, shadowOf(webView(web)).getGoBackInvocations());

        // HTML mode with an empty title: the title bar still shows, and the app name stands in for
        // the title.
        intent = new Intent(RuntimeEnvironment.getApplication(), AgentWebActivity.class).putExtra("Title", "").putExtra("Tyep", 0)
                .putExtra("Content", "<p><img src=\"https://a.example/1.png\"><img src=\"https://a.example/2.png\"></p>");
        AgentWebActivity html = Robolectric.buildActivity(AgentWebActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, html.findViewById(R.id.ll_title).getVisibility());
        assertEquals(html.getString(R.string.app_name), ((TextView) html.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(shadowOf(webView(html)).getLastLoadDataWithBaseURL().data.contains("1.png"));
        // The bridge gets a comma-separated list of image addresses and the tapped one; the viewer
        // receives the list of 2 and page index 1, the position of 2.png in that list.
        js(html, "startPhotoActivity", "https://a.example/1.png,https://a.example/2.png", "https://a.example/2.png");
        Intent photos = Screens.nextStarted();
        assertEquals(ViewPagerActivity.class.getName(), photos.getComponent().getClassName());
        assertEquals(2, photos.getStringArrayListExtra("").size());
        assertEquals(1, photos.getIntExtra("pho_page_num", -1));
    }

    @Test
    public void emptyContentFinishes() {
        // Without a Content extra, the activity closes as soon as it is set up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentWebActivity.class).putExtra("Tyep", 1);
        AgentWebActivity web = Robolectric.buildActivity(AgentWebActivity.class, intent).setup().get();
        assertTrue(web.isFinishing());
    }

    @Test
    public void setTokenStoresTokenAndUser() throws Exception {
        AgentWebActivity web = live();
        js(web, "setToken", "tk-13800000002");
        assertEquals("tk-13800000002", App.getLoginToken());
        // The token is stored at once, but the user record arrives later through the user-info
        // call.
        Screens.waitUntil(() -> CommNames.getUserInfoBase() != null);
        assertTrue(App.getLoginUser().contains("10002"));
        assertEquals("10002", js(web, "getUserId"));
    }

    @Test
    public void shareCopyLinkPutsTheLinkOnTheClipboard() throws Exception {
        AgentWebActivity web = live();
        String link = "https://www.futures-accounts.example/luck?id=7";
        // The image address is written with backslashes, and the dialog's last list item is taken
        // to be the copy-link action.
        js(web, "showShare", "抽奖", "来抽奖", "https:\\\\a.example\\p.png", link);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(dialog.getListView().getCount() - 1);
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getText().toString());
    }

    @Test
    public void privacyLinkOpensThePrivacyPage() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The privacy dialog that the splash shows on first open; its first clickable span must
        // cover the policy title and open that page.
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_1);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan[] spans = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertEquals("《隐私政策》", spanned.subSequence(spanned.getSpanStart(spans[0]), spanned.getSpanEnd(spans[0])).toString());
        spans[0].onClick(text);
        AgentWebActivity web = Screens.follow(AgentWebActivity.class);
        // The privacy page is loaded over http, not https.
        assertEquals("http://www.futures-accounts.example/gyqh/privacy.html", shadowOf(webView(web)).getLastLoadedUrl());
    }

    /** Opens a live room's page as LiveAllActivity does. */
    private static AgentWebActivity live() {
        // The Intent carries the live URL with the current token, the title bar made visible and
        // an indicator color taken from colorPrimary.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentWebActivity.class).putExtra("Tyep", 1)
                .putExtra("TitleVisibility", View.VISIBLE).putExtra("Content", LIVE + App.getLoginToken() + "&room=1")
                .putExtra("IndicatorColor", RuntimeEnvironment.getApplication().getResources().getColor(R.color.colorPrimary));
        return Robolectric.buildActivity(AgentWebActivity.class, intent).setup().get();
    }

    /** Calls a method of the page's "android" object as a page script would: only @JavascriptInterface methods. */
    private static Object js(Activity activity, String name, Object... args) throws Exception {
        Object bridge = shadowOf(webView(activity)).getJavascriptInterface("android");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                assertNotNull(name + " is not exposed to the page", m.getAnnotation(JavascriptInterface.class));
                return m.invoke(bridge, args);
            }
        }
        // Reached when no method of that name takes that many arguments.
        throw new AssertionError("no bridge method " + name);
    }

    /** Calls a bridge method from another thread, as the page's scripts do, and fails on what it throws. */
    private static void fromPage(Activity activity, String name, Object... args) throws Exception {
        // A one-element array lets the lambda hand back whatever it threw; join makes sure it has
        // been set before it is read.
        Throwable[] thrown = new Throwable[1];
        Thread page = new Thread(() -> {
            try {
                js(activity, name, args);
            } catch (Throwable e) {
                thrown[0] = e;
            }
        });
        page.start();
        page.join();
        if (thrown[0] != null) {
            // Failures from reflection arrive wrapped, and the wrapper is kept as the cause.
            throw new AssertionError(name + " failed on the page's thread", thrown[0]);
        }
        // Runs the main looper's pending tasks, so dialogs posted from the other thread are
        // showing before the caller checks them.
        Screens.waitUntil(() -> true);
    }

    private static WebView webView(Activity activity) {
        return find(activity.findViewById(R.id.ll_agent_web));
    }

    /**
     * Depth-first search that returns the first WebView under view, or null if there is none.
     */
    private static WebView find(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Opens the gift dialog through the bridge and waits for the grid and then for the named gift,
     * since both fill in asynchronously; then clicks that gift's cell.
     */
    private static void give(AgentWebActivity web, String giftName) throws Exception {
        js(web, "getGift");
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.gv_bar) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gv_bar);
        Screens.waitUntil(() -> Screens.findByText(grid, giftName) != null);
        View item = Screens.findByText(grid, giftName);
        int position = grid.getPositionForView(item);
        grid.performItemClick(row(grid, position), position, position);
    }

    /**
     * Maps an adapter position to its on-screen child by taking away the first visible position;
     * this gives null for rows that are not attached.
     */
    private static View row(android.widget.AbsListView list, int position) {
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /**
     * Selecting the last row, then running pending tasks, is what makes the list ask for its next
     * page.
     */
    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        Screens.waitUntil(() -> true);
    }

    /**
     * Builds a main-frame GET request with a user gesture and no headers, and returns the
     * activity's WebViewClient decision for it.
     */
    private static boolean follows(AgentWebActivity web, String url) {
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(url);
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return true;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        };
        return shadowOf(webView(web)).getWebViewClient().shouldOverrideUrlLoading(webView(web), request);
    }

    /**
     * Adds count copies of the table's last row, each with field ending in " 1" up to " count";
     * every copy comes from that original last row, so a title "T" gives "T 1" through "T 22", not
     * "T 1 2". The table must not be empty.
     */
    private void addRows(String table, String field, int count) {
        JsonArray rows = b.table(table);
        JsonObject last = rows.get(rows.size() - 1).getAsJsonObject();
        for (int i = 1; i <= count; i++) {
            JsonObject row = last.deepCopy();
            row.addProperty(field, last.get(field).getAsString() + " " + i);
            rows.add(row);
        }
    }
}
