/*
 * Robolectric tests for the video topic screen, the float window, a circle column and the
 * picture-post flow, each run against a fresh Backend. Every test starts with the server running
 * and the user with phone 13800000001 logged in. Screens are opened the way the app opens them,
 * driven by clicks, and checked both on screen and in the backend's tables. The waits in Screens
 * let network answers reach the paused main looper. openVideo fetches a topic over HTTP before
 * building ActivityVideoActivity.
 */
package com.dorletor.futurescloudaccounts;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorletor.airplayer.floatwindow.AirWindowManager;
import com.dorletor.futurescloudaccounts.bean.QueryActivitybyIdBean;
import com.dorletor.futurescloudaccounts.ui.activity.ActivityVideoActivity;
import com.dorletor.futurescloudaccounts.ui.activity.ChoosePhotoActivity;
import com.dorletor.futurescloudaccounts.ui.activity.PersonalCenterActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.MainActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main.investmentcircleimpl.InvestmentCircleChildFragment;
import com.dorletor.ui.view.galleryfinal.PhotoSelectActivity;
import com.dorletor.utils.parser.GsonUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import backend.Backend;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video topics, the float window, the circle's column list, publishing a picture post. */
@RunWith(RobolectricTestRunner.class)
public class VideoCircleTest {

