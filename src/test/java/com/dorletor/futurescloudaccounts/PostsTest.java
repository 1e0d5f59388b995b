/*
 * Runs the post and community screens under Robolectric against a fresh local Backend, logged in
 * as one fixed user. Many of these screens are normally opened with data prepared by the screen
 * before them. The helpers rebuild that data: pushed turns a row of the posts table into the
 * ActivityBean.Json a push message carries, and personalCentre fetches two endpoints over HTTP and
 * packs the beans just as the follow and fan lists do. post() sends those form requests with the
 * current login token, and likes() counts a post's like rows on the server. Each test then checks
 * what the views show against what the Backend's tables hold.
 */
package com.dorletor.futurescloudaccounts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorletor.futurescloudaccounts.bean.ActivityBean;
import com.dorletor.futurescloudaccounts.bean.CorrespondingBean;
import com.dorletor.futurescloudaccounts.bean.QueryActivPersonalconBean;
import com.dorletor.futurescloudaccounts.bean.QueryactivcolJianBean;
import com.dorletor.futurescloudaccounts.bean.TutoradnjianBean;
import com.dorletor.futurescloudaccounts.ui.activity.ActivityDetailsActivity;
import com.dorletor.futurescloudaccounts.ui.activity.ActivityDetailsNewActivity;
import com.dorletor.futurescloudaccounts.ui.activity.ActivityDetailsPushActivity;
import com.dorletor.futurescloudaccounts.ui.activity.CollectionActivity;
import com.dorletor.futurescloudaccounts.ui.activity.PersonalCenterActivity;
import com.dorletor.futurescloudaccounts.ui.activity.TutorDetailsActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.AttentionFansActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.LoginActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.MainActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main.MineFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.attentionandfansimpl.AttentionFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.attentionandfansimpl.FansFragment;
import com.dorletor.utils.parser.GsonUtil;
import com.google.gson.JsonObject;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.dorletor.futurescloudaccounts.Screens.follow;
import static com.dorletor.futurescloudaccounts.Screens.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Post details, likes, collections, comments, personal centre, follows and fans, article details. */
@RunWith(RobolectricTestRunner.class)
public class PostsTest {

    /**
     * A new server for every test, started in setUp and stopped in tearDown, so table edits stay
     * within one test.
     */
    private Backend b;

    @Before
    public void setUp() throws Exception {
        b = Backend.start();
        // The collect test expects this static flag to go from 0 to 1, so it is reset before every
        // test.
        CommNames.backRefresh = 0;
        Screens.loginAs(b, "13800000001");
    }

    @After
    public void tearDown() {
        b.stop();
    }

    @Test
    public void pushedPostShowsThePostAndItsComments() throws Exception {
        ActivityDetailsPushActivity a = Robolectric.buildActivity(ActivityDetailsPushActivity.class, pushed("24")).setup().get();
        assertEquals("螺纹钢本周走势回放", text(a, R.id.tv_title));
        assertEquals("王立峰", text(a, R.id.tv_nick_name));
        ExpandableListAdapter comments = ((ExpandableListView) a.findViewById(R.id.lv_list)).getExpandableListAdapter();
        // Comments arrive in a separate request after setup, so the test waits for both groups.
        waitUntil(() -> comments.getGroupCount() == 2);
        // newest first: comment 2 with its two replies, then comment 1
        assertEquals("请问3800的支撑还有效吗？", groupText(a, 0));
        assertEquals(2, comments.getChildrenCount(0));
        assertTrue(childText(a, 0, 0).endsWith("短期看仍然有效，跌破再考虑离场。"));
        assertEquals("讲得很清楚，周五那根大阳线果然是突破。", groupText(a, 1));
        // Opening the pushed post raises its view count on the server; the test waits for the new
        // value.
        waitUntil(() -> "861".equals(b.find("posts", "activityid", "24").get("volume").getAsString()));
    }

    @Test
    public void likeThenUnlikeChangesTheCount() throws Exception {
        ActivityDetailsPushActivity a = Robolectric.buildActivity(ActivityDetailsPushActivity.class, pushed("22")).setup().get();
        // The like count handed over in the intent comes from likes("22"), so the screen starts
        // from the server's figure.
        assertEquals("1", text(a, R.id.tv_head_zan));
        a.findViewById(R.id.rl_zan).performClick();
        waitUntil(() -> "2".equals(text(a, R.id.tv_head_zan)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_zan).getVisibility());
        assertEquals(2, likes("22"));
        // A pause of over a second so that the second click is not taken as part of a double tap.
        Thread.sleep(1100);
        a.findViewById(R.id.rl_zan).performClick();
        waitUntil(() -> "1".equals(text(a, R.id.tv_head_zan)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_unzan).getVisibility());
        assertEquals(1, likes("22"));
    }

