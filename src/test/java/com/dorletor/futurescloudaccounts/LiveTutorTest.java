/*
 * Robolectric tests that drive the live-room and tutor screens the way a user reaches them from
 * the home tab of MainActivity, against a Backend started fresh for each test. A typical test logs
 * in, builds MainActivity, clicks an entry, then `start` takes the Intent that click queued,
 * checks its target class and builds that activity from it. Expected rows come from the Backend
 * tables through `rooms` and `tutors`, so the assertions compare shown text with stored titles and
 * names, in display order. Tests that need other data edit the tables (`table`, `find`) before or
 * during the run, and the app's next request sees the change. CommNames static fields hold the
 * chosen room and a refresh flag across screens, so `setUp` resets them before every test.
 */
package com.dorletor.futurescloudaccounts;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dorletor.futurescloudaccounts.ui.activity.ActivityVideoActivity;
import com.dorletor.futurescloudaccounts.ui.activity.AgentWebActivity;
import com.dorletor.futurescloudaccounts.ui.activity.LiveAllActivity;
import com.dorletor.futurescloudaccounts.ui.activity.LiveTutorActivity;
import com.dorletor.futurescloudaccounts.ui.activity.TutorDetailsActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.MainActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.TutorActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.liveimpl.LiveHistoryFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.liveimpl.LiveLookFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.liveimpl.LivePopularFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live rooms and tutors, driven from the home tab as the app opens them. */
@RunWith(RobolectricTestRunner.class)
public class LiveTutorTest {

    /**
     * Started per test; tests read expected values from its tables and edit them to change what
     * the app's next request gets back.
     */
    private Backend b;

    @Before
    public void setUp() {
        b = Backend.start();
        // CommNames fields are static and outlive a test in the same JVM; without this reset, a
        // room or follow flag set by an earlier test would satisfy waits such as `backRefresh ==
        // 1` too early.
        CommNames.backRefresh = 0;
        CommNames.roomid = "";
        CommNames.anyid = "";
        CommNames.roomintegral = "";
    }

    @After
    public void tearDown() {
        // Stops this test's Backend, so the next test starts with its own unedited tables.
        b.stop();
    }

    @Test
    public void allRoomsListAndLoadMore() throws Exception {
        // The click only queues an Intent; `start` picks it up, checks it targets LiveAllActivity
        // and builds the activity from that same Intent.
        home().findViewById(R.id.tv_live_all).performClick();
        LiveAllActivity all = start(LiveAllActivity.class).get();
        ListView list = all.findViewById(R.id.lv_list);
        // sign 3: live rooms first, then upcoming, ended, closed
        assertEquals(rooms("1", "2", "3", "4", "8", "12", "7", "10", "14", "5"), column(list, R.id.tv_lagetitle));
        // The first page shows 10 rooms; scrolling to the last row asks for the next page, which
        // brings the remaining 4 for 14 in all.
        scrollToEnd(list);
        // The next page arrives asynchronously, so the test polls for the count instead of
        // asserting at once.
        Screens.waitUntil(() -> list.getAdapter().getCount() == 14);
        assertEquals(rooms("1", "2", "3", "4", "8", "12", "7", "10", "14", "5", "6", "11", "9", "13"), column(list, R.id.tv_lagetitle));
    }

    @Test
    public void allRoomsRecoverFromAFailedRefreshAndLoadMore() throws Exception {
        home().findViewById(R.id.tv_live_all).performClick();
        LiveAllActivity all = start(LiveAllActivity.class).get();
        // The activity is its own OnRefreshListener, so it is passed both as the view root and as
        // the screen to refresh.
        refreshFailsAndStops(all.getWindow().getDecorView(), all);
        ListView list = all.findViewById(R.id.lv_list);
        // This load-more request fails, so the list stays at its first 10 rows.
        Screens.offline(() -> scrollToEnd(list));
        // The retry must bring 14 rows, which shows the failed page was requested again rather
        // than skipped.
        loadMoreShows(list, 14);
    }

