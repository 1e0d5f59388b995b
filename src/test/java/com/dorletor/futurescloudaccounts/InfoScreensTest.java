/*
 * Tests the information screens reached from the home tab against a Backend started fresh for each
 * test and logged in as a fixed phone number. Some tests edit Backend tables before opening a
 * screen, to shape what the lists receive. Tests check rows through the adapters and item clicks
 * through the intents they start. They check paging by scrolling to the end. Load-more failures
 * are forced by pointing a system property at a port that refuses connections, then restoring it.
 * A failed page must add no rows, and the next attempt must still bring exactly the missing ones.
 */
package com.dorletor.futurescloudaccounts;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dorletor.futurescloudaccounts.ui.activity.AgentWebActivity;
import com.dorletor.futurescloudaccounts.ui.activity.AlertsActivity;
import com.dorletor.futurescloudaccounts.ui.activity.FindActivity;
import com.dorletor.futurescloudaccounts.ui.activity.MessageActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.MainActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.QuestionActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Messages, alerts, questions and the find board, opened from the home tab's entries. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * A new Backend for each test, so table edits in one test never reach another; tearDown stops
     * it.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = Backend.start();
        // A static shared by every test in the process, reset here before each login so all tests
        // start from the same value.
        CommNames.IS_OPEN_DOWNLOAD = 0;
        Screens.loginAs(b, "13800000001");
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /** MainActivity on its home tab; clicks the entry and launches the screen it starts. */
    private <T extends Activity> T openFromHome(int entry, Class<T> cls) {
        // Built with no intent, so MainActivity opens on its default tab, which must hold the
        // entry views passed in.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(entry).performClick();
        return Screens.follow(cls);
    }

    private static String text(ListView list, int position, int id) {
        // Asks the adapter for a newly inflated row at the position, so rows can be read even when
        // they are scrolled out of view.
        View row = list.getAdapter().getView(position, null, list);
        return String.valueOf(((TextView) row.findViewById(id)).getText());
    }

    /** Scrolls the list to its last row and waits until it holds the expected count. */
    private static void loadMore(ListView list, int expected) {
        // Selecting the last row is what starts paging. The wait ends only at exactly the expected
        // total, so a duplicated or missing page never satisfies it.
        list.setSelection(list.getAdapter().getCount() - 1);
        Screens.waitUntil(() -> list.getAdapter().getCount() == expected);
    }

    /** Scrolls to the last row while the given property points at a closed port, waits for the failure, scrolls back. */
    private static void loadMoreFails(ListView list, String property, String dead) {
        // The live value is saved so the next request goes back to the working address. Toasts are
        // counted first so that only a new one ends the wait early.
        String live = System.getProperty(property);
        int toasts = ShadowToast.shownToastCount();
        long start = System.currentTimeMillis();
        System.setProperty(property, dead);
        list.setSelection(list.getAdapter().getCount() - 1);
        // Retrofit (alerts) answers off the main thread, where no toast can be seen here: a second is ample for it
        Screens.waitUntil(() -> ShadowToast.shownToastCount() > toasts || System.currentTimeMillis() > start + 1000);
        System.setProperty(property, live);
        // Returning to the top means the next loadMore scrolls to the end again from a fresh
        // position.
        list.setSelection(0);
        Screens.waitUntil(() -> list.getFirstVisiblePosition() == 0);
    }

    private static String extra(Intent intent, String name) {
        return intent.getStringExtra(name);
    }

    @Test
    public void messagesListAndLoadMore() {
        // The first row's createtime is replaced with text that is not a server time, and the list
        // must show it as it is. Row 1 shows the usual yyyy-MM-dd HH:mm form.
        JsonObject first = b.table("messages").get(0).getAsJsonObject();
        first.addProperty("createtime", "刚刚");
        MessageActivity activity = openFromHome(R.id.tv_message, MessageActivity.class);
        ListView list = activity.findViewById(R.id.lv_list);
        // The first page holds 10 rows. The failed load adds none and the retry brings 11, so the
        // table has exactly one message beyond the first page.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("系统维护通知", text(list, 0, R.id.tv_title));
        assertEquals("刚刚", text(list, 0, R.id.tv_createtime));
        assertEquals("2024-05-20 08:30", text(list, 1, R.id.tv_createtime));
        loadMoreFails(list, "futures.backend", "http://127.0.0.1:1");
        loadMore(list, 11);
        assertEquals("手续费计算器上线", text(list, 10, R.id.tv_title));
    }

    @Test
    public void messageOpensItsPageOrRichText() {
        MessageActivity activity = openFromHome(R.id.tv_message, MessageActivity.class);
        ListView list = activity.findViewById(R.id.lv_list);
        JsonObject page = b.find("messages", "id", "3");
        // Position 2 is message id 3, whose h5address opens in URL mode (Tyep 1). Position 0
        // carries rich text, opens in mode 0 and shows its title on the web screen.
        list.performItemClick(null, 2, 2);
        Intent intent = Screens.nextStarted();
        assertEquals(1, intent.getIntExtra("Tyep", -1));
        assertEquals(page.get("h5address").getAsString(), extra(intent, "Content"));
        list.performItemClick(null, 0, 0);
        AgentWebActivity web = Screens.follow(AgentWebActivity.class);
        assertEquals(0, web.getIntent().getIntExtra("Tyep", -1));
        assertEquals(b.find("messages", "id", "1").get("richtext").getAsString(), extra(web.getIntent(), "Content"));
        assertEquals("系统维护通知", String.valueOf(((TextView) web.findViewById(R.id.tv_title)).getText()));
    }

    @Test
    public void emptyMessageListShowsTheEmptyPicture() {
        // Emptying the table before the screen opens gives an empty first page, which must hide
        // the list and show iv_none.
        JsonArray messages = b.table("messages");
        while (messages.size() > 0) {
            messages.remove(0);
        }
        MessageActivity activity = openFromHome(R.id.tv_message, MessageActivity.class);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_none).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lv_list).getVisibility());
    }

    @Test
    public void alertsListAndNextPages() {
        AlertsActivity activity = openFromHome(R.id.tv_alerts, AlertsActivity.class);
        ListView list = activity.findViewById(R.id.lv_list_news);
        // Alerts arrive asynchronously, so the count is waited for rather than read at once.
        Screens.waitUntil(() -> list.getAdapter().getCount() == 10);
        JsonObject first = b.table("alerts").get(0).getAsJsonObject();
        assertEquals(first.get("content").getAsString(), text(list, 0, R.id.tv_content));
        assertEquals(first.get("origin").getAsString(), text(list, 0, R.id.tv_reprint));
        // Alerts are broken through http.proxyPort, unlike messages and the find board, which use
        // futures.backend.
        loadMoreFails(list, "http.proxyPort", "1");
        // Pages hold 10, so the counts run 10, 20 and then 25. The table holds 25 alerts, the last
        // page is short and index 24 is the final row.
        loadMore(list, 20);
        assertEquals(b.table("alerts").get(10).getAsJsonObject().get("content").getAsString(), text(list, 10, R.id.tv_content));
        loadMore(list, 25);
        assertEquals(b.table("alerts").get(24).getAsJsonObject().get("content").getAsString(), text(list, 24, R.id.tv_content));
    }

    @Test
    public void questionCategoriesAsTabsAndAnAnswer() {
        QuestionActivity activity = openFromHome(R.id.tv_question, QuestionActivity.class);
        ViewPager pager = activity.findViewById(R.id.vp);
        // Three categories give three pager pages and three tabs. Tapping the 交易问题 tab must bring
        // its list into view before its question can be tapped.
        assertEquals(3, pager.getAdapter().getCount());
        View tabs = activity.findViewById(R.id.tl_question);
        assertNotNull(Screens.findByText(tabs, "开户问题"));
        Screens.findByText(tabs, "交易问题").performClick();
        Screens.waitUntil(() -> {
            View q = Screens.findByText(pager, "什么是强行平仓？");
            return q != null && q.isShown();
        });
        View row = Screens.findByText(pager, "什么是强行平仓？");
        ((View) row.getParent()).performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(AgentWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("什么是强行平仓？", extra(intent, "Title"));
        assertEquals(0, intent.getIntExtra("Tyep", -1));
        assertEquals(b.find("faqs", "title", "什么是强行平仓？").get("content").getAsString(), extra(intent, "Content"));
        // recreate() rebuilds the activity as on a configuration change, and the first category's
        // question must appear again in the new pager.
        ViewPager again = Robolectric.buildActivity(QuestionActivity.class, activity.getIntent()).setup().recreate().get().findViewById(R.id.vp);
        Screens.waitUntil(() -> Screens.findByText(again, "开户需要准备什么？") != null);
    }

    @Test
    public void findBoardOpensAnItemBySign() {
        FindActivity activity = openFromHome(R.id.tv_find, FindActivity.class);
        // Both visibility and an adapter are required before rows are counted, so the check does
        // not run against a list that is still empty.
        Screens.waitUntil(() -> activity.findViewById(R.id.lv_list).isShown()
                && ((ListView) activity.findViewById(R.id.lv_list)).getAdapter() != null);
        ListView list = activity.findViewById(R.id.lv_list);
        assertEquals(10, list.getAdapter().getCount());
        JsonObject rich = b.find("findplates", "id", "1");
        // Row 0 (id 1) carries rich text and opens in mode 0 with largetitle as its Title. Row 1
        // (id 2) opens its h5 address in mode 1 with TitleVisibility 0, the value of View.VISIBLE.
        list.performItemClick(null, 0, 0);
        Intent intent = Screens.nextStarted();
        assertEquals(0, intent.getIntExtra("Tyep", -1));
        assertEquals(rich.get("largetitle").getAsString(), extra(intent, "Title"));
        assertEquals(rich.get("richtext").getAsString(), extra(intent, "Content"));
        JsonObject page = b.find("findplates", "id", "2");
        list.performItemClick(null, 1, 1);
        intent = Screens.nextStarted();
        assertEquals(1, intent.getIntExtra("Tyep", -1));
        assertEquals(0, intent.getIntExtra("TitleVisibility", -1));
        assertEquals(page.get("h5").getAsString(), extra(intent, "Content"));
        loadMoreFails(list, "futures.backend", "http://127.0.0.1:1");
        // After one failed attempt, the next page takes the board from 10 to 12 rows.
        loadMore(list, 12);
    }
}
