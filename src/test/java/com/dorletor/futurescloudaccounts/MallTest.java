/*
 * Runs the points mall screens under Robolectric against a local Backend that is started fresh for
 * each test, with one fixed user logged in. Each test reaches a screen in one of two ways: through
 * the fifth tab of MainActivity and an entry in MineFragment (fromMine), or through the "android"
 * JavaScript bridge of an AgentWebActivity (web, then js). It then picks up the started activity
 * with Screens.follow. Assertions check both what the views show and what the Backend's tables
 * hold afterwards. Waits for network answers go through Screens.waitUntil, and through settle when
 * nothing on screen changes.
 */
package com.dorletor.futurescloudaccounts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorletor.futurescloudaccounts.bean.CommodityBean;
import com.dorletor.futurescloudaccounts.bean.ExchangePrizesBean;
import com.dorletor.futurescloudaccounts.ui.activity.AgentWebActivity;
import com.dorletor.futurescloudaccounts.ui.activity.CommodityDetailsActivity;
import com.dorletor.futurescloudaccounts.ui.activity.ExchangePrizesActivity;
import com.dorletor.futurescloudaccounts.ui.activity.IntegralDetailActivity;
import com.dorletor.futurescloudaccounts.ui.activity.IntegralMallActivity;
import com.dorletor.futurescloudaccounts.ui.activity.WinningRecordActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.MainActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main.MineFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Points mall, sign-in, points details, goods details, redeemed gifts and prize records. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {

    /**
     * The server for this test class. setUp creates a new one for every test and tearDown stops
     * it, so table edits made by one test never carry into the next.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = Backend.start();
        // The CommNames fields are static and are read by app code, so they are set on every run
        // rather than left as an earlier test set them.
        CommNames.backRefresh = 0;
        CommNames.backHome = 1;
        // Logging in needs the backend that was just started, so it must come after Backend.start.
        Screens.loginAs(b, "13800000001");
    }

    @After
    public void tearDown() {
        b.stop();
    }

    @Test
    public void mallFromMineShowsPointsAndGoods() {
        IntegralMallActivity mall = (IntegralMallActivity) fromMine(R.id.tv_integral_mall, IntegralMallActivity.class);
        // The seeded balance of the logged-in user; the sign-in test builds on this figure.
        assertEquals("520", text(mall, R.id.tv_integral));
        GridView goods = mall.findViewById(R.id.gv_goods);
        // The grid's adapter count equals the number of seeded goods, so every row of the
        // commodities table reached the screen.
        assertEquals(4, goods.getAdapter().getCount());
        assertTrue(Screens.findByText(goods, "定制保温杯") != null);
        // A second text search checks that a numeric field of the goods is rendered, not only
        // their names.
        assertTrue(Screens.findByText(goods, "35") != null);
    }

    @Test
    public void mallOpensWithAnEmptyPointsAnswer() {
        // Replaces the answer for the points info endpoint with an empty JSON array, so the screen
        // must cope with having no points row.
        b.route("integralmall/baseinfointegral", true, r -> Backend.ok(new JsonArray()));
        IntegralMallActivity mall = (IntegralMallActivity) fromMine(R.id.tv_integral_mall, IntegralMallActivity.class);
        assertEquals(4, ((GridView) mall.findViewById(R.id.gv_goods)).getAdapter().getCount());
        // Clicking sign-in and the strategy icon with no points data must neither crash nor close
        // the screen, which isFinishing then confirms.
        mall.findViewById(R.id.bt_sign).performClick();
        mall.findViewById(R.id.iv_integral_strategy).performClick();
        assertFalse(mall.isFinishing());
    }

    @Test
    public void signInAddsPointsOnceNotTwice() throws Exception {
        AgentWebActivity web = web();
        // The bridge method opens the mall, and the web page finishes itself as it does so.
        js(web, "getIntegral");
        IntegralMallActivity mall = Screens.follow(IntegralMallActivity.class);
        assertTrue(web.isFinishing());
        Button sign = mall.findViewById(R.id.bt_sign);
        // The button shows the amount one sign-in adds: 520 + 10 gives the 530 waited for below.
        assertEquals("10", sign.getText().toString());
        sign.performClick();
        Screens.waitUntil(() -> "530".equals(text(mall, R.id.tv_integral)));
        // A one-element array, because the lambda can only capture an effectively final variable
        // but still needs to count calls.
        int[] again = new int[1];
        // From here every sign-in request is counted and answered with a failure, so a second
        // request would show up as again[0] > 0.
        b.route("integralmall/signdao", true, r -> {
            again[0]++;
            throw new Backend.Fail("今天已经签到过了");
        });
        // Pauses just over a second so that the next click is a separate tap rather than part of a
        // double tap.
        Thread.sleep(1100);
        sign.performClick();
        // A refused click changes nothing on screen, so there is no condition to wait for; settle
        // just gives any request time to arrive.
        settle();
        assertEquals(0, again[0]);
        JsonObject user = b.find("users", "phone", "13800000001");
        assertEquals(530, user.get("points").getAsInt());
        assertEquals(6, b.table("integrallog").size());
        // Log rows are read newest first, so index 0 is the row the sign-in just wrote.
        assertEquals("每日签到", b.table("integrallog").get(0).getAsJsonObject().get("name").getAsString());

        IntegralMallActivity reopened = (IntegralMallActivity) fromMine(R.id.tv_integral_mall, IntegralMallActivity.class);
        assertEquals("530", text(reopened, R.id.tv_integral));
        // A freshly opened mall after today's sign-in shows no sign-in amount on the button.
        assertEquals("", text(reopened, R.id.bt_sign));
    }

    @Test
    public void pointsDetailsListAndLoadMore() throws Exception {
        JsonArray log = b.table("integrallog");
        for (int i = 1; i <= 14; i++) {
            // deepCopy keeps the renamed copies from changing the first row they were copied from.
            JsonObject row = log.get(0).getAsJsonObject().deepCopy();
            row.addProperty("name", "发表动态 " + i);
            log.add(row);
        }
        IntegralMallActivity mall = (IntegralMallActivity) fromMine(R.id.tv_integral_mall, IntegralMallActivity.class);
        mall.findViewById(R.id.tv_integral_detail).performClick();
        IntegralDetailActivity detail = Screens.follow(IntegralDetailActivity.class);
        ListView list = detail.findViewById(R.id.lv_list);
        // The original row plus the 14 copies makes 15 rows on the first page.
        assertEquals(15, list.getAdapter().getCount());
        // The first row shown is the seeded entry, not one of the appended copies.
        assertEquals("直播间赠送礼物", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("-20", ((TextView) row(list, 0).findViewById(R.id.tv_integral)).getText().toString());
        // Selecting the last row triggers load-more, which grows the list from 15 to 18 rows.
        list.setSelection(14);
        Screens.waitUntil(() -> list.getAdapter().getCount() == 18);
        list.setSelection(17);
        // Reaching the end a second time shows the toast, and the count stays at 18.
        Screens.waitUntil(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(18, list.getAdapter().getCount());
    }

    @Test
    public void goodsDetailsGetTheChosenGoodsButReadThemUnderTheBlankKey() throws Exception {
        // Drops the atlas field of goods 2 so the details screen gets goods that have a poster but
        // no picture set.
        b.find("commodities", "id", "2").remove("atlas");
        IntegralMallActivity mall = (IntegralMallActivity) fromMine(R.id.tv_integral_mall, IntegralMallActivity.class);
        GridView goods = mall.findViewById(R.id.gv_goods);
        // Position 1 is the second grid cell; row() maps it to the child view that is currently
        // laid out.
        goods.performItemClick(row(goods, 1), 1, 1);
        Intent intent = Screens.nextStarted();
        assertEquals(CommodityDetailsActivity.class.getName(), intent.getComponent().getClassName());
        // The chosen goods travel as a serialized CommodityBean.Json under a key named after the
        // target screen.
        assertEquals("定制保温杯", ((CommodityBean.Json) intent.getSerializableExtra("CommodityDetailsActivity")).getName());
        // CommodityDetailsActivity:75 reads its extra under the blank key "": the goods are null there (NPE at :76).
        Throwable fault = null;
        try {
            Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup();
        } catch (Throwable t) {
            fault = t;
        }
        // The exception may come back wrapped in others, so the loop walks getCause until it
        // reaches a NullPointerException or the chain ends.
        while (fault != null && !(fault instanceof NullPointerException)) {
            fault = fault.getCause();
        }
        assertTrue(fault instanceof NullPointerException);
        // Under the blank key, goods with a poster but no atlas show the default pictures.
        intent.putExtra("", intent.getSerializableExtra("CommodityDetailsActivity"));
        CommodityDetailsActivity details = Robolectric.buildActivity(CommodityDetailsActivity.class, intent).setup().get();
        assertEquals("定制保温杯", text(details, R.id.tv_name));
    }

    @Test
    public void redeemedGiftsAreSentButReadUnderTheBlankKey() {
        IntegralMallActivity mall = (IntegralMallActivity) fromMine(R.id.tv_integral_mall, IntegralMallActivity.class);
        mall.findViewById(R.id.iv_exchange_gift).performClick();
        Intent intent = Screens.nextStarted();
        // The redeemed gifts travel as an ExchangePrizesBean under a key named after the target
        // screen.
        ExchangePrizesBean gifts = (ExchangePrizesBean) intent.getSerializableExtra("ExchangePrizesActivity");
        // The seeded exchanges table holds one redeemed gift.
        assertEquals(1, gifts.getJson().size());
        assertEquals("期货入门课程", gifts.getJson().get(0).getName() + "");
        // ExchangePrizesActivity:64 reads the list under the blank key "": the screen shows its empty image.
        ExchangePrizesActivity screen = Robolectric.buildActivity(ExchangePrizesActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_none).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lv_list).getVisibility());
    }

    @Test
    public void prizeRecordsFromTheBridgeListAndShowATrackingNumber() throws Exception {
        AgentWebActivity web = web();
        // The prize records screen can also be opened from the web page's bridge, which finishes
        // the page.
        js(web, "getWinningRecord");
        WinningRecordActivity records = Screens.follow(WinningRecordActivity.class);
        assertTrue(web.isFinishing());
        ListView list = records.findViewById(R.id.lv_list);
        // One row per seeded prize.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("10元话费", ((TextView) row(list, 0).findViewById(R.id.tv_prize)).getText().toString());
        // The last row's prize has a tracking number, which its dialog shows in et_order.
        list.performItemClick(row(list, 3), 3, 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("SF1234567890", ((TextView) dialog.findViewById(R.id.et_order)).getText().toString());
    }

    @Test
    public void claimingPrizesWithAndWithoutAnAddress() {
        WinningRecordActivity records = (WinningRecordActivity) fromMine(R.id.tv_winning_record, WinningRecordActivity.class);
        ListView list = records.findViewById(R.id.lv_list);
        // b.find hands back the stored row objects, so reading them after the dialogs close shows
        // what the server wrote, with no new lookup.
        JsonObject virtual = b.find("prizes", "id", "1");
        JsonObject delivery = b.find("prizes", "id", "2");

        row(list, 0).findViewById(R.id.bt_look).performClick();
        Dialog phoneOnly = ShadowDialog.getLatestDialog();
        // Submitting with the phone box empty must leave the prize unclaimed, with state still 0.
        phoneOnly.findViewById(R.id.bt_information).performClick();
        settle();
        assertEquals(0, virtual.get("state").getAsInt());
        ((EditText) phoneOnly.findViewById(R.id.et_phone)).setText("13900000009");
        phoneOnly.findViewById(R.id.bt_information).performClick();
        // The dialog closes only after a successful claim, so waiting for that also waits for the
        // server's write.
        Screens.waitUntil(() -> !phoneOnly.isShowing());
        assertEquals(1, virtual.get("state").getAsInt());
        assertEquals("13900000009", virtual.get("phone").getAsString());

        // Prize 2 needs a delivery address, so its dialog has name, phone and address boxes.
        row(list, 1).findViewById(R.id.bt_look).performClick();
        Dialog address = ShadowDialog.getLatestDialog();
        ((EditText) address.findViewById(R.id.et_name)).setText("张三");
        ((EditText) address.findViewById(R.id.et_phone)).setText("13900000008");
        address.findViewById(R.id.bt_information).performClick();
        // With the address missing, the claim is refused and state stays 0.
        settle();
        assertEquals(0, delivery.get("state").getAsInt());
        ((EditText) address.findViewById(R.id.et_address)).setText("上海市浦东新区世纪大道100号");
        address.findViewById(R.id.bt_information).performClick();
        Screens.waitUntil(() -> !address.isShowing());
        assertEquals(1, delivery.get("state").getAsInt());
        assertEquals("张三", delivery.get("receiver").getAsString());
        assertEquals("上海市浦东新区世纪大道100号", delivery.get("home").getAsString());
        assertFalse(records.isFinishing());
    }

    @Test
    public void failedLoadMoreEndsLoadingAndKeepsThePage() {
        // Sixteen copies of the first row are added to each table, giving 17 rows: more than one
        // page in both lists.
        for (String table : new String[]{"exchanges", "prizes"}) {
            for (int i = 0; i < 16; i++) {
                b.table(table).add(b.table(table).get(0).deepCopy());
            }
        }
        IntegralMallActivity mall = (IntegralMallActivity) fromMine(R.id.tv_integral_mall, IntegralMallActivity.class);
        mall.findViewById(R.id.iv_exchange_gift).performClick();
        Intent intent = Screens.nextStarted();
        // Places the gifts under the blank key as well, so the screen shows the list instead of
        // its empty image.
        intent.putExtra("", intent.getSerializableExtra("ExchangePrizesActivity"));
        ListView gifts = Robolectric.buildActivity(ExchangePrizesActivity.class, intent).setup().get().findViewById(R.id.lv_list);
        // Toasts are counted from here, because earlier screens may already have shown some.
        int toasts = ShadowToast.shownToastCount();
        // Its next-page address is blank, so each load-more fails; a second one is still made.
        gifts.setSelection(14);
        // The first load-more fails and shows one toast.
        Screens.waitUntil(() -> ShadowToast.shownToastCount() == toasts + 1);
        // Leaving the end and coming back starts a second load-more, which also fails, so the
        // count reaches toasts + 2.
        backToEnd(gifts);
        Screens.waitUntil(() -> ShadowToast.shownToastCount() == toasts + 2);

        WinningRecordActivity records = (WinningRecordActivity) fromMine(R.id.tv_winning_record, WinningRecordActivity.class);
        ListView list = records.findViewById(R.id.lv_list);
        // Screens.offline runs the first scroll while the server cannot be reached, so that page
        // load fails; the next scroll back to the end must still load more, bringing the list to
        // 20.
        Screens.offline(() -> list.setSelection(14));
        backToEnd(list);
        Screens.waitUntil(() -> list.getAdapter().getCount() == 20);
    }

    /** Scrolls the list to its top and back to its last row. */
    private static void backToEnd(ListView list) {
        // Two separate scroll positions with a pass of pending work between them, so the list sees
        // a fresh arrival at its last row.
        list.setSelection(0);
        // An always-true condition is used only to let queued work run once before the next
        // scroll.
        Screens.waitUntil(() -> true);
        list.setSelection(list.getAdapter().getCount() - 1);
        Screens.waitUntil(() -> true);
    }

    /** Opens MainActivity's "我的" tab and clicks one of its entries; returns the screen that entry opens. */
    private static Activity fromMine(int entry, Class<? extends Activity> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tl_main)).getChildAt(4).performClick();
        Screens.waitUntil(() -> true);
        // The tab's content is a MineFragment found among the attached fragments; its view holds
        // the entry that gets clicked.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                f.getView().findViewById(entry).performClick();
            }
        }
        // Screens.follow turns the intent the click started into the screen that was asked for.
        return Screens.follow(screen);
    }

    /** A web page as the app opens one (URL mode, so the page bridge "android" is there). */
    private static AgentWebActivity web() {
        // The extra keys, including "Tyep", are used exactly as the screen reads them; the value 1
        // picks URL mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AgentWebActivity.class).putExtra("Tyep", 1)
                .putExtra("TitleVisibility", View.VISIBLE).putExtra("Content", "https://www.futures-accounts.example/activity/luck.html");
        return Robolectric.buildActivity(AgentWebActivity.class, intent).setup().get();
    }

    private static void js(Activity activity, String name) throws Exception {
        // The WebView is nested somewhere under ll_agent_web, so it is found by a tree search.
        WebView webView = find(activity.findViewById(R.id.ll_agent_web));
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        // Bridge methods are called by name with no arguments, just as the page calls them.
        Method m = bridge.getClass().getMethod(name);
        // Checks the annotation so the test fails if the method could not actually be reached from
        // the page's JavaScript.
        assertTrue(m.isAnnotationPresent(android.webkit.JavascriptInterface.class));
        m.invoke(bridge);
    }

    /**
     * Depth-first search that returns the first WebView under view, or null when there is none.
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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View row(AbsListView list, int position) {
        // Positions are adapter positions, but getChildAt counts only laid-out rows; subtracting
        // the first visible position lines them up. A row that is not on screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Lets a request that changes nothing on screen come back (about 1 s). */
    private static void settle() {
        // Waits one second of wall time, since no view change marks the end of such a request.
        long end = System.currentTimeMillis() + 1000;
        Screens.waitUntil(() -> System.currentTimeMillis() > end);
    }
}