    @Test
    public void liveTabsRecoverFromAFailedRefreshAndLoadMore() throws Exception {
        // Every room gets state 2 before the home screen loads, so the tabs' answers change; with
        // this data the history tab holds 14 rooms across two pages.
        for (JsonElement room : b.table("rooms")) {
            room.getAsJsonObject().addProperty("state", 2);
        }
        MainActivity main = home();
        // The live tab fragments exist only once the pager has its adapter; looking them up
        // earlier would return null.
        Screens.waitUntil(() -> pager(main).getAdapter() != null);
        // The popular and watched tabs are each their own OnRefreshListener, so each one's
        // indicator is checked separately.
        for (Class<? extends Fragment> tab : Arrays.asList(LivePopularFragment.class, LiveLookFragment.class)) {
            refreshFailsAndStops(fragment(main, tab).getView(), fragment(main, tab));
        }
        // The history fragment is added only when its tab is tapped; `fragment` returns null until
        // then, hence the wait that follows.
        Screens.findByText(main.findViewById(R.id.tl_live), "历史").performClick();
        Screens.waitUntil(() -> fragment(main, LiveHistoryFragment.class) != null && fragment(main, LiveHistoryFragment.class).getView() != null);
        Fragment history = fragment(main, LiveHistoryFragment.class);
        ListView list = list(main, LiveHistoryFragment.class);
        // the failed page is asked for again
        Screens.offline(() -> scrollToEnd(list));
        // 10 rows from the first page plus 4 from the page that failed and was asked for again.
        loadMoreShows(list, 14);
        // a failed refresh keeps the paging where it was: the next load adds no page twice
        refreshFailsAndStops(history.getView(), history);
        // The count must still be 14; `loadMoreShows` ends its wait on a toast when no rows are
        // added, so this call does not hang.
        loadMoreShows(list, 14);
    }

    @Test
    public void eachLiveTabShowsItsOwnSign() throws Exception {
        MainActivity main = home();
        Screens.waitUntil(() -> pager(main).getAdapter() != null);
        // popular (sign 4, by viewers) and watched (sign 5, the user's latest first); history once its tab is shown
        assertEquals(rooms("5", "13", "6", "2", "9", "11", "1", "4", "3", "12"), column(list(main, LivePopularFragment.class), R.id.tv_lagetitle));
        // Only three rooms are in this user's watched list in the Backend.
        assertEquals(rooms("3", "1", "5"), column(list(main, LiveLookFragment.class), R.id.tv_lagetitle));
        Screens.findByText(main.findViewById(R.id.tl_live), "历史").performClick();
        Screens.waitUntil(() -> fragment(main, LiveHistoryFragment.class) != null && fragment(main, LiveHistoryFragment.class).getView() != null);
        // The five rooms the history tab gets from the unedited tables.
        assertEquals(rooms("5", "6", "9", "11", "13"), column(list(main, LiveHistoryFragment.class), R.id.tv_lagetitle));
        // the home timer refreshes the shown tab with its own sign
        b.find("rooms", "id", "9").addProperty("state", 0);
        // Moves the main looper's clock 30 s ahead so the home timer's delayed refresh runs; no
        // real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // The refresh answer arrives asynchronously, so the test polls until room 9 has left the
        // list.
        Screens.waitUntil(() -> column(list(main, LiveHistoryFragment.class), R.id.tv_lagetitle).equals(rooms("5", "6", "11", "13")));
        // another main tab stops the timer, the home tab starts it again
        ViewGroup tabs = main.findViewById(R.id.tl_main);
        // Child 2 is the third main tab; leaving the home tab should stop the timer.
        tabs.getChildAt(2).performClick();
        // Room 9 gets state 2 again, so any refresh that still ran would bring it back.
        b.find("rooms", "id", "9").addProperty("state", 2);
        // 40 s is longer than the 30 s that was enough to trigger a refresh above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        Screens.waitUntil(() -> true);
        // Room 9 is still missing, which shows no refresh ran while another main tab was shown.
        assertEquals(rooms("5", "6", "11", "13"), column(list(main, LiveHistoryFragment.class), R.id.tv_lagetitle));
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Back on the home tab the timer runs again and the next refresh restores room 9.
        Screens.waitUntil(() -> column(list(main, LiveHistoryFragment.class), R.id.tv_lagetitle).equals(rooms("5", "6", "9", "11", "13")));
    }