    @Test
    public void collectShowsInMyCollectionsAndUncollectRemovesIt() throws Exception {
        ActivityDetailsPushActivity post = Robolectric.buildActivity(ActivityDetailsPushActivity.class, pushed("22")).setup().get();
        post.findViewById(R.id.rl_collection).performClick();
        waitUntil(() -> post.findViewById(R.id.iv_collection).getVisibility() == View.VISIBLE);

        // my collections, from the "我的" tab's entry
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tl_main)).getChildAt(4).performClick();
        waitUntil(() -> true);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                f.getView().findViewById(R.id.tv_collection).performClick();
            }
        }
        Intent opened = Screens.nextStarted();
        assertEquals(CollectionActivity.class.getName(), opened.getComponent().getClassName());
        // The controller is kept so the screen can be paused and resumed later, as if the user
        // came back to it.
        ActivityController<CollectionActivity> mine = Robolectric.buildActivity(CollectionActivity.class, opened).setup();
        ListView list = mine.get().findViewById(R.id.lv_list);
        waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals("第一次开户的体验", title(list, 0));

        // the row opens the post; uncollect there, and my collections reload on coming back
        list.performItemClick(null, 0, 0);
        ActivityDetailsActivity details = follow(ActivityDetailsActivity.class);
        assertEquals("第一次开户的体验", text(details, R.id.tv_title));
        assertEquals(View.VISIBLE, details.findViewById(R.id.iv_collection).getVisibility());
        details.findViewById(R.id.rl_collection).performClick();
        waitUntil(() -> details.findViewById(R.id.iv_uncollection).getVisibility() == View.VISIBLE);
        // Coming back to the screen reloads the collections, so the uncollected post drops out and
        // the count falls from 3 to 2.
        mine.pause().resume();
        waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("豆粕：天气市来临", title(list, 0));
    }

    @Test
    public void commentAndReplyAppearAfterSendingAndAnEmptyOneIsRefused() throws Exception {
        ActivityDetailsPushActivity a = Robolectric.buildActivity(ActivityDetailsPushActivity.class, pushed("22")).setup().get();
        ExpandableListView list = a.findViewById(R.id.lv_list);
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 1);
        // The stored comment count is taken as a baseline, so the check does not depend on how
        // many comments are seeded.
        int stored = b.table("comments").size();

        a.findViewById(R.id.rl_comment).performClick();
        // Sending with an empty box posts nothing; the only sign is an animation set on the box.
        a.findViewById(R.id.tv_send).performClick();
        assertNotNull(((EditText) a.findViewById(R.id.et_comment)).getAnimation());
        Thread.sleep(1100);
        ((EditText) a.findViewById(R.id.et_comment)).setText("流程确实很快");
        a.findViewById(R.id.tv_send).performClick();
        // The new comment is listed first, ahead of the one already there.
        waitUntil(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("流程确实很快", groupText(a, 0));
        assertEquals("2", text(a, R.id.tv_head_comment));
        assertEquals(stored + 1, b.table("comments").size());

        // tapping the comment answers it
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)), 0);
        ((EditText) a.findViewById(R.id.et_comment)).setText("谢谢");
        Thread.sleep(1100);
        a.findViewById(R.id.tv_send).performClick();
        // The reply shows up as the comment's child, and the server stores one more row.
        waitUntil(() -> list.getExpandableListAdapter().getChildrenCount(0) == 1);
        assertTrue(childText(a, 0, 0).endsWith("谢谢"));
        assertEquals(stored + 2, b.table("comments").size());
    }

    @Test
    public void followFromThePersonalCentreChangesTheFollowCount() throws Exception {
        PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class, personalCentre("10005")).setup().get();
        TextView fans = a.findViewById(R.id.tv_followbeinum);
        // The user starts with no fans, so the count moves 0, 1, 0 across follow and unfollow.
        assertEquals("0", fans.getText().toString());
        a.findViewById(R.id.tv_follow).performClick();
        waitUntil(() -> "1".equals(fans.getText().toString()));
        // The follow row names the followed user in fauserid.
        assertNotNull(b.find("follows", "fauserid", "10005"));
        a.findViewById(R.id.iv_back).performClick();
        // Going back hands the follow state to the caller as a result extra.
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("ActivityDetailsNewActivityIsGuan", 0));
        Thread.sleep(1100);
        a.findViewById(R.id.tv_follow).performClick();
        waitUntil(() -> "0".equals(fans.getText().toString()));
    }

    @Test
    public void someoneWithoutPostsCanBeFollowed() throws Exception {
        // A user row with only an id and a nickname, and no posts, so the personal centre opens
        // with nothing to list.
        JsonObject u = new JsonObject();
        u.addProperty("userid", "20001");
        u.addProperty("nickname", "新人");
        b.table("users").add(u);
        PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class, personalCentre("20001")).setup().get();
        a.findViewById(R.id.tv_follow).performClick();
        waitUntil(() -> "1".equals(text(a, R.id.tv_followbeinum)));
    }

    @Test
    public void personalCentreRowsShowTheirPosterAndPagingGoesOnAfterAFailure() throws Exception {
        // Twenty copies of post 21, with ids 101 to 120 and an empty poster, give more than one
        // page of posts.
        for (int i = 1; i <= 20; i++) {
            JsonObject p = b.find("posts", "activityid", "21").deepCopy();
            p.addProperty("activityid", String.valueOf(100 + i));
            p.addProperty("outposter", "");
            b.table("posts").add(p);
        }
        PersonalCenterActivity a = Robolectric.buildActivity(PersonalCenterActivity.class, personalCentre("10005")).setup().get();
        ListView list = a.findViewById(R.id.lv_list);
        // the row of a post without a poster, reused for post 21 (first row after the header), which has one
        View row = list.getAdapter().getView(5, null, list);
        assertEquals(View.GONE, row.findViewById(R.id.iv_one_theme_pho).getVisibility());
        // Reuses that same view for post 21, which has a poster; the picture must show again, so
        // the adapter has to reset visibility on reused rows.
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, row, list).findViewById(R.id.iv_one_theme_pho).getVisibility());
        // The first scroll to the end happens offline, so that page load fails; scrolling away and
        // back must ask for it again, which brings the count to 25.
        Screens.offline(() -> list.setSelection(list.getAdapter().getCount() - 1));
        list.setSelection(0);
        waitUntil(() -> list.getFirstVisiblePosition() == 0);
        list.setSelection(list.getAdapter().getCount() - 1);
        waitUntil(() -> list.getAdapter().getCount() == 25);
    }

    @Test
    public void followsAndFansListsPage() throws Exception {
        // For each of 25 new users, the first row makes the user follow 10005 and the second makes
        // 10005 follow the user, so both lists hold 25 people.
        for (int i = 1; i <= 25; i++) {
            JsonObject u = new JsonObject();
            u.addProperty("userid", String.valueOf(20000 + i));
            u.addProperty("nickname", "粉丝" + i);
            b.table("users").add(u);
            b.table("follows").add(followRow(String.valueOf(20000 + i), "10005"));
            b.table("follows").add(followRow("10005", String.valueOf(20000 + i)));
        }
        PersonalCenterActivity centre = Robolectric.buildActivity(PersonalCenterActivity.class, personalCentre("10005")).setup().get();
        // All 25 new followers are counted as fans.
        assertEquals("25", text(centre, R.id.tv_followbeinum));
        centre.findViewById(R.id.ll_fans).performClick();
        AttentionFansActivity fans = follow(AttentionFansActivity.class);
        // Opening from the fans entry selects page 1 of the pager, the fans list.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) fans.findViewById(R.id.vp)).getCurrentItem());
        List<ListView> lists = lists(fans);
        assertEquals(2, lists.size());
        for (ListView list : lists) {
            // The first page of each list holds 20 of the 25 people.
            assertEquals(20, list.getAdapter().getCount());
            // a page that fails to load is asked for again on the next scroll
            Screens.offline(() -> list.setSelection(19));
            list.setSelection(0);
            waitUntil(() -> true);
            list.setSelection(19);
            // After the offline scroll failed, the next scroll to the end loads the remaining 5
            // rows.
            waitUntil(() -> list.getAdapter().getCount() == 25);
        }
        // a fan opens that person's page
        lists.get(1).performItemClick(null, 24, 0);
        PersonalCenterActivity other = follow(PersonalCenterActivity.class);
        assertEquals("粉丝25", text(other, R.id.tv_nick_name));
    }

    @Test
    public void articleDetailsCommentLikeAndCollect() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // tutor 4 (赵东明) as TutorAllFragment opens him; his first post is the article 20
        Intent tutor = new Intent(RuntimeEnvironment.getApplication(), TutorDetailsActivity.class);
        // Fetches the tutor's beans over HTTP, as the tutor list would, to build the intent that
        // opens his screen.
        tutor.putExtra("TutorDetailsActivityjian", GsonUtil.getObjectException(post("/broadcastlive/user/tutoradnjian", "adminid", "4"), TutoradnjianBean.class));
        tutor.putExtra("TutorDetailsActivityCorresponding", GsonUtil.getObjectException(post("/broadcastlive/user/corresponding", "adminid", "4", "page", "1", "pagenum", "10"), CorrespondingBean.class));
        ListView posts = Robolectric.buildActivity(TutorDetailsActivity.class, tutor).setup().get().findViewById(R.id.lv_list);
        // The view count is read before opening, to show below that opening leaves it unchanged.
        String views = b.find("posts", "activityid", "20").get("volume").getAsString();
        posts.performItemClick(null, 1, 0);
        ActivityDetailsNewActivity a = follow(ActivityDetailsNewActivity.class);
        assertEquals("股指期货基差解读", text(a, R.id.tv_title));
        // fetching the post to open it counts no view: only increaseavtnum does
        assertEquals(views, b.find("posts", "activityid", "20").get("volume").getAsString());
        ListView comments = a.findViewById(R.id.lv_sample_media);

        a.findViewById(R.id.ll_comment).performClick();
        ((EditText) a.findViewById(R.id.et_comment)).setText("基差讲得明白");
        a.findViewById(R.id.tv_send).performClick();
        // Header views come before the comments in the adapter, so the first comment sits at
        // getHeaderViewsCount().
        waitUntil(() -> comments.getAdapter().getCount() == comments.getHeaderViewsCount() + 1);
        assertNotNull(Screens.findByText(comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments), "基差讲得明白"));
        assertEquals("1", text(a, R.id.tv_news_num));

        // the comment's replies panel: a reply appears there
        comments.performItemClick(null, comments.getHeaderViewsCount(), 0);
        ListView replies = a.findViewById(R.id.lv_sample_media_reply);
        waitUntil(() -> a.findViewById(R.id.ll_reply_all).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.ll_comment_reply).performClick();
        ((EditText) a.findViewById(R.id.et_comment_reply)).setText("同意");
        a.findViewById(R.id.tv_send_reply).performClick();
        waitUntil(() -> replies.getAdapter().getCount() == 1);
        assertNotNull(Screens.findByText(replies.getAdapter().getView(0, null, replies), "同意"));
        a.onBackPressed();

        a.findViewById(R.id.rl_zan).performClick();
        waitUntil(() -> "1".equals(text(a, R.id.tv_givenum)));
        assertEquals(1, likes("20"));

        a.findViewById(R.id.iv_un_collection).performClick();
        waitUntil(() -> a.findViewById(R.id.iv_collection).getVisibility() == View.VISIBLE);
        // Collecting sets the static refresh flag that setUp cleared.
        assertEquals(1, CommNames.backRefresh);
        assertNotNull(b.find("collections", "activityid", "20"));

        a.findViewById(R.id.iv_user_head).performClick();
        assertEquals("赵东明", text(follow(PersonalCenterActivity.class), R.id.tv_nick_name));
    }

    @Test
    public void aVisitorWhoLikesOrCommentsIsSentToLogIn() throws Exception {
        // An empty login token makes the user a visitor.
        App.setLoginToken("");
        ActivityDetailsPushActivity a = Robolectric.buildActivity(ActivityDetailsPushActivity.class, pushed("22")).setup().get();
        a.findViewById(R.id.rl_zan).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        a.findViewById(R.id.rl_comment).performClick();
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        // The visitor's click reached no server, so the like count is unchanged.
        assertEquals(1, likes("22"));
    }

    // ---- helpers ----

    /** The intent a push message gives: the post as ActivityBean.Json under "ActivityDetailsActivity". */
    private Intent pushed(String actid) throws Exception {
        JsonObject p = b.find("posts", "activityid", actid);
        JsonObject o = new JsonObject();
        o.addProperty("activityid", actid);
        o.addProperty("activityuserid", p.get("publishersid").getAsString());
        o.addProperty("activitylargertitle", p.get("largetitle").getAsString());
        o.addProperty("activitytitle", p.get("smalltitle").getAsString());
        // activitytype is 1 when the post has no rich text and 0 when it does.
        o.addProperty("activitytype", p.get("richtext").getAsString().isEmpty() ? 1 : 0);
        o.addProperty("activitycontent", p.get("content").getAsString());
        o.addProperty("activityrichtext", p.get("richtext").getAsString());
        o.addProperty("activitysquaredpic", p.get("squaredone").getAsString());
        o.addProperty("activityvolume", p.get("volume").getAsString());
        o.addProperty("activitycreatetime", p.get("activitycreatetime").getAsString());
        // The like count comes from the postlikes table, so the screen and the server start from
        // the same figure.
        o.addProperty("activityfabulous", likes(actid));
        o.addProperty("replynum", 1);
        JsonObject author = b.find("users", "userid", p.get("publishersid").getAsString());
        o.addProperty("usernickname", author.get("nickname").getAsString());
        o.addProperty("headeraddresss", author.get("headeraddresss").getAsString());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityDetailsPushActivity.class);
        intent.putExtra("ActivityDetailsActivity", GsonUtil.getObjectException(o.toString(), ActivityBean.Json.class));
        return intent;
    }

    /** The intent AttentionFragment/FansFragment give PersonalCenterActivity for this user. */
    private Intent personalCentre(String userid) throws Exception {
        // Both beans come from real HTTP calls to the backend, so the intent carries what the
        // server would answer; the post list asks for page 1 with 20 per page.
        QueryactivcolJianBean basics = GsonUtil.getObjectException(post("/optiontreasure/articleser/queryactivcoljian", "fauserid", userid), QueryactivcolJianBean.class);
        QueryActivPersonalconBean posts = GsonUtil.getObjectException(post("/optiontreasure/articleser/queryactivpersonalcon", "fauserid", userid, "page", "1", "pagenum", "20"), QueryActivPersonalconBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("PersonalCenterActivity", posts);
        bundle.putSerializable("PersonalCenterActivityBasics", basics);
        // The follow state comes from the first row of the basics answer.
        intent.putExtra("PersonalCenterActivityIsGuan", basics.getJson().get(0).getFollowjudge());
        intent.putExtra("PersonalCenterActivityFauserid", userid);
        intent.putExtras(bundle);
        return intent;
    }

    private String post(String path, String... params) throws Exception {
        // apptoken is sent blank and token carries the current login.
        FormBody.Builder form = new FormBody.Builder().add("apptoken", "").add("token", App.getLoginToken());
        // params are read as name/value pairs, so an odd-length list would index past its end.
        for (int i = 0; i < params.length; i += 2) {
            form.add(params[i], params[i + 1]);
        }
        Request request = new Request.Builder().url(b.url() + path).post(form.build()).build();
        // try-with-resources closes the response once its body has been read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    private int likes(String actid) {
        int n = 0;
        for (com.google.gson.JsonElement e : b.table("postlikes")) {
            // Counts the rows in postlikes whose activityid matches this post.
            n += actid.equals(e.getAsJsonObject().get("activityid").getAsString()) ? 1 : 0;
        }
        return n;
    }

    private static JsonObject followRow(String userid, String fauserid) {
        JsonObject f = new JsonObject();
        f.addProperty("userid", userid);
        f.addProperty("fauserid", fauserid);
        return f;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String groupText(Activity a, int group) {
        ExpandableListView list = a.findViewById(R.id.lv_list);
        // Builds a fresh group view from the adapter rather than reading laid-out rows, so it
        // works for any group, visible or not.
        View row = list.getExpandableListAdapter().getGroupView(group, true, null, list);
        return ((TextView) row.findViewById(R.id.tv_item_comment)).getText().toString();
    }

    private static String childText(Activity a, int group, int child) {
        ExpandableListView list = a.findViewById(R.id.lv_list);
        View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
        return ((TextView) row.findViewById(R.id.tv_item_content)).getText().toString();
    }

    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_title)).getText().toString();
    }

    /** The follows list, then the fans list. */
    private static List<ListView> lists(Activity a) {
        List<ListView> out = new ArrayList<>();
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof AttentionFragment) {
                // The follows list is always put first, whatever order the fragments are attached
                // in.
                out.add(0, f.getView().findViewById(R.id.lv_list));
            } else if (f instanceof FansFragment) {
                out.add(f.getView().findViewById(R.id.lv_list));
            }
        }
        return out;
    }
}