    /**
     * A new server per test, so rows added or changed by one test never reach another.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        // Started before loginAs, which needs this server's users table and URL.
        b = Backend.start();
        Screens.loginAs(b, "13800000001");
        // Clears MainActivity's static context so nothing built by an earlier test in the same JVM
        // is reachable through it.
        MainActivity.context = null;
    }

    @After
    public void tearDown() {
        b.stop();
    }

    @Test
    public void videoTopicOpensWithSourcesAndComments() throws Exception {
        ActivityVideoActivity video = openVideo("24");
        // texts flattens the player view, so the assertions find title, state label, address and
        // status wherever they are laid out.
        String player = texts(video.findViewById(R.id.player_view));
        assertTrue(player, player.contains("螺纹钢本周走势回放") && player.contains("Recorded")
                && player.contains("/video/post-24-hd.mp4") && player.contains("playing"));
        ListView list = video.findViewById(R.id.lv_sample_media);
        // head, 6 of the 7 recommended topics, "look at more"
        assertEquals(8, list.getHeaderViewsCount());
        // Header rows stay in the adapter count, so subtracting them leaves the comment rows;
        // topic 24 loads two.
        Screens.waitUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2);
        // Position 8 is the first row after the eight headers, that is, the first comment.
        View first = list.getAdapter().getView(8, null, list);
        assertEquals("请问3800的支撑还有效吗？", text(first, R.id.tv_item_comment));
        assertEquals("2", text(first, R.id.tv_reply_num));
        assertEquals("4", ((TextView) video.findViewById(R.id.tv_news_num)).getText().toString());

        // A second screen on topic 23 covers the live case; isFinishing being false shows the
        // activity kept the live topic open.
        ActivityVideoActivity live = openVideo("23");
        assertFalse(live.isFinishing());
        player = texts(live.findViewById(R.id.player_view));
        assertTrue(player, player.contains("原油夜盘直播解读") && player.contains("Live") && player.contains("/video/live-23-hd.mp4"));
    }

    @Test
    public void recommendedTopicSwitchesThePlayer() throws Exception {
        ActivityVideoActivity video = openVideo("24");
        ListView list = video.findViewById(R.id.lv_sample_media);
        // Waits for topic 24's first comments so their answer cannot land after the switch.
        Screens.waitUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        // first recommended topic: 23, a live video
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        String player = texts(video.findViewById(R.id.player_view));
        assertTrue(player, player.contains("原油夜盘直播解读") && player.contains("Live") && player.contains("/video/live-23-hd.mp4"));
        // The expected title is read from the posts table, so it follows whatever the backend
        // holds for topic 23.
        String smalltitle = b.find("posts", "activityid", "23").get("smalltitle").getAsString();
        Screens.waitUntil(() -> smalltitle.equals(text(list.getAdapter().getView(0, null, list), R.id.tv_activity_title)));
        // topic 23 has no comments: the list empties without an error toast
        Screens.waitUntil(() -> list.getAdapter().getCount() == list.getHeaderViewsCount());
        // getLatestToast stays null only if no toast was shown at all in this test.
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.GONE, video.findViewById(R.id.tv_news_num).getVisibility());
    }

    @Test
    public void loadMoreAfterPostingContinuesFromPageTwo() throws Exception {
        // Forty extra comments for topic 24 on top of its two, 42 in all, enough for three pages
        // of 15.
        for (int i = 1; i <= 40; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("replyid", String.valueOf(100 + i));
            c.addProperty("activityid", "24");
            c.addProperty("userid", "10002");
            c.addProperty("parentid", "");
            c.addProperty("content", "第" + i + "条");
            c.addProperty("replycreatetime", "2024-05-21 10:00:00");
            b.table("comments").add(c);
        }
        ActivityVideoActivity video = openVideo("24");
        ListView list = video.findViewById(R.id.lv_sample_media);
        int head = list.getHeaderViewsCount();
        // Pages hold 15 rows: the first load shows 15, and selecting the last row brings the
        // second page, 30 in all.
        Screens.waitUntil(() -> list.getAdapter().getCount() == head + 15);
        list.setSelection(list.getAdapter().getCount() - 1);
        Screens.waitUntil(() -> list.getAdapter().getCount() == head + 30);
        // Opening the comment box, typing and sending is expected to put the new comment in the
        // first comment row, as the wait below checks.
        video.findViewById(R.id.ll_comment).performClick();
        ((EditText) video.findViewById(R.id.et_comment)).setText("新评论");
        video.findViewById(R.id.tv_send).performClick();
        Screens.waitUntil(() -> "新评论".equals(text(list.getAdapter().getView(head, null, list), R.id.tv_item_comment)));
        list.setSelection(list.getAdapter().getCount() - 1);
        // Waits for any growth so the exact count can then be asserted rather than waited for.
        Screens.waitUntil(() -> list.getAdapter().getCount() > head + 15);
        // page 2 of the reloaded list: no gap, no duplicate
        assertEquals(head + 30, list.getAdapter().getCount());
        // Row head+15 is the first row of page two, directly after page one's last row.
        assertEquals("第26条", text(list.getAdapter().getView(head + 15, null, list), R.id.tv_item_comment));
    }

    @Test
    public void smallWindowAndFloatTapReopenTheTopic() throws Exception {
        // MainActivity is built first because the float window is expected to attach to its
        // window.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityVideoActivity video = openVideo("24");
        // The small-window control is found by its label text.
        Screens.findByText(video.findViewById(R.id.player_view), "小窗播放").performClick();
        assertTrue(video.isFinishing());
        // Going to the small window is expected to send a broadcast whose action is the activity's
        // class name, carrying the topic id.
        Intent left = last("com.dorletor.futurescloudaccounts.ui.activity.ActivityVideoActivity");
        assertEquals("24", left.getStringExtra("dataId"));
        View floatView = AirWindowManager.getInstance().getFloatView();
        assertNotNull(floatView);
        // The float view's parent must sit under MainActivity's decor view, so the window is shown
        // on the main screen.
        assertTrue(floatView.getParent() != null && ((View) floatView.getParent()).getRootView() == main.getWindow().getDecorView());
        // Each call removes the intent it returns, so draining the queue leaves follow to see only
        // what the float tap starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what MainActivity started
        }
        floatView.performClick();
        ActivityVideoActivity again = Screens.follow(ActivityVideoActivity.class);
        assertTrue(texts(again.findViewById(R.id.player_view)).contains("螺纹钢本周走势回放"));
    }

    @Test
    public void publishingTwoPicturesStoresThePostAndAnEmptyTitleIsRefused() throws Exception {
        // The three 8×8 PNGs written to the public pictures folder are what the photo picker is
        // expected to list.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(dir, name));
        }
        // The size before publishing lets the test show that the refused attempt adds no row.
        int posts = b.table("posts").size();
        // The untouched form has no title, so publishing it checks the refusal.
        ChoosePhotoActivity refused = openChoosePhoto("1");
        refused.findViewById(R.id.tv_publish).performClick();
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertEquals(posts, b.table("posts").size());

        ChoosePhotoActivity choose = openChoosePhoto("1");
        GridView grid = choose.findViewById(R.id.gv_pho);
        // Tapping the first grid cell opens the picker.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        PhotoSelectActivity select = Screens.follow(PhotoSelectActivity.class);
        ListView photos = findList(select.getWindow().getDecorView());
        assertEquals(3, photos.getAdapter().getCount());
        // All three pictures are chosen, and OK returns them to the grid.
        photos.performItemClick(null, 0, 0);
        photos.performItemClick(null, 1, 0);
        photos.performItemClick(null, 2, 0);
        Screens.findByText(select.getWindow().getDecorView(), "OK").performClick();
        // Four cells: the three chosen pictures and one more.
        assertEquals(4, grid.getAdapter().getCount());
        // a long press removes the picture and opens nothing
        Screens.waitUntil(() -> grid.getChildCount() == 4);
        View first = grid.getChildAt(0);
        // The touch lands at the centre of the first cell.
        float x = first.getLeft() + first.getWidth() / 2f, y = first.getTop() + first.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Runs the looper past the long-press timeout, so the long press fires while the finger is
        // still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 500));
        grid.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // A condition that is already true still runs one looper pass, which handles what the UP
        // event posted.
        Screens.waitUntil(() -> true);
        assertEquals(3, grid.getAdapter().getCount());
        // No started activity shows the long press was not also taken as a tap.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ((EditText) choose.findViewById(R.id.et_headlines)).setText("两张图的帖子");
        ((EditText) choose.findViewById(R.id.et_content)).setText("正文");
        choose.findViewById(R.id.tv_publish).performClick();
        Screens.waitUntil(choose::isFinishing);
        // The new post is expected at the front of the posts table.
        JsonObject post = b.table("posts").get(0).getAsJsonObject();
        assertEquals("两张图的帖子", post.get("largetitle").getAsString());
        assertEquals("1", post.get("columntype").getAsString());
        assertEquals("10001", post.get("publishersid").getAsString());
        // Two picture slots are filled and the third is empty, because one of the three pictures
        // was removed.
        assertNotEquals("", post.get("squaredone").getAsString());
        assertNotEquals("", post.get("squaredtwo").getAsString());
        assertEquals("", post.get("squaredthree").getAsString());
    }

    @Test
    public void columnListsItsPostsAndPublishOpensChoosePhoto() {
        // A bare FragmentActivity hosts the fragment, so the column is tested without
        // MainActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, InvestmentCircleChildFragment.getInstance("3", null, "栏目", 0)).commitNow();
        ListView list = host.findViewById(R.id.lv_list);
        // Column 3 is expected to list seven posts.
        Screens.waitUntil(() -> list.getAdapter().getCount() == 7);
        // pinned post first
        assertEquals("豆粕：天气市来临", text(list.getAdapter().getView(0, null, list), R.id.tv_title));
        host.findViewById(R.id.tv_publish).performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(ChoosePhotoActivity.class.getName(), intent.getComponent().getClassName());
        // The column id given to getInstance must travel on to ChoosePhotoActivity.
        assertEquals("3", intent.getStringExtra("GalleryFinalActivityId"));
    }

    @Test
    public void authorPageFromATopicFollowsItsAuthor() throws Exception {
        ActivityVideoActivity video = openVideo("24");
        video.findViewById(R.id.iv_headeraddresss).performClick();
        PersonalCenterActivity author = Screens.follow(PersonalCenterActivity.class);
        // The follower count before following; the wait passes once the shown count changes.
        String fans = text(author.getWindow().getDecorView(), R.id.tv_followbeinum);
        author.findViewById(R.id.tv_follow).performClick();
        Screens.waitUntil(() -> !fans.equals(text(author.getWindow().getDecorView(), R.id.tv_followbeinum)));
    }

    /** Fetches the topic as TutorDetailsActivity and PersonalCenterActivity do and opens it as they do. */
    private ActivityVideoActivity openVideo(String actid) throws Exception {
        // Posts the form fields the app sends, using the token that loginAs stored.
        Request request = new Request.Builder().url(b.url() + "/optiontreasure/articleser/queryactivitybyid")
                .post(new FormBody.Builder().add("apptoken", "").add("token", App.getLoginToken()).add("actid", actid).build()).build();
        QueryActivitybyIdBean bean;
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            bean = GsonUtil.getObjectException(response.body().string(), QueryActivitybyIdBean.class);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityVideoActivity.class);
        Bundle bundle = new Bundle();
        // The parsed bean goes into the intent as a Serializable under the key
        // ActivityVideoActivity.
        bundle.putSerializable("ActivityVideoActivity", bean);
        intent.putExtras(bundle);
        return Robolectric.buildActivity(ActivityVideoActivity.class, intent).setup().get();
    }

    private ChoosePhotoActivity openChoosePhoto(String column) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoosePhotoActivity.class);
        intent.putExtra("GalleryFinalActivityId", column);
        return Robolectric.buildActivity(ChoosePhotoActivity.class, intent).setup().get();
    }

    /**
     * Scans every broadcast and keeps the last match, so the most recent one with this action is
     * returned; fails if there is none.
     */
    private static Intent last(String action) {
        Intent found = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) {
                found = i;
            }
        }
        assertNotNull(action, found);
        return found;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** All texts shown under a view, one per line. */
    private static String texts(View v) {
        // Recurses depth first, one line per TextView; EditText and Button extend TextView, so
        // their text is included too.
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static ListView findList(View v) {
        // Returns the first ListView in a depth-first walk; the picker screen is expected to hold
        // just its photo list.
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