    @Test
    public void openingARoomSetsTheRoomFieldsAndOpensItsPage() throws Exception {
        MainActivity main = home();
        Screens.waitUntil(() -> pager(main).getAdapter() != null);
        ListView popular = list(main, LivePopularFragment.class);
        // Position 3 of the popular order (5, 13, 6, 2, …) is room 2.
        popular.performItemClick(null, 3, 3);
        AgentWebActivity web = start(AgentWebActivity.class).get();
        // Opening room 2 fills anyid, roomid and roomintegral from that row: "2", "2" and "20".
        assertEquals(Arrays.asList("2", "2", "20"), Arrays.asList(CommNames.anyid, CommNames.roomid, CommNames.roomintegral));
        // The page's WebView is inside the layout, so the decor view tree is searched for it.
        WebView view = webView(web.getWindow().getDecorView());
        // The loaded address carries the logged-in user's token and the id of the chosen room.
        assertTrue(shadowOf(view).getLastLoadedUrl().endsWith("/broadcastlive/Normal/indexhomepage?token=tk-13800000001&room=2"));
        // the page's tutor button calls the bridge, which opens the tutor's details
        Object bridge = shadowOf(view).getJavascriptInterface("android");
        // The bridge's class is not referenced here, so its method is called by reflection with
        // tutor id "2", as the page would call it.
        bridge.getClass().getMethod("getTutorDetails", String.class).invoke(bridge, "2");
        TutorDetailsActivity details = start(TutorDetailsActivity.class).get();
        // The details screen shows the name the Backend stores for tutor 2.
        assertEquals(tutors("2").get(0), ((TextView) details.findViewById(R.id.tv_tutor)).getText().toString());
    }

    @Test
    public void tutorTabsShowFollowedAndAllAndLoadMore() throws Exception {
        // Adds follows of tutors 4 to 12 for user 10001; tutors 1 and 2 are already followed in
        // the unedited table, so 11 are followed in all.
        for (int id = 4; id <= 12; id++) {
            JsonObject f = new JsonObject();
            f.addProperty("userid", "10001");
            f.addProperty("tutorid", "" + id);
            b.table("tutorfollows").add(f);
        }
        TutorActivity tutors = tutors().get();
        // TutorActivity exposes both tab fragments as fields, and each has its own list.
        ListView followed = tutors.tutorFollowFragment.getView().findViewById(R.id.lv_list);
        ListView all = tutors.tutorAllFragment.getView().findViewById(R.id.lv_list);
        assertEquals(tutors("1", "2", "4", "5", "6", "7", "8", "9", "10", "11"), column(followed, R.id.tv_name));
        assertEquals(tutors("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"), column(all, R.id.tv_name));
        int red = tutors.getResources().getColor(R.color.redColor);
        int white = tutors.getResources().getColor(R.color.white);
        // Followed tutors (1, 2 and 4) get the red follow sign; tutor 3, not followed, gets white.
        assertEquals(Arrays.asList(red, red, white, red), followColors(all).subList(0, 4));
        scrollToEnd(followed);
        // The followed tab's second page adds the 11th followed tutor.
        Screens.waitUntil(() -> followed.getAdapter().getCount() == 11);
        scrollToEnd(all);
        // The all tab has 12 tutors: 10 on the first page and 2 on the next.
        Screens.waitUntil(() -> all.getAdapter().getCount() == 12);
        assertEquals(tutors("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"), column(all, R.id.tv_name));
        // a row of the second page opens that tutor
        followed.performItemClick(null, 10, 10);
        TutorDetailsActivity details = start(TutorDetailsActivity.class).get();
        assertEquals(tutors("12").get(0), ((TextView) details.findViewById(R.id.tv_tutor)).getText().toString());
    }

    @Test
    public void tutorDetailsShowPostsAndRooms() throws Exception {
        // Row 0 of the all tab is tutor 1.
        TutorDetailsActivity details = details(tutors().get(), 0);
        ListView list = details.findViewById(R.id.lv_list);
        JsonObject tutor = b.find("tutors", "id", "1");
        assertEquals(tutor.get("brief").getAsString(), ((TextView) details.findViewById(R.id.tv_brief)).getText().toString());
        assertEquals(rooms("1").get(0), ((TextView) details.findViewById(R.id.tv_lagetitle)).getText().toString());
        // One header row plus the five posts of tutor 1.
        assertEquals(1 + 5, list.getAdapter().getCount());
        // Position 1 is the first post, right below the header.
        assertNotNull(Screens.findByText(list.getAdapter().getView(1, null, list), "螺纹钢本周走势回放"));
        // the first post (below the header) is a video
        list.performItemClick(null, 1, 1);
        // A video post starts ActivityVideoActivity rather than a web page.
        assertEquals(ActivityVideoActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // The live block opens tutor 1's room 1.
        details.findViewById(R.id.rl_live).performClick();
        Intent room = Screens.nextStarted();
        assertTrue(room.getStringExtra("Content").endsWith("indexhomepage?token=tk-13800000001&room=1"));
        // Opening the room from details sets the same fields as opening it from a list: tutor 1,
        // room 1, integral 10.
        assertEquals(Arrays.asList("1", "1", "10"), Arrays.asList(CommNames.anyid, CommNames.roomid, CommNames.roomintegral));
    }

    @Test
    public void followThenUnfollowChangesTheFollowedTab() throws Exception {
        // The controller is kept so the test can pause and resume TutorActivity, as returning from
        // details would.
        ActivityController<TutorActivity> controller = tutors();
        TutorActivity tutors = controller.get();
        ListView all = tutors.tutorAllFragment.getView().findViewById(R.id.lv_list);
        // The second page is loaded first, so the later drop back to 10 rows shows that the reload
        // restarts paging.
        scrollToEnd(all);
        Screens.waitUntil(() -> all.getAdapter().getCount() == 12);
        // Row 2 is tutor 3, who is not followed yet.
        TutorDetailsActivity details = details(tutors, 2);
        details.findViewById(R.id.tv_folsign).performClick();
        // The follow answer sets `backRefresh` to 1, which the resume below reads to reload both
        // tabs.
        Screens.waitUntil(() -> CommNames.backRefresh == 1);
        controller.pause().resume();
        ListView followed = tutors.tutorFollowFragment.getView().findViewById(R.id.lv_list);
        // After the reload tutor 3 appears in the followed tab.
        Screens.waitUntil(() -> column(followed, R.id.tv_name).equals(tutors("1", "2", "3")));
        // the reloaded all tab pages on from its first page
        Screens.waitUntil(() -> all.getAdapter().getCount() == 10);
        scrollToEnd(all);
        Screens.waitUntil(() -> all.getAdapter().getCount() == 12);
        details = details(tutors, 2);
        // The same button now unfollows tutor 3.
        details.findViewById(R.id.tv_folsign).performClick();
        Screens.waitUntil(() -> CommNames.backRefresh == 1);
        controller.pause().resume();
        // After the second reload the followed tab is back to tutors 1 and 2.
        Screens.waitUntil(() -> column(followed, R.id.tv_name).equals(tutors("1", "2")));
    }

    @Test
    public void aTutorsRoomsListOpensItsRooms() throws Exception {
        TutorDetailsActivity details = details(tutors().get(), 0);
        ListView posts = details.findViewById(R.id.lv_list);
        scrollToEnd(posts);
        // The link opens the list of rooms that belong to tutor 1.
        details.findViewById(R.id.tv_look_all).performClick();
        LiveTutorActivity rooms = start(LiveTutorActivity.class).get();
        ListView list = rooms.findViewById(R.id.lv_list);
        assertEquals(rooms("1", "5"), column(list, R.id.tv_lagetitle));
        // Both rooms belong to tutor 1, so both rows show tutor 1's name.
        assertEquals(tutors("1", "1"), column(list, R.id.tv_name));
        // Position 1 is room 5, which sets anyid "1", roomid "5" and integral "5".
        list.performItemClick(null, 1, 1);
        Intent room = Screens.nextStarted();
        assertTrue(room.getStringExtra("Content").endsWith("indexhomepage?token=tk-13800000001&room=5"));
        assertEquals(Arrays.asList("1", "5", "5"), Arrays.asList(CommNames.anyid, CommNames.roomid, CommNames.roomintegral));
    }

    /** Pulls to refresh with the stand-in unreachable: the indicator stops. */
    private void refreshFailsAndStops(View root, Object screen) {
        SwipeRefreshLayout swipe = root.findViewById(R.id.swip_down);
        // `onRefresh` is called directly rather than through a swipe gesture, so the indicator is
        // switched on by hand first.
        swipe.setRefreshing(true);
        // The refresh runs while the Backend cannot be reached, so only the failure path can
        // switch the indicator off.
        Screens.offline(((SwipeRefreshLayout.OnRefreshListener) screen)::onRefresh);
        assertFalse(swipe.isRefreshing());
    }

    /** Scrolls up and back to the end, then waits for that load's answer: the list has this many rows. */
    private static void loadMoreShows(ListView list, int rows) {
        // The toast count and row count are taken first, so the wait below can tell this load's
        // answer from earlier ones.
        int shown = ShadowToast.shownToastCount();
        int before = list.getAdapter().getCount();
        // If the list is already at its end, selecting the last row again changes nothing; going
        // to the top first makes the following scroll reach the end anew.
        list.setSelection(0);
        Screens.waitUntil(() -> true);
        scrollToEnd(list);
        // The wait ends when rows are added or a new toast appears, so a load that adds nothing
        // still lets the wait finish.
        Screens.waitUntil(() -> list.getAdapter().getCount() != before || ShadowToast.shownToastCount() > shown);
        assertEquals(rows, list.getAdapter().getCount());
    }

    private ActivityController<TutorActivity> tutors() throws Exception {
        // The tutor entry on the home tab opens TutorActivity; the helper returns its controller
        // so callers can pause and resume it.
        home().findViewById(R.id.tv_tutor).performClick();
        return start(TutorActivity.class);
    }

    /** Taps the row of the all-tutors tab and opens the details the tap fetches. */
    private static TutorDetailsActivity details(TutorActivity tutors, int row) {
        ListView all = tutors.tutorAllFragment.getView().findViewById(R.id.lv_list);
        // Row 0 is tutor 1 and row 2 is tutor 3 in the all tab's order.
        all.performItemClick(null, row, row);
        return start(TutorDetailsActivity.class).get();
    }

    private List<String> tutors(String... ids) {
        List<String> names = new ArrayList<>();
        for (String id : ids) {
            // Names are added in argument order, so the list can be compared directly with a
            // column of rows.
            names.add(b.find("tutors", "id", id).get("name").getAsString());
        }
        return names;
    }

    private static List<Integer> followColors(ListView list) {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Reads each row's follow-sign colour from a freshly drawn row, so rows off screen are
            // included.
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_folsign)).getCurrentTextColor());
        }
        return out;
    }

    private MainActivity home() throws Exception {
        // Logs in through Screens first, so MainActivity starts as a signed-in user; `setup` then
        // runs it through create, start and resume.
        Screens.loginAs(b, "13800000001");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static <T extends Activity> ActivityController<T> start(Class<T> cls) {
        Intent intent = Screens.nextStarted();
        // Fails the test if the click started a different screen than the caller expected.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup();
    }

    private List<String> rooms(String... ids) {
        List<String> titles = new ArrayList<>();
        for (String id : ids) {
            // Room titles in argument order, matching the order rows are expected to appear.
            titles.add(b.find("rooms", "id", id).get("lagetitle").getAsString());
        }
        return titles;
    }

    /** The text of the given view in each row as the list's adapter draws it. */
    private static List<String> column(ListView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // `getView(i, null, list)` draws every position anew, so the column covers the whole
            // adapter, not only the visible rows.
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return out;
    }

    /** Scrolls the list to its last row as a user would and lets it lay out. */
    private static void scrollToEnd(ListView list) {
        // Selecting the last row is what the lists treat as reaching the end.
        list.setSelection(list.getAdapter().getCount() - 1);
        Screens.waitUntil(() -> true);
    }

    private static ViewPager pager(Activity main) {
        return main.findViewById(R.id.vp_live);
    }

    private static Fragment fragment(Activity activity, Class<? extends Fragment> cls) {
        // Returns the first fragment of the given class, or null if it has not been added yet; the
        // tests wait on that null.
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    private static ListView list(Activity activity, Class<? extends Fragment> cls) {
        // Callers wait for the fragment and its view first; this helper does not check for null.
        return fragment(activity, cls).getView().findViewById(R.id.lv_list);
    }

    private static WebView webView(View root) {
        // Depth-first search of the view tree; it returns the first WebView found, or null if
        // there is none.
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
