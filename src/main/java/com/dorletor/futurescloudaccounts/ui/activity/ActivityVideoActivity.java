/*
 * Plays a topic's live or recorded video at the top of the screen, with the topic's details, up to
 * a set of recommended items and a paged comment list below it, plus a slide-up panel listing the
 * replies to one chosen comment. The bean in the launch intent seeds everything through
 * initSampleMediaData. Tapping a recommendation switches the player source and calls
 * QueryActivitybyId, whose response replaces json and rebuilds the list headers through
 * setHeadViewSecond. Comment pages, reply pages, posting, likes, collecting, following and the
 * publisher profile are each one OkHttp POST, and each callback updates the shared lists, page
 * counters and flag fields. Headers are tracked in allHeadViewList so all of them can be removed
 * before a rebuild, and the player follows the activity's lifecycle, configuration and key
 * callbacks.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dorletor.airplayer.floatwindow.AirWindowManager;
import com.dorletor.airplayer.media.AirPlayerView;
import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.JsonBase;
import com.dorletor.futurescloudaccounts.bean.QueryActivPersonalconBean;
import com.dorletor.futurescloudaccounts.bean.QueryActivitybyIdBean;
import com.dorletor.futurescloudaccounts.bean.QueryActivitybyIdNewBean;
import com.dorletor.futurescloudaccounts.bean.QueryactivcolJianBean;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.cusview.CustWebView;
import com.dorletor.futurescloudaccounts.ui.cusview.LoadMoreListView;
import com.dorletor.futurescloudaccounts.ui.cusview.particle.ExplosionField;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.LoginActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.MainActivity;
import com.dorletor.futurescloudaccounts.utils.ImageUtils;
import com.dorletor.futurescloudaccounts.utils.SolvingCodingUtils;
import com.dorletor.ui.adapter.BaseViewHolder;
import com.dorletor.ui.adapter.NewBaseAdapter;
import com.dorletor.ui.view.imageview.CircleImageView;
import com.dorletor.utils.log.L;
import com.dorletor.utils.log.S;
import com.dorletor.utils.log.T;
import com.dorletor.utils.okhttp.OkHttpUtils;
import com.dorletor.utils.okhttp.callback.StringCallback;
import com.dorletor.utils.parser.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

/**
 * Implements both LoadMoreListView listener interfaces for the main comment list only.
 * initSampleMediaData registers this activity, so onLoad fetches the next comment page and
 * onScroll collapses the open comment input. The reply list gets its own anonymous listeners of
 * the same shape.
 */
public class ActivityVideoActivity extends RxBaseActivity implements LoadMoreListView.ILoadListener, LoadMoreListView.IScrollListener {

    /**
     * Player bound from the layout. initView configures and starts it, recommendation taps switch
     * its source, and the lifecycle, configuration, key and back callbacks at the end of the class
     * forward to it.
     */
    @BindView(R.id.player_view)
    AirPlayerView mPlayerView;
    AirWindowManager myWindowManager;
    @BindView(R.id.lv_sample_media)
    LoadMoreListView lv_sample_media;//主列表
    @BindView(R.id.lv_sample_media_reply)
    LoadMoreListView lv_sample_media_reply;//回复列表
    @BindView(R.id.tv_send)
    TextView tv_send;//发送
    @BindView(R.id.et_comment)
    EditText et_comment;//输入框

    /**
     * adapter draws the comment list and adapterReply draws the reply panel. Both getView bodies
     * read the field lists data and dataReply by position, not the list passed to setData, so
     * those fields must hold the rows on screen.
     */
    private NewBaseAdapter<QueryActivitybyIdNewBean.Json> adapter, adapterReply;
    /**
     * Every header added to lv_sample_media is also recorded here, because QueryActivitybyId
     * removes exactly these views before setHeadViewSecond builds the headers for a new topic. A
     * header added without being recorded would survive the rebuild and shift every position that
     * onItemClick computes from getHeaderViewsCount.
     */
    List<View> allHeadViewList = new ArrayList<View>();//所有头部内容
    private View listHeadView_look_more, listHeadView, listHeadView_content;
    private TextView tv_activity_title, tv_activity_title_down, tv_browse_num, tv_browse_num_down, tv_activity_createtime;//标题，浏览量，发布时间
    @BindView(R.id.iv_headeraddresss)
    CircleImageView iv_headeraddresss;//头像
    @BindView(R.id.tv_usernickname)
    TextView tv_usernickname;//名称
    @BindView(R.id.tv_news_num)
    TextView tv_news_num;//评论数量
    @BindView(R.id.ll_comment_input)
    LinearLayout ll_comment_input;//评论输入框
    @BindView(R.id.ll_comment_input_display)
    LinearLayout ll_comment_input_display;//评论入口
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;//评论，第二步
    @BindView(R.id.iv_un_collection)
    ImageView iv_un_collection;//收藏
    @BindView(R.id.iv_collection)
    ImageView iv_collection;//取消收藏
    @BindView(R.id.rl_new_collection)
    RelativeLayout rl_new_collection;//收藏布局与取消收藏布局、
    @BindView(R.id.rl_new_share)
    RelativeLayout rl_new_share;//分享布局
    ImageView iv_zanwei,//点赞， 空心
            iv_zandian;//点赞， 实心
    private RelativeLayout rl_up, rl_down, rl_zan, rl_circle_friends, rl_wechat;
    private CustWebView wv_details;//内容
    private LinearLayout ll_down, ll_up;
    TextView tv_title,//主推荐列表（标题）
            tv_name,//主推荐列表（名称）
            tv_volume,//主推荐列表（观看人数）
            tv_advertisement,//主推荐列表（广告）
            tv_videolength;//主推荐列表（时长）
    ImageView iv_pho;//主推荐列表（图片）
    @BindView(R.id.rl_news)
    RelativeLayout rl_news;//评论数量入口
    /**
     * true selects the live address list and isLive(true). initSampleMediaData sets it to false
     * for type 4 and to true for type 5 before initView reads it. Any other type keeps the value
     * it already had.
     */
    boolean play = true;

    @BindView(R.id.btn_pip)
    LinearLayout btn_pip;//悬窗播放

    ExplosionField explosionField;

    @BindView(R.id.iv_close)
    ImageView iv_close;//关闭

    @BindView(R.id.ll_reply_all)
    LinearLayout ll_reply_all;
    @BindView(R.id.tv_number_of_replies)
    TextView tv_number_of_replies;//回复数量
    @BindView(R.id.tv_follow)
    TextView tv_follow;//关注
    @BindView(R.id.tv_send_reply)
    TextView tv_send_reply;//发送
    @BindView(R.id.et_comment_reply)
    EditText et_comment_reply;//输入框
    @BindView(R.id.iv_zanwei)
    ImageView iv_zanwei_reply;//点赞布局
    @BindView(R.id.iv_zandian)
    ImageView iv_zandian_reply;//点赞布局
    /**
     * Reply id of the comment last tapped in the main list. It is sent as replyid when fetching
     * reply pages and as commentid when posting a reply, so replies keep targeting that comment
     * until another comment row is tapped.
     */
    String replyid = "";
    @BindView(R.id.ll_comment_input_display_reply)
    LinearLayout ll_comment_input_display_reply;//话题回复入口
    @BindView(R.id.ll_comment_input_reply)
    LinearLayout ll_comment_input_reply;//话题回复输入框
    @BindView(R.id.ll_comment_reply)
    LinearLayout ll_comment_reply;//回复评论入口
    @BindView(R.id.ll_comment_all)
    LinearLayout ll_comment_all;//布局
    /**
     * Index into data of the comment whose replies the panel shows. It is the tapped position
     * minus the header count, so with 8 headers a tap at position 10 gives 2. The panel's like
     * buttons use it to pick the entry to update.
     */
    int num = 0;//当前选中评论的位置
    /**
     * 0 when the current user has not liked the topic. It decides whether a tap on rl_zan sends
     * signsec 1 or 2. It is seeded from getZan, and the eight-argument DianZan changes it only
     * after a successful response.
     */
    int isZan = 0;//点赞状态
    /**
     * Follow state of the publisher. It is seeded from getGuan, flipped by follow, overwritten by
     * onActivityResult and passed to the profile screen. 0 means not following: the button has
     * white text on the red background.
     */
    int isGuan = 0;//关注状态
    /**
     * Comments of the current topic. Page 1 replaces it wholesale, later pages append to it, and
     * like responses write thumbssign and alldian into its entries.
     */
    List<QueryActivitybyIdNewBean.Json> data = new ArrayList<QueryActivitybyIdNewBean.Json>();//评论集合
    /**
     * Replies to the comment identified by replyid. It is filled the same way as data, by
     * getUserCommentFirstReply and getUserCommentReplySecond.
     */
    List<QueryActivitybyIdNewBean.Json> dataReply = new ArrayList<QueryActivitybyIdNewBean.Json>();//回复集合
    TextView tv_givenum;//点赞数量
    String url = "";
    /**
     * Last requested page of comments and of replies. Each is reset to 1 by its first-page request
     * and incremented before a next-page request. It is decremented when that page comes back
     * empty or fails, so the same page is asked for again on the next load.
     */
    private int page = 1, pageReply = 1;
    int subtraction = 1;
    /**
     * Current topic. Only element 0 of getJson is read anywhere in this class. It starts as the
     * launch intent's bean and is replaced by QueryActivitybyId when a recommendation is played.
     */
    QueryActivitybyIdBean json;
    /**
     * 0 while the look-more header is still in the list. onItemClick sets it to 1 once the
     * recommendations beyond the sixth have been appended, and setHeadViewSecond resets it for a
     * new topic.
     */
    int numClick = 0;

    @Override
    public int getContentViewId() {
        return R.layout.activity_video;
    }

    /**
     * Clears any video view that AirWindowManager holds for MainActivity.context, reads the topic
     * bean from the intent, builds the headers and lists, starts playback, then wires the buttons.
     * initSampleMediaData must run before the address list is chosen, because it is what sets play
     * from the topic type.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        AirWindowManager.getInstance().removeVideoView(MainActivity.context);
        // The intent must carry a QueryActivitybyIdBean under this key; nothing in initView
        // handles its absence.
        json = (QueryActivitybyIdBean) getIntent().getSerializableExtra("ActivityVideoActivity");
        initSampleMediaData();
        // The limit of -1 keeps trailing empty fields, so an address string such as "a,b,,," still
        // splits into five entries; without it the trailing empties would be dropped and the index
        // reads below would fail. Each empty entry is passed to the player as null, so "a,b,,,"
        // becomes a, b, null, null, null.
        String[] sources = (play ? json.getJson().get(0).getLiveadd() : json.getJson().get(0).getVideoadd()).split(",", -1);
        Glide.with(this).load(R.drawable.ic_launcher)
                .into(mPlayerView.mPlayerThumb);

        // An address string with fewer than five comma-separated entries makes one of the index
        // reads throw inside this block. That exception, like any other from the player setup, is
        // logged and the activity finishes instead of showing a broken player.
        try {
            mPlayerView.init()
                    .setTitle(json.getJson().get(0).getLargetitle())
                    .isLive(play)
                    .setAirFloatTag(json)
                    .setAirFloatTitle(json.getJson().get(0).getLargetitle())
                    .setOpenAirFloat(MainActivity.context, this)
                    .setVideoSource(sources[0].equals("") ? null : sources[0], sources[1].equals("") ? null : sources[1], sources[2].equals("") ? null : sources[2], sources[3].equals("") ? null : sources[3], sources[4].equals("") ? null : sources[4])
                    .setMediaQuality(2)
                    .start();
        } catch (Exception e) {
            L.e("", "" + e.getMessage());
            finish();
        }

        // Both player callbacks broadcast the current topic through QueryActivitybyIdBack. Only
        // the small-video click also finishes the activity; the back click leaves the player to
        // handle its own navigation.
        mPlayerView.setAirPlayerClickListener(new AirPlayerView.AirPlayerClickListener() {
            @Override
            public void onSmallVideoClick() {

                L.e("onSmallVideoClick", "onSmallVideoClick");
                QueryActivitybyIdBack();
                finish();
            }

            @Override
            public void onBackClick() {
                QueryActivitybyIdBack();
            }
        });

        // Every click stream in this class passes the first click and drops any others within one
        // second, which stops double taps from firing duplicate requests. bindToLifecycle ends
        // each subscription with the activity's lifecycle.
        RxView.clicks(rl_news)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // With no replies on the topic, the badge opens the comment input once the
                        // user is logged in. Otherwise it toggles the list between the first
                        // comment row and the top.
                        if (json.getJson().get(0).getReplynum() == 0) {
                            // An empty login token means no user is signed in. loginOut then
                            // clears the stored user and opens the login screen, and the action is
                            // not attempted.
                            if (App.getLoginToken().equals("")) {
                                loginOut();
                                return;
                            }
                            showSoftInput(ActivityVideoActivity.this, R.id.et_comment);
                            ll_comment_input.setVisibility(View.VISIBLE);
                            ll_comment_input_display.setVisibility(View.GONE);
                            focusKeywordView(et_comment);
                            et_comment.setSelection(et_comment.getText().length());
                        } else {
                            // The first comment's list position equals the header count. If any
                            // header is still the first visible row, the list jumps to the first
                            // comment; otherwise it returns to the top. Example: with 8 headers
                            // and first visible position 3, position 8 is selected.
                            if (lv_sample_media.getFirstVisiblePosition() < lv_sample_media.getHeaderViewsCount()) {
                                lv_sample_media.setSelection(lv_sample_media.getHeaderViewsCount());
                            } else {
                                lv_sample_media.setSelection(0);
                            }
                        }


                    }
                });
        // Opens the top-level comment bar. The keyboard is toggled, the input row replaces the
        // entry row, and the cursor is placed after any text already in the field.
        RxView.clicks(ll_comment)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (App.getLoginToken().equals("")) {
                            loginOut();
                            return;
                        }
                        //获得焦点
                        showSoftInput(ActivityVideoActivity.this, R.id.et_comment);
                        ll_comment_input.setVisibility(View.VISIBLE);
                        ll_comment_input_display.setVisibility(View.GONE);
                        focusKeywordView(et_comment);
                        et_comment.setSelection(et_comment.getText().length());
                    }
                });

        // Here showShare runs only for a logged-in user, while the two share rows inside the topic
        // header call it without a login check.
        RxView.clicks(rl_new_share)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (App.getLoginToken().equals("")) {
                            loginOut();
                        } else {
                            showShare();
                        }
                    }
                });
        // Starts the two-request chain, queryActivcolJian and then queryActivPersonalcon, which
        // ends by opening the publisher's profile screen.
        RxView.clicks(iv_headeraddresss)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (App.getLoginToken().equals("")) {
                            loginOut();
                            return;
                        } else {
                            queryActivcolJian(json.getJson().get(0).getPublishersid());
                        }

                    }
                });

        // Sends sign 1 when not following and sign 2 when following. The button and isGuan change
        // only inside follow's success branch, so a rejected or failed request leaves them
        // unchanged.
        RxView.clicks(tv_follow)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (App.getLoginToken().equals("")) {
                            loginOut();
                            return;
                        } else if (isGuan == 0) {
                            follow(json.getJson().get(0).getPublishersid(), "1");
                        } else {
                            follow(json.getJson().get(0).getPublishersid(), "2");
                        }
                    }
                });

        // iv_un_collection is the icon shown while the topic is not collected, so its click adds
        // the collection with sign 1, and iv_collection's click removes it with sign 2. collection
        // swaps the two icons only after the server accepts.
        RxView.clicks(iv_un_collection)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (App.getLoginToken().equals("")) {
                            loginOut();
                            return;
                        } else {
                            collection(json.getJson().get(0).getActivityid(), "1");
                        }
                    }
                });
        RxView.clicks(iv_collection)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (App.getLoginToken().equals("")) {
                            loginOut();
                            return;
                        } else {
                            collection(json.getJson().get(0).getActivityid(), "2");
                        }
                    }
                });


        // Opens the reply bar inside the reply panel the same way ll_comment opens the top-level
        // bar; the reply then goes to the comment held in replyid.
        RxView.clicks(ll_comment_reply)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (App.getLoginToken().equals("")) {
                            loginOut();
                            return;
                        } else {
                            //获得焦点
                            showSoftInput(ActivityVideoActivity.this, R.id.et_comment_reply);
                            ll_comment_input_reply.setVisibility(View.VISIBLE);
                            ll_comment_input_display_reply.setVisibility(View.GONE);
                            focusKeywordView(et_comment_reply);
                            et_comment_reply.setSelection(et_comment_reply.getText().length());
                        }
                    }
                });

        // Plays the slide-down animation and hides the reply panel as INVISIBLE rather than GONE.
        // onKeyDown does the same on back while the panel is visible, and getUserCommentFirstReply
        // makes it visible again.
        RxView.clicks(iv_close)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        Animation showAction = AnimationUtils.loadAnimation(ActivityVideoActivity.this, R.anim.animation_up_bottom);

                        ll_reply_all.startAnimation(showAction);
                        ll_reply_all.setVisibility(View.INVISIBLE);
                    }
                });

        // Empty text only shakes the field and sends nothing. Any other text, whitespace-only text
        // included, is converted with stringToUnicode and posted as a top-level comment with sign
        // 1 and an empty comment id.
        RxView.clicks(tv_send)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (et_comment.getText().toString() == null || "".equals(et_comment.getText().toString())) {
                            T.showS("");
                            Animation shake = AnimationUtils.loadAnimation(ActivityVideoActivity.this, R.anim.et_shake);
                            et_comment.startAnimation(shake);
                            return;
                        }
                        sendActivityComment("", "1", SolvingCodingUtils.stringToUnicode(et_comment.getText().toString()));

                    }
                });

        // Same empty-text rule as tv_send. The text is posted with sign 2 and replyid as the
        // comment id, which makes it a reply to the comment whose panel is open.
        RxView.clicks(tv_send_reply)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (et_comment_reply.getText().toString() == null || "".equals(et_comment_reply.getText().toString())) {
                            T.showS("");
                            Animation shake = AnimationUtils.loadAnimation(ActivityVideoActivity.this, R.anim.et_shake);
                            et_comment_reply.startAnimation(shake);
                            return;
                        }
                        sendActivityComment(replyid, "2", SolvingCodingUtils.stringToUnicode(et_comment_reply.getText().toString()));

                    }
                });

        // Like and unlike for the comment shown in the reply panel's header. Both buttons act on
        // data at index num, set when that comment was tapped. iv_zanwei_reply is the one visible
        // while thumbssign is 1, so it sends signsec 1, and iv_zandian_reply sends 2.
        RxView.clicks(iv_zanwei_reply)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        DianZan(data.get(num).getReplyid(), "2", "1", num);
                    }
                });

        RxView.clicks(iv_zandian_reply)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        DianZan(data.get(num).getReplyid(), "2", "2", num);
                    }
                });


    }


    /**
     * Fetches page 1 of comments, then builds the topic header, the recommendation headers and
     * both adapters from json. The order of the headers matters: listHeadView is added first so it
     * sits at position 0, then the recommendation rows, then the optional look-more row.
     * onItemClick depends on this layout when it reads the recommendation at position p as
     * getTuijian().get(p - 1).
     */
    private void initSampleMediaData() {
        getUserCommentFirst();
        listHeadView = LayoutInflater.from(this).inflate(R.layout.item_activity_video_head, null);//将其转换为View
        lv_sample_media.addHeaderView(listHeadView);
        allHeadViewList.add(listHeadView);

        tv_activity_title = listHeadView.findViewById(R.id.tv_activity_title);//标题
        tv_activity_title_down = listHeadView.findViewById(R.id.tv_activity_title_down);//标题
        tv_browse_num = listHeadView.findViewById(R.id.tv_browse_num);//浏览量
        tv_browse_num_down = listHeadView.findViewById(R.id.tv_browse_num_down);//浏览量
        tv_activity_createtime = listHeadView.findViewById(R.id.tv_activity_createtime);//发布时间
        ll_down = listHeadView.findViewById(R.id.ll_down);//上拉选择框
        ll_up = listHeadView.findViewById(R.id.ll_up);//上拉选择框
        rl_down = listHeadView.findViewById(R.id.rl_down);
        rl_up = listHeadView.findViewById(R.id.rl_up);
        tv_givenum = listHeadView.findViewById(R.id.tv_givenum);//点赞数量
        rl_zan = listHeadView.findViewById(R.id.rl_zan);//点赞布局
        rl_circle_friends = listHeadView.findViewById(R.id.rl_circle_friends);//朋友圈布局
        rl_wechat = listHeadView.findViewById(R.id.rl_wechat);//微信布局
        iv_zanwei = listHeadView.findViewById(R.id.iv_zanwei);//点赞布局
        iv_zandian = listHeadView.findViewById(R.id.iv_zandian);//点赞布局
        wv_details = listHeadView.findViewById(R.id.wv_details);//内容

        //设置上拉选择框
        RxView.clicks(rl_up)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // rl_up and rl_down swap ll_up and ll_down, switching the header between
                        // its two states. Both title and view-count pairs are filled with the same
                        // values below, so either state shows the same text.
                        ll_down.setVisibility(View.VISIBLE);
                        ll_up.setVisibility(View.GONE);
                    }
                });

        RxView.clicks(rl_down)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ll_down.setVisibility(View.GONE);
                        ll_up.setVisibility(View.VISIBLE);
                    }
                });

        // Both share rows in the header call showShare directly, without the login check that
        // rl_new_share applies.
        RxView.clicks(rl_circle_friends)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showShare();

                    }
                });

        RxView.clicks(rl_wechat)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showShare();

                    }
                });

        // Adding an empty string turns a null address into the text "null" instead of passing null
        // to setImagePic.
        ImageUtils.setImagePic(iv_headeraddresss, 0, R.drawable.ic_launcher, 0, json.getJson().get(0).getHeaderaddresss() + "");
        L.e("json.getJson().get(0).getConll()", json.getJson().get(0).getConll() + "");
        // getConll 0 means the topic is not collected, so the hollow icon shows and its click will
        // send sign 1; any other value shows the filled icon, whose click sends sign 2.
        if (json.getJson().get(0).getConll() == 0) {
            iv_un_collection.setVisibility(View.VISIBLE);//空心
            iv_collection.setVisibility(View.GONE);
        } else {
            iv_un_collection.setVisibility(View.GONE);
            iv_collection.setVisibility(View.VISIBLE);
        }
        // Seeds the follow flag before styling the button, so the first tap on tv_follow sends the
        // opposite of this state.
        isGuan = json.getJson().get(0).getGuan();
        L.e("json.getJson().get(0).getguan", json.getJson().get(0).getGuan() + "");
        if (isGuan == 0) {//foucs
            tv_follow.setText("");
            tv_follow.setTextColor(getResources().getColor(R.color.white));
            tv_follow.setBackground(getResources().getDrawable(R.drawable.corners_bg_red));
        } else {
            tv_follow.setText("");
            tv_follow.setTextColor(getResources().getColor(R.color.redColor));
            tv_follow.setBackground(getResources().getDrawable(R.drawable.corners_bg_none));
        }

        tv_usernickname.setText(json.getJson().get(0).getUsernickname());
        //话题类型
        if (json.getJson().get(0).getType() == 4) {//4录播
            play = false;
        } else if (json.getJson().get(0).getType() == 5) {//5直播
            play = true;

        }

        L.e("json.getJson().get(0).getReplynum()", "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd" + json.getJson().get(0).getReplynum());
        // Badge rules: 0 hides the badge, above 99 shows "99+", anything else shows the number, so
        // 150 gives "99+" and 42 gives "42". getUserCommentFirst later overwrites the badge from
        // the first comment's getReplycomnum.
        if (json.getJson().get(0).getReplynum() == 0) {
            tv_news_num.setVisibility(View.GONE);
        } else if (json.getJson().get(0).getReplynum() > 99) {
            tv_news_num.setText("99+");
        } else {
            tv_news_num.setText(json.getJson().get(0).getReplynum() + "");
        }

        L.e("json.getJson().get(0).getZan()", json.getJson().get(0).getZan() + "++++");
        // isZan mirrors getZan so rl_zan's click knows which signsec to send; the icons, count
        // colour and background below follow the same value.
        isZan = json.getJson().get(0).getZan();
        //点赞状态
        if (json.getJson().get(0).getZan() == 0) {
            iv_zanwei.setVisibility(View.VISIBLE);
            iv_zandian.setVisibility(View.GONE);
            tv_givenum.setTextColor(getResources().getColor(R.color.baseTitleColor));
            rl_zan.setBackground(getResources().getDrawable(R.drawable.corners_bg_writeback_gray));
        } else {
            iv_zanwei.setVisibility(View.GONE);
            iv_zandian.setVisibility(View.VISIBLE);
            tv_givenum.setTextColor(getResources().getColor(R.color.homeGoldColor));
            rl_zan.setBackground(getResources().getDrawable(R.drawable.corners_bg_writeback_red));
        }

        //点赞数量
        if (json.getJson().get(0).getGivenum().equals("0")) {
            // A like count of exactly "0" is replaced by a fixed label; any other count string is
            // shown as received. DianZan and the comment rows apply the same rule.
            tv_givenum.setText("\ufffd\ufffd");
        } else {
            tv_givenum.setText(json.getJson().get(0).getGivenum());
        }
        //点赞点击事件
        RxView.clicks(rl_zan)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (App.getLoginToken().equals("")) {
                            loginOut();
                            return;
                        } else if (isZan == 0) {
                            // Topic likes use sign 1 with an empty comment id. The sign-1 branch
                            // of DianZan does not read position or listView, so 0 is passed for
                            // both, and it flips isZan only after success.
                            DianZan("", "1", "1", iv_zanwei, iv_zandian, tv_givenum, 0, 0);
                        } else {
                            DianZan("", "1", "2", iv_zanwei, iv_zandian, tv_givenum, 0, 0);
                        }
                    }
                });
        //标题
        tv_activity_title.setText(json.getJson().get(0).getSmalltitle());
        tv_activity_title_down.setText(json.getJson().get(0).getSmalltitle());
        //浏览量
        if (!json.getJson().get(0).getVolume().isEmpty()) {
            // An empty view count is shown as "0" in both title rows rather than as blank text.
            tv_browse_num.setText(json.getJson().get(0).getVolume());
            tv_browse_num_down.setText(json.getJson().get(0).getVolume());
        } else {
            tv_browse_num.setText("0");
            tv_browse_num_down.setText("0");
        }

        // Expects the creation time to begin with a four-digit year, two-digit month and two-digit
        // day at offsets 0, 5 and 8, as in YYYY-MM-DD; the separators at offsets 4 and 7 are
        // dropped and fixed labels are put between the parts. A string shorter than ten characters
        // throws here, and this call is outside the try in initView.
        String year = json.getJson().get(0).getActivitycreatetime().substring(0, 4);
        String month = json.getJson().get(0).getActivitycreatetime().substring(5, 7);
        String day = json.getJson().get(0).getActivitycreatetime().substring(8, 10);
        tv_activity_createtime.setText(year + "\ufffd\ufffd" + month + "\ufffd\ufffd" + day + "");

        // Renders the rich-text field as an HTML string in UTF-8 with no base URL and no history
        // URL.
        wv_details.loadDataWithBaseURL(null, json.getJson().get(0).getRichtext(), "text/html", "utf-8", null);
        //加载推荐列表
        if (!json.getJson().get(0).getTuijian().isEmpty()) {
            // With more than six recommendations only the first six become headers and a look-more
            // row follows; onItemClick appends the rest on the first look-more tap. With six or
            // fewer, all become headers and no look-more row is added. Example: 9 items give 1 + 6
            // + 1 = 8 headers, and 4 items give 5.
            if (json.getJson().get(0).getTuijian().size() > 6) {
                for (int i = 0; i < 6; i++) {


                    // Each row gets a freshly inflated view. The tv_title, tv_name and related
                    // fields are reassigned for each row, so after the loop they refer only to the
                    // last row built.
                    listHeadView_content = LayoutInflater.from(this).inflate(R.layout.item_sample_media, null);//将其转换为View
                    tv_title = listHeadView_content.findViewById(R.id.tv_title);
                    tv_name = listHeadView_content.findViewById(R.id.tv_name);
                    tv_volume = listHeadView_content.findViewById(R.id.tv_volume);
                    iv_pho = listHeadView_content.findViewById(R.id.iv_pho);
                    tv_advertisement = listHeadView_content.findViewById(R.id.tv_advertisement);
                    tv_videolength = listHeadView_content.findViewById(R.id.tv_videolength);
                    // Only index 0 is checked for theme ids 10, 11 and 12; every later row shows
                    // its volume and length whatever its theme id.
                    if (i == 0) {
                        //主题12、11、10的首条推荐显示为广告
                        if (json.getJson().get(0).getTuijian().get(i).getThemeid().equals("12") || json.getJson().get(0).getTuijian().get(i).getThemeid().equals("11") || json.getJson().get(0).getTuijian().get(i).getThemeid().equals("10")) {
                            tv_advertisement.setVisibility(View.VISIBLE);
                            tv_volume.setVisibility(View.GONE);
                            tv_videolength.setVisibility(View.GONE);

                        } else {
                            tv_advertisement.setVisibility(View.GONE);
                            tv_volume.setVisibility(View.VISIBLE);
                            tv_videolength.setVisibility(View.VISIBLE);

                        }

                    } else {
                        tv_advertisement.setVisibility(View.GONE);
                        tv_volume.setVisibility(View.VISIBLE);
                        tv_videolength.setVisibility(View.VISIBLE);

                    }
                    tv_videolength.setText(json.getJson().get(0).getTuijian().get(i).getVideolength());

                    ImageUtils.setImagePic(iv_pho, 0, R.drawable.ic_launcher, 0, json.getJson().get(0).getTuijian().get(i).getOutposter() + "");
                    tv_title.setText(json.getJson().get(0).getTuijian().get(i).getLargetitle());
                    tv_name.setText(json.getJson().get(0).getTuijian().get(i).getUsernickname());
                    tv_volume.setText(json.getJson().get(0).getTuijian().get(i).getVolume() + "");
                    // Each row is added both to the list and to allHeadViewList so that
                    // QueryActivitybyId can remove it later.
                    lv_sample_media.addHeaderView(listHeadView_content);
                    allHeadViewList.add(listHeadView_content);
                }
                // The look-more row is the last header and is also recorded, so onItemClick can
                // remove it and a topic rebuild can clear it.
                listHeadView_look_more = LayoutInflater.from(this).inflate(R.layout.item_look_at_more, null);
                lv_sample_media.addHeaderView(listHeadView_look_more);
                allHeadViewList.add(listHeadView_look_more);
            } else {
                // Same row building for every recommendation but with no look-more row, which is
                // why onItemClick treats a header count below 8 as having none: at most 1 + 6 = 7
                // headers.
                for (int i = 0; i < json.getJson().get(0).getTuijian().size(); i++) {

                    listHeadView_content = LayoutInflater.from(this).inflate(R.layout.item_sample_media, null);//将其转换为View
                    tv_title = listHeadView_content.findViewById(R.id.tv_title);
                    tv_name = listHeadView_content.findViewById(R.id.tv_name);
                    tv_volume = listHeadView_content.findViewById(R.id.tv_volume);
                    iv_pho = listHeadView_content.findViewById(R.id.iv_pho);
                    tv_advertisement = listHeadView_content.findViewById(R.id.tv_advertisement);
                    tv_videolength = listHeadView_content.findViewById(R.id.tv_videolength);

                    if (i == 0) {
                        //主题12、11、10的首条推荐显示为广告
                        if (json.getJson().get(0).getTuijian().get(i).getThemeid().equals("12") || json.getJson().get(0).getTuijian().get(i).getThemeid().equals("11") || json.getJson().get(0).getTuijian().get(i).getThemeid().equals("10")) {
                            tv_advertisement.setVisibility(View.VISIBLE);
                            tv_volume.setVisibility(View.GONE);
                            tv_videolength.setVisibility(View.GONE);

                        } else {
                            tv_advertisement.setVisibility(View.GONE);
                            tv_volume.setVisibility(View.VISIBLE);
                            tv_videolength.setVisibility(View.VISIBLE);

                        }

                    } else {
                        tv_advertisement.setVisibility(View.GONE);
                        tv_volume.setVisibility(View.VISIBLE);
                        tv_videolength.setVisibility(View.VISIBLE);

                    }
                    tv_videolength.setText(json.getJson().get(0).getTuijian().get(i).getVideolength());


                    ImageUtils.setImagePic(iv_pho, 0, R.drawable.ic_launcher, 0, json.getJson().get(0).getTuijian().get(i).getOutposter() + "");
                    tv_title.setText(json.getJson().get(0).getTuijian().get(i).getLargetitle());
                    tv_name.setText(json.getJson().get(0).getTuijian().get(i).getUsernickname());
                    tv_volume.setText(json.getJson().get(0).getTuijian().get(i).getVolume() + "");

                    lv_sample_media.addHeaderView(listHeadView_content);
                    allHeadViewList.add(listHeadView_content);
                }
            }
        }

        // Routes lv_sample_media's load requests and scroll events to this activity's onLoad and
        // onScroll.
        lv_sample_media.setInterface(this);
        lv_sample_media.setInterfaceScroll(this);

        // Rows reuse convertView when the list supplies one and inflate item_activity_comment_new
        // only when it is null; BaseViewHolder.get fetches each child view by id from that row.
        adapter = new NewBaseAdapter<QueryActivitybyIdNewBean.Json>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                //第一步：设置布局文件
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_comment_new, parent, false);
                }
                //第二步：获取控件
                final CircleImageView iv_item_head = BaseViewHolder.get(convertView, R.id.iv_item_head);//头像
                final TextView tv_item_name = BaseViewHolder.get(convertView, R.id.tv_item_name);//名称
                final TextView tv_item_comment = BaseViewHolder.get(convertView, R.id.tv_item_comment);//评论
                final TextView tv_item_time = BaseViewHolder.get(convertView, R.id.tv_item_time);//时间
                final LinearLayout ll_zan_comment = BaseViewHolder.get(convertView, R.id.ll_zan);//点赞布局
                final TextView tv_zan_num_comment = BaseViewHolder.get(convertView, R.id.tv_zan_num);//点赞数量
                final ImageView iv_unzan_comment = BaseViewHolder.get(convertView, R.id.iv_unzan);//点赞布局
                final ImageView iv_zan_comment = BaseViewHolder.get(convertView, R.id.iv_zan);//点赞布局
                final TextView tv_reply = BaseViewHolder.get(convertView, R.id.tv_reply);//回复字符
                final TextView tv_reply_num = BaseViewHolder.get(convertView, R.id.tv_reply_num);//回复数量


                //点赞点击事件
                RxView.clicks(ll_zan_comment)
                        .throttleFirst(1L, TimeUnit.SECONDS)
                        .compose(bindToLifecycle())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                if (App.getLoginToken().equals("")) {
                                    loginOut();
                                    return;
                                } else {
                                    L.e("data.get(position).getThumbssign()", data.get(position).getThumbssign() + "+++");
                                    // thumbssign 1 shows the hollow icon and sends signsec 1; any
                                    // other value sends 2. The row's own views, its position and
                                    // list 1 are passed so that DianZan can flip those views and
                                    // write the new sign and count into data. A new click
                                    // subscription is made each time the row is bound.
                                    if (data.get(position).getThumbssign() == 1) {
                                        DianZan(data.get(position).getReplyid(), "2", "1", iv_unzan_comment, iv_zan_comment, tv_zan_num_comment, position, 1);
                                    } else {
                                        DianZan(data.get(position).getReplyid(), "2", "2", iv_unzan_comment, iv_zan_comment, tv_zan_num_comment, position, 1);
                                    }
                                }
                            }
                        });
                // A row without replies shows the reply label; a row with replies shows the count
                // in its place.
                if (data.get(position).getReplynum() == 0) {
                    tv_reply.setVisibility(View.VISIBLE);
                    tv_reply_num.setVisibility(View.GONE);
                } else {
                    tv_reply_num.setText(data.get(position).getReplynum() + "");
                    tv_reply.setVisibility(View.GONE);
                    tv_reply_num.setVisibility(View.VISIBLE);
                }
                // thumbssign 1 shows the hollow icon and any other value shows the filled one;
                // DianZan stores 2 after a successful like and 1 after an unlike.
                if (data.get(position).getThumbssign() == 1) {
                    iv_unzan_comment.setVisibility(View.VISIBLE);//白
                    iv_zan_comment.setVisibility(View.GONE);
                } else {
                    iv_zan_comment.setVisibility(View.VISIBLE);//实心
                    iv_unzan_comment.setVisibility(View.GONE);
                }
                ImageUtils.setImagePic(iv_item_head, 0, R.drawable.ic_launcher, 0, data.get(position).getReplyuserheaderaddress() + "");
                if (TextUtils.isEmpty(data.get(position).getReplyusernickname())) {
                    tv_item_name.setText("");
                } else {
                    tv_item_name.setText(data.get(position).getReplyusernickname());
                }
                // A total of exactly "0" shows the same fixed label the topic count uses.
                if (data.get(position).getAlldian().equals("0")) {
                    tv_zan_num_comment.setText("\ufffd\ufffd");
                } else {
                    tv_zan_num_comment.setText(data.get(position).getAlldian());
                }
                tv_item_time.setText(data.get(position).getReplycreatetime() + "");
                // Comments are posted through stringToUnicode, and the content read back is passed
                // through unicodeToString before display.
                tv_item_comment.setText(SolvingCodingUtils.unicodeToString(data.get(position).getReplycontent()));

                return convertView;
            }
        };
        lv_sample_media.setAdapter(adapter);

        // Positions count headers first. 0 is the topic header and does nothing; 1 up to the
        // header count minus 1 are recommendation rows or the look-more row; any position from the
        // header count on is a comment.
        lv_sample_media.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                L.e(position + "+++", position + "+++");
                L.e(lv_sample_media.getHeaderViewsCount() + "---", lv_sample_media.getHeaderViewsCount() + "---");
                if (position != 0) {

                    // A negative difference means a header row was tapped.
                    if (position - lv_sample_media.getHeaderViewsCount() < 0) {
                        // The last header is either the look-more row or the last recommendation.
                        // Below 8 headers there can be no look-more row, so the tap plays
                        // getTuijian().get(position - 1). Example: 4 recommendations give 5
                        // headers, and a tap at position 4 plays index 3.
                        if (position == lv_sample_media.getHeaderViewsCount() - 1) {
                            if (lv_sample_media.getHeaderViewsCount() < 8) {
                                try {


                                    // Type 4 plays the recorded address list with isLive(false);
                                    // any other type plays the live list. The same five-entry
                                    // split applies as in initView, and a short list throws into
                                    // the catch below. After switching, QueryActivitybyId loads
                                    // the new topic and rebuilds the page around it.
                                    if (json.getJson().get(0).getTuijian().get(position - 1).getType() == 4) {

                                        mPlayerView.setTitle(json.getJson().get(0).getTuijian().get(position - 1).getLargetitle())
                                                .isLive(false)
                                                .switchVideoSource(json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[0].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[0], json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[1].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[1], json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[2].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[2], json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[3].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[3], json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[4].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[4])
                                                .start();
                                        QueryActivitybyId(json.getJson().get(0).getTuijian().get(position - 1).getActivityid());
                                    } else {
                                        mPlayerView.setTitle(json.getJson().get(0).getTuijian().get(position - 1).getLargetitle())
                                                .isLive(true)
                                                .switchVideoSource(json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[0].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[0], json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[1].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[1], json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[2].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[2], json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[3].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[3], json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[4].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[4])
                                                .start();
                                        QueryActivitybyId(json.getJson().get(0).getTuijian().get(position - 1).getActivityid());
                                    }
                                } catch (Exception e) {
                                    T.showS("");
                                }
                            } else {

                                // With 8 or more headers and numClick at 0, the last header is the
                                // look-more row. It is removed and the recommendations from index
                                // 6 on are appended. Example: 9 items go from 8 headers to 1 + 6 +
                                // 3 = 10, and a later tap at position 9 takes the branch below and
                                // plays index 8.
                                if (numClick == 0) {
                                    lv_sample_media.removeHeaderView(listHeadView_look_more);
                                    for (int i = 6; i < json.getJson().get(0).getTuijian().size(); i++) {
                                        numClick = 1;
                                        listHeadView_content = LayoutInflater.from(ActivityVideoActivity.this).inflate(R.layout.item_sample_media, null);//将其转换为View
                                        tv_title = listHeadView_content.findViewById(R.id.tv_title);
                                        tv_name = listHeadView_content.findViewById(R.id.tv_name);
                                        tv_volume = listHeadView_content.findViewById(R.id.tv_volume);
                                        iv_pho = listHeadView_content.findViewById(R.id.iv_pho);
                                        tv_advertisement = listHeadView_content.findViewById(R.id.tv_advertisement);
                                        tv_videolength = listHeadView_content.findViewById(R.id.tv_videolength);
                                        // Appended rows always show volume and length and never
                                        // the advertisement label.
                                        tv_advertisement.setVisibility(View.GONE);
                                        tv_volume.setVisibility(View.VISIBLE);
                                        tv_videolength.setVisibility(View.VISIBLE);
                                        tv_videolength.setText(json.getJson().get(0).getTuijian().get(i).getVideolength());

                                        ImageUtils.setImagePic(iv_pho, 0, R.drawable.ic_launcher, 0, json.getJson().get(0).getTuijian().get(i).getOutposter() + "");
                                        tv_title.setText(json.getJson().get(0).getTuijian().get(i).getLargetitle());
                                        tv_name.setText(json.getJson().get(0).getTuijian().get(i).getUsernickname());
                                        tv_volume.setText(json.getJson().get(0).getTuijian().get(i).getVolume() + "");

                                        lv_sample_media.addHeaderView(listHeadView_content);
                                        allHeadViewList.add(listHeadView_content);
                                    }


                                } else {
                                    // After the expansion the last header is the final
                                    // recommendation, so it plays like any other: recorded list
                                    // for type 4, live list otherwise.
                                    try {
                                        if (json.getJson().get(0).getTuijian().get(position - 1).getType() == 4) {
                                            mPlayerView.setTitle(json.getJson().get(0).getTuijian().get(position - 1).getLargetitle())
                                                    .isLive(false)
                                                    .switchVideoSource(json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[0].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[0], json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[1].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[1], json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[2].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[2], json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[3].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[3], json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[4].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[4])
                                                    .start();
                                            QueryActivitybyId(json.getJson().get(0).getTuijian().get(position - 1).getActivityid());
                                        } else {
                                            mPlayerView.setTitle(json.getJson().get(0).getTuijian().get(position - 1).getLargetitle())
                                                    .isLive(true)
                                                    .switchVideoSource(json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[0].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[0], json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[1].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[1], json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[2].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[2], json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[3].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[3], json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[4].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[4])
                                                    .start();
                                            QueryActivitybyId(json.getJson().get(0).getTuijian().get(position - 1).getActivityid());
                                        }
                                    } catch (Exception e) {
                                        T.showS("");
                                    }
                                }
                            }
                        } else {


                            // Any other recommendation header whose theme id is 10, 11 or 12 opens
                            // AgentWebActivity with the item's share content instead of switching
                            // the player.
                            if (json.getJson().get(0).getTuijian().get(position - 1).getThemeid().equals("12") || json.getJson().get(0).getTuijian().get(position - 1).getThemeid().equals("11") || json.getJson().get(0).getTuijian().get(position - 1).getThemeid().equals("10")) {

                                L.e("9999", "+++++");
                                Intent intent = new Intent(ActivityVideoActivity.this, AgentWebActivity.class);
                                intent.putExtra("Tyep", 1);
                                intent.putExtra("TitleVisibility", View.VISIBLE);
                                intent.putExtra("IndicatorColor", getResources().getColor(R.color.colorPrimary));
                                intent.putExtra("Content", json.getJson().get(0).getTuijian().get(position - 1).getActivityshare());
                                startActivity(intent);
                            } else {
                                try {
                                    if (json.getJson().get(0).getTuijian().get(position - 1).getType() == 4) {

                                        mPlayerView.setTitle(json.getJson().get(0).getTuijian().get(position - 1).getLargetitle())
                                                .isLive(false)
                                                .switchVideoSource(json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[0].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[0], json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[1].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[1], json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[2].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[2], json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[3].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[3], json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[4].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getVideoadd().split(",", -1)[4])
                                                .start();
                                        QueryActivitybyId(json.getJson().get(0).getTuijian().get(position - 1).getActivityid());
                                    } else {
                                        mPlayerView.setTitle(json.getJson().get(0).getTuijian().get(position - 1).getLargetitle())
                                                .isLive(true)
                                                .switchVideoSource(json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[0].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[0], json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[1].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[1], json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[2].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[2], json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[3].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[3], json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[4].equals("") ? null : json.getJson().get(0).getTuijian().get(position - 1).getLiveadd().split(",", -1)[4])
                                                .start();
                                        QueryActivitybyId(json.getJson().get(0).getTuijian().get(position - 1).getActivityid());
                                    }
                                } catch (Exception e) {
                                    T.showS("");
                                }
                            }
                        }
                    } else {
                        // Records the tapped comment as num and replyid and mirrors its reply
                        // count and like state in the panel header, then loads its first reply
                        // page. The panel slides up only once a response is parsed; a network
                        // error leaves it hidden.
                        num = position - lv_sample_media.getHeaderViewsCount();
                        replyid = data.get(num).getReplyid();
                        if (data.get(num).getReplynum() == 0) {
                            tv_number_of_replies.setText("");
                        } else {
                            tv_number_of_replies.setText(data.get(num).getReplynum() + "");
                        }
                        // Same mapping as the rows: thumbssign 1 shows the hollow icon, so the
                        // panel's buttons send signsec 1 from that state.
                        if (data.get(num).getThumbssign() == 1) {
                            iv_zanwei_reply.setVisibility(View.VISIBLE);
                            iv_zandian_reply.setVisibility(View.GONE);
                        } else {
                            iv_zanwei_reply.setVisibility(View.GONE);
                            iv_zandian_reply.setVisibility(View.VISIBLE);
                        }
                        getUserCommentFirstReply();
                    }
                }
            }
        });


        // Hands the shared data list to the adapter; getUserCommentFirst fills it in place when
        // page 1 arrives.
        adapter.setData(data);

        // Reply paging mirrors the main list: pageReply is incremented before
        // getUserCommentReplySecond, which rolls it back on an empty page or an error.
        lv_sample_media_reply.setInterface(new LoadMoreListView.ILoadListener() {
            @Override
            public void onLoad() {
                pageReply++;
                getUserCommentReplySecond();
            }
        });
        // Scrolling the reply list closes an open reply bar, clears its text and hides the
        // keyboard, like onScroll does for the main list.
        lv_sample_media_reply.setInterfaceScroll(new LoadMoreListView.IScrollListener() {
            @Override
            public void onScroll() {
                if (ll_comment_input_reply.getVisibility() == View.VISIBLE) {
                    et_comment_reply.setText("");
                    ll_comment_input_reply.setVisibility(View.GONE);
                    ll_comment_input_display_reply.setVisibility(View.VISIBLE);
                    InputMethodManager imm = (InputMethodManager) ActivityVideoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ActivityVideoActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                }
            }
        });
        // Same row layout and rules as adapter, but rows read dataReply and likes are sent with
        // list 2.
        adapterReply = new NewBaseAdapter<QueryActivitybyIdNewBean.Json>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                //第一步：设置布局文件
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_comment_new, parent, false);
                }
                //第二步：获取控件
                final CircleImageView iv_item_head = BaseViewHolder.get(convertView, R.id.iv_item_head);//头像
                final TextView tv_item_name = BaseViewHolder.get(convertView, R.id.tv_item_name);//名称
                final TextView tv_item_comment = BaseViewHolder.get(convertView, R.id.tv_item_comment);//评论
                final TextView tv_item_time = BaseViewHolder.get(convertView, R.id.tv_item_time);//时间
                final LinearLayout ll_zan_comment = BaseViewHolder.get(convertView, R.id.ll_zan);//点赞布局
                final TextView tv_zan_num_comment = BaseViewHolder.get(convertView, R.id.tv_zan_num);//点赞数量
                final ImageView iv_unzan_comment = BaseViewHolder.get(convertView, R.id.iv_unzan);//点赞布局
                final ImageView iv_zan_comment = BaseViewHolder.get(convertView, R.id.iv_zan);//点赞布局
                final TextView tv_reply = BaseViewHolder.get(convertView, R.id.tv_reply);//回复字符
                final TextView tv_reply_num = BaseViewHolder.get(convertView, R.id.tv_reply_num);//回复数量


                //点赞点击事件
                RxView.clicks(ll_zan_comment)
                        .throttleFirst(1L, TimeUnit.SECONDS)
                        .compose(bindToLifecycle())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                if (App.getLoginToken().equals("")) {
                                    loginOut();
                                    return;
                                } else {

                                    L.e("dataReply.get(position).getThumbssign()", dataReply.get(position).getThumbssign() + "+++");
                                    if (dataReply.get(position).getThumbssign() == 1) {
                                        // Passing list 2 makes DianZan write the new sign and
                                        // count into dataReply instead of data.
                                        DianZan(dataReply.get(position).getReplyid(), "2", "1", iv_unzan_comment, iv_zan_comment, tv_zan_num_comment, position, 2);
                                    } else {
                                        DianZan(dataReply.get(position).getReplyid(), "2", "2", iv_unzan_comment, iv_zan_comment, tv_zan_num_comment, position, 2);
                                    }
                                }
                            }
                        });



                if (dataReply.get(position).getReplynum() == 0) {
                    tv_reply.setVisibility(View.VISIBLE);
                    tv_reply_num.setVisibility(View.GONE);
                } else {
                    tv_reply_num.setText(dataReply.get(position).getReplynum() + "");
                    tv_reply.setVisibility(View.GONE);
                    tv_reply_num.setVisibility(View.VISIBLE);
                }
                if (dataReply.get(position).getThumbssign() == 1) {
                    iv_unzan_comment.setVisibility(View.VISIBLE);//白
                    iv_zan_comment.setVisibility(View.GONE);
                } else {
                    iv_zan_comment.setVisibility(View.VISIBLE);//实心
                    iv_unzan_comment.setVisibility(View.GONE);
                }
                ImageUtils.setImagePic(iv_item_head, 0, R.drawable.ic_launcher, 0, dataReply.get(position).getReplyuserheaderaddress() + "");
                if (TextUtils.isEmpty(dataReply.get(position).getReplyusernickname())) {
                    tv_item_name.setText("");
                } else {
                    tv_item_name.setText(dataReply.get(position).getReplyusernickname());
                }
                if (dataReply.get(position).getAlldian().equals("0")) {
                    tv_zan_num_comment.setText("\ufffd\ufffd");
                } else {
                    tv_zan_num_comment.setText(dataReply.get(position).getAlldian());
                }
                tv_item_time.setText(dataReply.get(position).getReplycreatetime() + "");
                tv_item_comment.setText(SolvingCodingUtils.unicodeToString(dataReply.get(position).getReplycontent()));

                return convertView;
            }
        };
        lv_sample_media_reply.setAdapter(adapterReply);
        // Tapping a reply opens the reply bar after the login check. replyid is left unchanged, so
        // the new reply still targets the comment that opened the panel, not the tapped reply.
        lv_sample_media_reply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (App.getLoginToken().equals("")) {
                    loginOut();
                    return;
                }
                showSoftInput(ActivityVideoActivity.this, R.id.et_comment_reply);
                ll_comment_input_reply.setVisibility(View.VISIBLE);
                ll_comment_input_display_reply.setVisibility(View.GONE);
                focusKeywordView(et_comment_reply);
                et_comment_reply.setSelection(et_comment_reply.getText().length());
            }
        });


        // Hands the shared dataReply list to adapterReply; the reply requests fill it in place.
        adapterReply.setData(dataReply);

    }

    /**
     * 让输入框获得焦点
     */
    public void focusKeywordView(EditText edtContent) {
        // A null field is ignored rather than focused.
        if (edtContent != null) {
            //获取焦点
            edtContent.requestFocus();
        }
    }

    /**
     * 显示软键盘
     */
    public void showSoftInput(Context context, int  editTextId) {
        // toggleSoftInput flips the keyboard's current state instead of forcing it open, so a tap
        // while the keyboard is already showing hides it.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Clears the stored user, then starts the login screen with NEW_TASK and CLEAR_TASK, which
     * removes every activity in the task from the back stack, and finishes this one.
     */
    public void loginOut() {

        App.delUserInfo();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 请求评论数据一页
     */
    public void getUserCommentFirst() {
        // Resets page to 1 so that later onLoad calls continue from page 2. sign 1 with an empty
        // replyid asks for top-level comments of the current topic, 15 per page.
        page = 1;
        OkHttpUtils.post().url("https://api.example:6009/articleser/queryactivitybyidnew")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("actid", json.getJson().get(0).getActivityid())
                .addParams("page", 1 + "")
                .addParams("replyid", "")
                .addParams("pagenum", "15")
                .addParams("sign", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            QueryActivitybyIdNewBean bean = GsonUtil.getObjectException(response, QueryActivitybyIdNewBean.class);
                            // An error response empties the comment list instead of keeping the
                            // comments of the previous topic.
                            if (bean.getError() != null) {
                                L.e("123456789", "123456789");
                                dismissDialog();
                                data.clear();
                                adapter.setData(data);
                            } else {

                                // Page 1 replaces data in place, so the adapter and the like
                                // handlers keep using the same list object.
                                data.clear();
                                for (int i = 0; i < bean.getJson().size(); i++) {
                                    data.add(bean.getJson().get(i));
                                }
                                adapter.setData(bean.getJson());
                                // num can point past a shorter new list, for example 5 after a
                                // reload that returns 3 comments; the bounds check shows an empty
                                // reply count instead of throwing.
                                if (num >= data.size() || data.get(num).getReplynum() == 0) {
                                    tv_number_of_replies.setText("");
                                } else {
                                    tv_number_of_replies.setText(data.get(num).getReplynum() + "");
                                }
                                L.e("data.get(0).getReplycomnum()", "data.get(0).getReplycomnum()+" + data.get(0).getReplycomnum());
                                // The comment badge now takes the first comment's getReplycomnum
                                // with the same rules as the topic's reply count: no comments or 0
                                // hides it, above 99 shows "99+", anything else the number.
                                if (data.isEmpty() || data.get(0).getReplycomnum() == 0) {
                                    tv_news_num.setVisibility(View.GONE);
                                } else if (data.get(0).getReplycomnum() > 99) {
                                    tv_news_num.setVisibility(View.VISIBLE);
                                    tv_news_num.setText("99+");
                                } else {
                                    tv_news_num.setVisibility(View.VISIBLE);
                                    tv_news_num.setText(data.get(0).getReplycomnum() + "");
                                }
                            }
                            dismissDialog();

                        } catch (Exception e) {
                            T.showS("");
                            dismissDialog();
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS("");
                        dismissDialog();
                    }
                });
    }

    /**
     * 请求评论数据多页
     */
    public void getUserCommentSecond() {
        // Uses page as already incremented by onLoad. New comments are appended both to data and
        // to the adapter through setMoreData, so positions stay aligned with data.
        OkHttpUtils.post().url("https://api.example:6009/articleser/queryactivitybyidnew")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("actid", json.getJson().get(0).getActivityid())
                .addParams("page", page + "")
                .addParams("replyid", "")
                .addParams("pagenum", "15")
                .addParams("sign", "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            QueryActivitybyIdNewBean bean = GsonUtil.getObjectException(response, QueryActivitybyIdNewBean.class);
                            L.e("", response);
                            if (bean.getError() != null) {

                                L.e("", bean.getError());
                                S.showL(lv_sample_media, "", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            } else {
                                if (!bean.getJson().isEmpty()) {
                                    for (int i = 0; i < bean.getJson().size(); i++) {
                                        data.add(bean.getJson().get(i));
                                    }
                                    adapter.setMoreData(bean.getJson());
                                } else {
                                    // An empty page rolls the counter back. Example: page 2 is
                                    // loaded, onLoad asks for 3, it is empty, page returns to 2,
                                    // and the next load asks for 3 again.
                                    page--;
                                    T.showL(getString(R.string.no_more));
                                }

                            }
                            // Tells lv_sample_media the load finished on both the success and the
                            // error-bean paths; the catch and onError do the same.
                            lv_sample_media.loadComplete();
                        } catch (Exception e) {
                            T.showS("");
                            lv_sample_media.loadComplete();
                            dismissDialog();
                            e.printStackTrace();

                        }
                        dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed request also rolls the page back so the same page is retried on
                        // the next load.
                        page--;
                        T.showS("");
                        lv_sample_media.loadComplete();
                        dismissDialog();
                    }
                });
    }

    /**
     * 请求评论数据一页  第二列表
     */
    public void getUserCommentFirstReply() {
        // Resets pageReply and asks with sign 2 and replyid for the first 15 replies to the
        // selected comment.
        pageReply = 1;
        OkHttpUtils
                .post()
                .url("https://api.example:6009/articleser/queryactivitybyidnew")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("actid", json.getJson().get(0).getActivityid())
                .addParams("page", 1 + "")
                .addParams("replyid", replyid)
                .addParams("pagenum", "15")
                .addParams("sign", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            QueryActivitybyIdNewBean bean = GsonUtil.getObjectException(response, QueryActivitybyIdNewBean.class);
                            if (bean.getError() != null) {
                                // An error response empties the panel rather than showing the
                                // replies of the previously selected comment.
                                dataReply.clear();
                                adapterReply.setData(dataReply);
                                dismissDialog();
                            } else {
                                dataReply.clear();
                                for (int i = 0; i < bean.getJson().size(); i++) {
                                    dataReply.add(bean.getJson().get(i));
                                }
                                adapterReply.setData(bean.getJson());
                            }
                            // The panel animates in after both the error and the success branch,
                            // so an error response shows an empty panel.
                            Animation showAction = AnimationUtils.loadAnimation(ActivityVideoActivity.this, R.anim.animation_bottom_up);

                            ll_reply_all.startAnimation(showAction);
                            ll_reply_all.setVisibility(View.VISIBLE);
                            dismissDialog();

                        } catch (Exception e) {
                            T.showS("");
                            dismissDialog();
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS("");
                        dismissDialog();
                    }
                });
    }


    /**
     * 请求评论数据多页   第二列表
     */
    public void getUserCommentReplySecond() {
        // Uses pageReply as already incremented by the reply list's onLoad and appends to
        // dataReply and adapterReply together.
        OkHttpUtils
                .post()
                .url("https://api.example:6009/articleser/queryactivitybyidnew")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("actid", json.getJson().get(0).getActivityid())
                .addParams("page", pageReply + "")
                .addParams("replyid", replyid)
                .addParams("pagenum", "15")
                .addParams("sign", "2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            QueryActivitybyIdNewBean bean = GsonUtil.getObjectException(response, QueryActivitybyIdNewBean.class);
                            L.e("", response);
                            if (bean.getError() != null) {

                                L.e("", bean.getError());
                                S.showL(lv_sample_media, "", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            } else {
                                if (!bean.getJson().isEmpty()) {
                                    for (int i = 0; i < bean.getJson().size(); i++) {
                                        dataReply.add(bean.getJson().get(i));
                                    }
                                    adapterReply.setMoreData(bean.getJson());
                                } else {
                                    // Same roll-back as the main list: an empty reply page sets
                                    // pageReply back so the next load retries it.
                                    pageReply--;
                                    T.showL(getString(R.string.no_more));
                                }

                            }
                            lv_sample_media_reply.loadComplete();
                        } catch (Exception e) {
                            T.showS("");
                            lv_sample_media_reply.loadComplete();
                            dismissDialog();
                            e.printStackTrace();

                        }
                        dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        pageReply--;
                        T.showS("");
                        lv_sample_media_reply.loadComplete();
                        dismissDialog();
                    }
                });
    }

    /**
     * 发送话题评论
     */
    private void sendActivityComment(String replyid, final String signFirst, String content) {
        // Posts a comment on the current topic. sign 1 with an empty commentid is a top-level
        // comment, and sign 2 with a reply id is a reply. content is already converted with
        // stringToUnicode by the caller.
        OkHttpUtils
                .post()
                .url("https://api.example:6009/articleser/exactivitypinlun")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("articleid", json.getJson().get(0).getActivityid())
                .addParams("contentping", content)
                .addParams("sign", signFirst)
                .addParams("commentid", replyid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("response", response);
                        try {
                            JsonBase bean = GsonUtil.getObjectException(response, JsonBase.class);
                            if (bean.getError() != null) {
                                T.showS(bean.getError());
                                dismissDialog();
                            } else {
                                S.showS(lv_sample_media, "", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                                // On success both input bars collapse back to their entry rows,
                                // the keyboard is hidden and both fields are cleared, whichever
                                // bar was used.
                                ll_comment_input.setVisibility(View.GONE);
                                ll_comment_input_display.setVisibility(View.VISIBLE);
                                ll_comment_input_reply.setVisibility(View.GONE);
                                ll_comment_input_display_reply.setVisibility(View.VISIBLE);
                                InputMethodManager imm = (InputMethodManager) ActivityVideoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(ActivityVideoActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                                et_comment.setText("");
                                et_comment_reply.setText("");
                                // Reloads page 1 of comments, which resets page and refreshes the
                                // counts. A reply also reloads page 1 of the panel, which plays
                                // the slide-up animation again.
                                getUserCommentFirst();
                                if (signFirst.equals("2")) {
                                    getUserCommentFirstReply();
                                }
                            }
                            dismissDialog();

                        } catch (Exception e) {
                            T.showS("");
                            dismissDialog();
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS("");
                        dismissDialog();
                    }
                });
    }

    /**
     * 点赞
     */
    private void DianZan(String replyid, final String signFirst, final String signSecond, final ImageView iv_unzan_comment, final ImageView iv_zan_comment, final TextView tv_zan_num_comment, final int position, final int listView) {

        // Likes or unlikes the topic (sign 1) or a comment (sign 2), with signsec 1 to like and 2
        // to unlike. The passed views are the ones flipped on success, and listView picks which
        // list, data or dataReply, receives the new state for comment likes.
        OkHttpUtils
                .post()
                .url("https://api.example:6009/articleser/queryactivitybydianzan")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("articleid", json.getJson().get(0).getActivityid())
                .addParams("commentid", replyid)
                .addParams("sign", signFirst)
                .addParams("signsec", signSecond)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("response", response);
                        try {
                            JsonBase bean = GsonUtil.getObjectException(response, JsonBase.class);
                            if (bean.getError() != null) {
                                T.showS(bean.getError());
                                dismissDialog();
                            } else {

                                // Topic branch: isZan and the header styling change only after
                                // success, so the next tap sends the opposite signsec.
                                if (signFirst.equals("1")) {
                                    if (signSecond.equals("1")) {
                                        isZan = 1;
                                        iv_unzan_comment.setVisibility(View.GONE);//实心
                                        iv_zan_comment.setVisibility(View.VISIBLE);
                                        tv_givenum.setTextColor(getResources().getColor(R.color.homeGoldColor));
                                        rl_zan.setBackground(getResources().getDrawable(R.drawable.corners_bg_writeback_red));
                                    } else {
                                        isZan = 0;
                                        iv_unzan_comment.setVisibility(View.VISIBLE);
                                        iv_zan_comment.setVisibility(View.GONE);
                                        tv_givenum.setTextColor(getResources().getColor(R.color.baseTitleColor));
                                        rl_zan.setBackground(getResources().getDrawable(R.drawable.corners_bg_writeback_gray));
                                    }
                                    // The response's json field carries the new like count; "0"
                                    // gets the fixed label, as when the header was built.
                                    if (bean.getJson().equals("0")) {
                                        tv_givenum.setText("\ufffd\ufffd");
                                    } else {
                                        tv_givenum.setText(bean.getJson());
                                    }
                                } else {
                                    // listView 1 updates data and 2 updates dataReply at position.
                                    // Any other value changes no list entry.
                                    if (listView == 1) {
                                        if (signSecond.equals("1")) {
                                            // Success on signsec 1 stores thumbssign 2, so the
                                            // next tap on this row sends 2. The count in the
                                            // response replaces alldian.
                                            data.get(position).setThumbssign(2);
                                            data.get(position).setAlldian(bean.getJson());
                                            iv_unzan_comment.setVisibility(View.GONE);//实心
                                            iv_zan_comment.setVisibility(View.VISIBLE);
                                        } else {
                                            data.get(position).setThumbssign(1);
                                            data.get(position).setAlldian(bean.getJson());
                                            iv_unzan_comment.setVisibility(View.VISIBLE);
                                            iv_zan_comment.setVisibility(View.GONE);
                                        }
                                    } else if (listView == 2) {
                                        if (signSecond.equals("1")) {
                                            dataReply.get(position).setThumbssign(2);
                                            dataReply.get(position).setAlldian(bean.getJson());
                                            iv_unzan_comment.setVisibility(View.GONE);//实心
                                            iv_zan_comment.setVisibility(View.VISIBLE);
                                        } else {
                                            dataReply.get(position).setThumbssign(1);
                                            dataReply.get(position).setAlldian(bean.getJson());
                                            iv_unzan_comment.setVisibility(View.VISIBLE);
                                            iv_zan_comment.setVisibility(View.GONE);
                                        }
                                    }
                                }

                                // Both adapters are notified so that rows rebind from the updated
                                // entries, whichever list changed.
                                adapter.notifyDataSetChanged();
                                adapterReply.notifyDataSetChanged();
                            }
                            dismissDialog();

                        } catch (Exception e) {
                            T.showS("");
                            dismissDialog();
                            e.printStackTrace();

                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS("");
                        dismissDialog();
                    }
                });
    }

    /**
     * 点赞  评论点赞
     */
    private void DianZan(String replyid, String signFirst, final String signSecond, final int position) {

        // Comment like from the reply panel's header. It always updates data at position, which
        // the callers pass as num, and flips the panel's own icons instead of any row views.
        OkHttpUtils
                .post()
                .url("https://api.example:6009/articleser/queryactivitybydianzan")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("articleid", json.getJson().get(0).getActivityid())
                .addParams("commentid", replyid)
                .addParams("sign", signFirst)
                .addParams("signsec", signSecond)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("response", response);
                        try {
                            JsonBase bean = GsonUtil.getObjectException(response, JsonBase.class);
                            if (bean.getError() != null) {
                                T.showS(bean.getError());
                                dismissDialog();
                            } else {

                                // Same mapping as the rows: signsec 1 success stores thumbssign 2
                                // and the response count, and only the main list's adapter is
                                // notified.
                                if (signSecond.equals("1")) {
                                    data.get(position).setThumbssign(2);
                                    data.get(position).setAlldian(bean.getJson());
                                    iv_zanwei_reply.setVisibility(View.GONE);//实心
                                    iv_zandian_reply.setVisibility(View.VISIBLE);
                                } else {
                                    data.get(position).setThumbssign(1);
                                    data.get(position).setAlldian(bean.getJson());
                                    iv_zanwei_reply.setVisibility(View.VISIBLE);
                                    iv_zandian_reply.setVisibility(View.GONE);
                                }
                                adapter.notifyDataSetChanged();
                            }
                            dismissDialog();
                        } catch (Exception e) {
                            T.showS("");
                            dismissDialog();
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS("");
                        dismissDialog();
                    }
                });
    }

    /**
     * 获取话题详细内容
     */
    private void QueryActivitybyId(String activityid) {
        // Loads a full topic by id. On success the current headers are replaced by ones built from
        // the new bean; the player has already been switched by the caller.
        showDialog("\ufffd\ufffd\ufffd\u06bc\ufffd\ufffd\ufffd...");

        OkHttpUtils.post().url("https://api.example:6009/articleser/queryactivitybyid")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("actid", activityid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            QueryActivitybyIdBean bean = GsonUtil.getObjectException(response, QueryActivitybyIdBean.class);
                            //分段打印，最多100段
                            int maxLogSize = 2000;
                            // Logs the response in pieces of 2000 characters, at most 100 pieces.
                            // Example: 4500 characters log 0–2000, 2000–4000, then 4000–4500, and
                            // the loop stops. Anything past 200000 characters is not logged.
                            // Parsing comes first, so a parse failure skips the logging.
                            for (int i = 0; i < 100; i++) {
                                int start = i * maxLogSize;
                                int end = (i + 1) * maxLogSize;
                                if (response.length() <= end) {
                                    Log.e("" + i, response.substring(start, response.length()));
                                    break;
                                }
                                Log.e("" + i, response.substring(start, end));
                            }
                            if (bean.getError() != null) {
                                T.showS(bean.getError());
                            } else {
                                // Every header recorded in allHeadViewList is removed, and the
                                // list is cleared, so the rebuild starts from zero headers and
                                // position 0 is again the topic header.
                                for (int i = 0; i < allHeadViewList.size(); i++) {
                                    lv_sample_media.removeHeaderView(allHeadViewList.get(i));
                                }
                                allHeadViewList.clear();
                                // json must be replaced before setHeadViewSecond, which reads
                                // every header value and the new activity id from it.
                                json = bean;
                                setHeadViewSecond();
                            }
                            dismissDialog();

                        } catch (Exception e) {
                            T.showS("");
                            L.e("", "" + e.getMessage());
                            e.printStackTrace();
                            dismissDialog();
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                        T.showS("");
                        dismissDialog();
                    }
                });
    }

    /**
     * 收藏
     */
    private void collection(String articleId, final String sign) {
        // sign 1 adds the topic to the collection and sign 2 removes it. On success the hollow and
        // filled icons swap; on failure they stay as they were.
        OkHttpUtils.post().url("https://api.example:6009/articleser/queryactivitybycoll")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("sign", sign)
                .addParams("articleid", articleId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("response", response);
                        try {
                            JsonBase bean = GsonUtil.getObjectException(response, JsonBase.class);
                            if (bean.getError() != null) {
                                T.showS(bean.getError());
                            } else {
                                if (sign.equals("1")) {
                                    T.showS("");
                                    iv_un_collection.setVisibility(View.GONE);
                                    iv_collection.setVisibility(View.VISIBLE);
                                } else {
                                    T.showS("");
                                    iv_un_collection.setVisibility(View.VISIBLE);
                                    iv_collection.setVisibility(View.GONE);
                                }
                            }
                            dismissDialog();

                        } catch (Exception e) {
                            T.showS("");
                            L.e("", "" + e.getMessage());
                            e.printStackTrace();
                            dismissDialog();
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                        T.showS("");
                        dismissDialog();
                    }
                });
    }

    /**
     * 关注
     */
    private void follow(String followid, final String sign) {
        // sign 1 follows the user fauserid and sign 2 unfollows. isGuan and the button style
        // change only on success.
        OkHttpUtils.post().url("https://api.example:6009/articleser/queryactivfollow")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("sign", sign)
                .addParams("fauserid", followid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("response", response);
                        try {
                            JsonBase bean = GsonUtil.getObjectException(response, JsonBase.class);
                            if (bean.getError() != null) {
                                T.showS(bean.getError());
                            } else {
                                // After following, the button switches to red text on the plain
                                // background, the style initView uses for isGuan other than 0.
                                if (sign.equals("1")) {
                                    isGuan = 1;
                                    tv_follow.setText("");
                                    tv_follow.setTextColor(getResources().getColor(R.color.redColor));
                                    tv_follow.setBackground(getResources().getDrawable(R.drawable.corners_bg_none));
                                } else {
                                    isGuan = 0;
                                    tv_follow.setText("");
                                    tv_follow.setTextColor(getResources().getColor(R.color.white));
                                    tv_follow.setBackground(getResources().getDrawable(R.drawable.corners_bg_red));
                                }
                            }
                            dismissDialog();

                        } catch (Exception e) {
                            T.showS("");
                            L.e("", "" + e.getMessage());
                            e.printStackTrace();
                            dismissDialog();
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                        T.showS("");
                        dismissDialog();
                    }
                });
    }

    /**
     * 查询用户简述
     */
    private void queryActivcolJian(String fauserid) {
        // First step of opening a publisher profile. Its bean is handed on to
        // queryActivPersonalcon, and the dialog shown here is dismissed on every path.
        showDialog("\ufffd\ufffd\ufffd\u06bc\ufffd\ufffd\ufffd...");
        OkHttpUtils.post().url("https://api.example:6009/articleser/queryactivcoljian")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("fauserid", fauserid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            QueryactivcolJianBean bean = GsonUtil.getObjectException(response, QueryactivcolJianBean.class);
                            if (bean.getError() != null) {
                                T.showS("");
                            } else {
                                // Passes the current topic's publishersid, the same id the avatar
                                // click sent as fauserid.
                                queryActivPersonalcon(json.getJson().get(0).getPublishersid(), bean);
                            }

                        } catch (Exception e) {
                            T.showS("");
                            L.e("", "" + e.getMessage());
                            e.printStackTrace();
                            dismissDialog();
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                        T.showS("");
                        dismissDialog();
                    }
                });
    }

    /**
     * 查询他人个人中心
     */
    private void queryActivPersonalcon(String fauserid, final QueryactivcolJianBean basics) {

        // Second step: fetches the first 20 entries of the user's personal centre, then opens
        // PersonalCenterActivity with both beans, the current isGuan and the user id.
        OkHttpUtils.post().url("https://api.example:6009/articleser/queryactivpersonalcon")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("fauserid", fauserid)
                .addParams("page", "1")
                .addParams("pagenum", "20")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            QueryActivPersonalconBean bean = GsonUtil.getObjectException(response, QueryActivPersonalconBean.class);
                            //分段打印，最多100段
                            int maxLogSize = 2000;
                            for (int i = 0; i < 100; i++) {
                                int start = i * maxLogSize;
                                int end = (i + 1) * maxLogSize;
                                if (response.length() <= end) {
                                    Log.e("" + i, response.substring(start, response.length()));
                                    break;
                                }
                                Log.e("" + i, response.substring(start, end));
                            }
                            // Started for a result with request code 0 so that onActivityResult
                            // can pick up a follow change made on that screen.
                            Intent intent = new Intent(ActivityVideoActivity.this, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("PersonalCenterActivity", bean);
                            bundle.putSerializable("PersonalCenterActivityBasics", basics);
                            intent.putExtra("PersonalCenterActivityIsGuan", isGuan);
                            intent.putExtra("PersonalCenterActivityFauserid", fauserid);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 0);
                            dismissDialog();

                        } catch (Exception e) {
                            T.showS("");
                            L.e("", "" + e.getMessage());
                            e.printStackTrace();
                            dismissDialog();
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {

                        T.showS("");
                        dismissDialog();
                    }
                });
    }

    private void showShare() {
        T.showS("");
    }


    /**
     * 头布局，第二次赋值
     */
    private void setHeadViewSecond() {
        // Rebuilds the header for the new json in the same order as initSampleMediaData: page 1 of
        // the new topic's comments, then the topic header, then the recommendation rows. The same
        // view ids are read again, so the header fields now refer to the new header's views and
        // their clicks are subscribed again.
        getUserCommentFirst();
        //新的推荐列表重新从收起状态开始
        numClick = 0;
        listHeadView = LayoutInflater.from(this).inflate(R.layout.item_activity_video_head, null);//将其转换为View
        lv_sample_media.addHeaderView(listHeadView);
        allHeadViewList.add(listHeadView);

        tv_activity_title = listHeadView.findViewById(R.id.tv_activity_title);//标题
        tv_activity_title_down = listHeadView.findViewById(R.id.tv_activity_title_down);//标题
        tv_browse_num = listHeadView.findViewById(R.id.tv_browse_num);//浏览量
        tv_browse_num_down = listHeadView.findViewById(R.id.tv_browse_num_down);//浏览量
        tv_activity_createtime = listHeadView.findViewById(R.id.tv_activity_createtime);//发布时间
        ll_down = listHeadView.findViewById(R.id.ll_down);//上拉选择框
        ll_up = listHeadView.findViewById(R.id.ll_up);//上拉选择框
        rl_down = listHeadView.findViewById(R.id.rl_down);
        rl_up = listHeadView.findViewById(R.id.rl_up);
        tv_givenum = listHeadView.findViewById(R.id.tv_givenum);//点赞数量
        rl_zan = listHeadView.findViewById(R.id.rl_zan);//点赞布局
        iv_zanwei = listHeadView.findViewById(R.id.iv_zanwei);//点赞布局
        iv_zandian = listHeadView.findViewById(R.id.iv_zandian);//点赞布局
        wv_details = listHeadView.findViewById(R.id.wv_details);//内容
        //设置上拉选择框
        RxView.clicks(rl_up)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ll_down.setVisibility(View.VISIBLE);
                        ll_up.setVisibility(View.GONE);
                    }
                });

        RxView.clicks(rl_down)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ll_down.setVisibility(View.GONE);
                        ll_up.setVisibility(View.VISIBLE);
                    }
                });

        ImageUtils.setImagePic(iv_headeraddresss, 0, R.drawable.ic_launcher, 0, json.getJson().get(0).getHeaderaddresss() + "");
        if (json.getJson().get(0).getConll() == 0) {
            iv_un_collection.setVisibility(View.VISIBLE);//空心
            iv_collection.setVisibility(View.GONE);
        } else {
            iv_un_collection.setVisibility(View.GONE);
            iv_collection.setVisibility(View.VISIBLE);
        }
        tv_usernickname.setText(json.getJson().get(0).getUsernickname());
        // play is updated from the new topic's type, the same rule as during initialisation.
        if (json.getJson().get(0).getType() == 4) {//4录播
            play = false;
        } else if (json.getJson().get(0).getType() == 5) {//5直播
            play = true;
        }
        // Same badge rules as initialisation: 0 hides it, above 99 shows "99+".
        if (json.getJson().get(0).getReplynum() == 0) {
            tv_news_num.setVisibility(View.GONE);
        } else if (json.getJson().get(0).getReplynum() > 99) {
            tv_news_num.setText("99+");
        } else {
            tv_news_num.setText(json.getJson().get(0).getReplynum() + "");
        }
        L.e("json.getJson().get(0).getZan()", json.getJson().get(0).getZan() + "++++");
        // Both flags are reset from the new topic, so the like and follow buttons send signs that
        // match the new topic's state.
        isZan = json.getJson().get(0).getZan();
        isGuan = json.getJson().get(0).getGuan();
        L.e("json.getJson().get(0).getguan", json.getJson().get(0).getGuan() + "");
        if (isGuan == 0) {//foucs
            tv_follow.setText("");
            tv_follow.setTextColor(getResources().getColor(R.color.white));
            tv_follow.setBackground(getResources().getDrawable(R.drawable.corners_bg_red));
        } else {
            tv_follow.setText("");
            tv_follow.setTextColor(getResources().getColor(R.color.redColor));
            tv_follow.setBackground(getResources().getDrawable(R.drawable.corners_bg_none));
        }
        if (json.getJson().get(0).getZan() == 0) {
            iv_zanwei.setVisibility(View.VISIBLE);
            iv_zandian.setVisibility(View.GONE);
            tv_givenum.setTextColor(getResources().getColor(R.color.baseTitleColor));
            rl_zan.setBackground(getResources().getDrawable(R.drawable.corners_bg_writeback_gray));
        } else {
            iv_zanwei.setVisibility(View.GONE);
            iv_zandian.setVisibility(View.VISIBLE);
            tv_givenum.setTextColor(getResources().getColor(R.color.homeGoldColor));
            rl_zan.setBackground(getResources().getDrawable(R.drawable.corners_bg_writeback_red));
        }
        if (json.getJson().get(0).getGivenum().equals("0")) {
            tv_givenum.setText("\ufffd\ufffd");
        } else {
            tv_givenum.setText(json.getJson().get(0).getGivenum());
        }

        //点赞点击事件
        RxView.clicks(rl_zan)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (App.getLoginToken().equals("")) {
                            loginOut();
                            return;
                        } else if (isZan == 0) {
                            // The topic like handler is subscribed again on the new rl_zan,
                            // because the old rl_zan was removed with its header.
                            DianZan("", "1", "1", iv_zanwei, iv_zandian, tv_givenum, 0, 0);
                        } else {
                            DianZan("", "1", "2", iv_zanwei, iv_zandian, tv_givenum, 0, 0);
                        }
                    }
                });


        tv_activity_title.setText(json.getJson().get(0).getSmalltitle());
        tv_activity_title_down.setText(json.getJson().get(0).getSmalltitle());
        if (!json.getJson().get(0).getVolume().isEmpty()) {
            tv_browse_num.setText(json.getJson().get(0).getVolume());
            tv_browse_num_down.setText(json.getJson().get(0).getVolume());
        } else {
            tv_browse_num.setText("0");
            tv_browse_num_down.setText("0");
        }

        // Same YYYY-MM-DD slicing as initialisation. Here a short string throws inside
        // QueryActivitybyId's try.
        String year = json.getJson().get(0).getActivitycreatetime().substring(0, 4);
        String month = json.getJson().get(0).getActivitycreatetime().substring(5, 7);
        String day = json.getJson().get(0).getActivitycreatetime().substring(8, 10);
        tv_activity_createtime.setText(year + "\ufffd\ufffd" + month + "\ufffd\ufffd" + day + "");

        wv_details.loadDataWithBaseURL(null, json.getJson().get(0).getRichtext(), "text/html", "utf-8", null);
        if (!json.getJson().get(0).getTuijian().isEmpty()) {
            // Same split as initialisation: more than six recommendations give six rows plus a
            // look-more row; otherwise every item gets a row.
            if (json.getJson().get(0).getTuijian().size() > 6) {
                for (int i = 0; i < 6; i++) {
                    listHeadView_content = LayoutInflater.from(this).inflate(R.layout.item_sample_media, null);//将其转换为View
                    tv_title = listHeadView_content.findViewById(R.id.tv_title);
                    tv_name = listHeadView_content.findViewById(R.id.tv_name);
                    tv_volume = listHeadView_content.findViewById(R.id.tv_volume);
                    iv_pho = listHeadView_content.findViewById(R.id.iv_pho);
                    tv_advertisement = listHeadView_content.findViewById(R.id.tv_advertisement);
                    tv_videolength = listHeadView_content.findViewById(R.id.tv_videolength);
                    if (i == 0) {
                        //主题12、11、10的首条推荐显示为广告
                        if (json.getJson().get(0).getTuijian().get(i).getThemeid().equals("12") || json.getJson().get(0).getTuijian().get(i).getThemeid().equals("11") || json.getJson().get(0).getTuijian().get(i).getThemeid().equals("10")) {
                            tv_advertisement.setVisibility(View.VISIBLE);
                            tv_volume.setVisibility(View.GONE);
                            tv_videolength.setVisibility(View.GONE);
                        } else {
                            tv_advertisement.setVisibility(View.GONE);
                            tv_volume.setVisibility(View.VISIBLE);
                            tv_videolength.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_advertisement.setVisibility(View.GONE);
                        tv_volume.setVisibility(View.VISIBLE);
                        tv_videolength.setVisibility(View.VISIBLE);
                    }
                    tv_videolength.setText(json.getJson().get(0).getTuijian().get(i).getVideolength());
                    ImageUtils.setImagePic(iv_pho, 0, R.drawable.ic_launcher, 0, json.getJson().get(0).getTuijian().get(i).getOutposter() + "");
                    tv_title.setText(json.getJson().get(0).getTuijian().get(i).getLargetitle());
                    tv_name.setText(json.getJson().get(0).getTuijian().get(i).getUsernickname());
                    tv_volume.setText(json.getJson().get(0).getTuijian().get(i).getVolume() + "");

                    lv_sample_media.addHeaderView(listHeadView_content);
                    allHeadViewList.add(listHeadView_content);

                }
                listHeadView_look_more = LayoutInflater.from(this).inflate(R.layout.item_look_at_more, null);
                lv_sample_media.addHeaderView(listHeadView_look_more);
                allHeadViewList.add(listHeadView_look_more);
            } else {
                for (int i = 0; i < json.getJson().get(0).getTuijian().size(); i++) {
                    listHeadView_content = LayoutInflater.from(this).inflate(R.layout.item_sample_media, null);//将其转换为View
                    tv_title = listHeadView_content.findViewById(R.id.tv_title);
                    tv_name = listHeadView_content.findViewById(R.id.tv_name);
                    tv_volume = listHeadView_content.findViewById(R.id.tv_volume);
                    iv_pho = listHeadView_content.findViewById(R.id.iv_pho);
                    tv_advertisement = listHeadView_content.findViewById(R.id.tv_advertisement);
                    tv_videolength = listHeadView_content.findViewById(R.id.tv_videolength);
                    if (i == 0) {
                        //主题12、11、10的首条推荐显示为广告
                        if (json.getJson().get(0).getTuijian().get(i).getThemeid().equals("12") || json.getJson().get(0).getTuijian().get(i).getThemeid().equals("11") || json.getJson().get(0).getTuijian().get(i).getThemeid().equals("10")) {
                            tv_advertisement.setVisibility(View.VISIBLE);
                            tv_volume.setVisibility(View.GONE);
                            tv_videolength.setVisibility(View.GONE);
                        } else {
                            tv_advertisement.setVisibility(View.GONE);
                            tv_volume.setVisibility(View.VISIBLE);
                            tv_videolength.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_advertisement.setVisibility(View.GONE);
                        tv_volume.setVisibility(View.VISIBLE);
                        tv_videolength.setVisibility(View.VISIBLE);
                    }
                    tv_videolength.setText(json.getJson().get(0).getTuijian().get(i).getVideolength());
                    ImageUtils.setImagePic(iv_pho, 0, R.drawable.ic_launcher, 0, json.getJson().get(0).getTuijian().get(i).getOutposter() + "");
                    tv_title.setText(json.getJson().get(0).getTuijian().get(i).getLargetitle());
                    tv_name.setText(json.getJson().get(0).getTuijian().get(i).getUsernickname());
                    tv_volume.setText(json.getJson().get(0).getTuijian().get(i).getVolume() + "");
                    lv_sample_media.addHeaderView(listHeadView_content);
                    allHeadViewList.add(listHeadView_content);
                }
            }
        }
        // Scrolls back to the top so the new topic's header is in view.
        lv_sample_media.setSelection(0);
    }

    /**
     * 广播当前话题的信息
     */
    private void QueryActivitybyIdBack() {
        // Broadcasts the current topic's id and pagenum under this activity's class name as the
        // action, so receivers registered for that action learn which topic was showing. It runs
        // on back, on the player's back click and on its small-video click.
        L.e("sdasd", "dsada");
        Intent intent = new Intent();
        intent.putExtra("dataId", json.getJson().get(0).getActivityid());
        intent.putExtra("pagenum", json.getJson().get(0).getPagenum());
        intent.setAction("com.dorletor.futurescloudaccounts.ui.activity.ActivityVideoActivity");
        sendBroadcast(intent);

    }

    /**
     * Called by lv_sample_media when more rows are needed: the page is incremented before the
     * request, and getUserCommentSecond rolls it back if the page is empty or fails.
     */
    @Override
    public void onLoad() {
        page++;
        getUserCommentSecond();//下一页数据
    }

    @Override
    public void onScroll() {
        // Scrolling the comment list closes an open comment bar, clears its text and hides the
        // keyboard.
        if (ll_comment_input.getVisibility() == View.VISIBLE) {
            et_comment.setText("");
            ll_comment_input.setVisibility(View.GONE);
            ll_comment_input_display.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) ActivityVideoActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(ActivityVideoActivity.this.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Copies the follow state returned by the profile screen, defaulting to 0 when the extra
        // is absent, and restyles the follow button to match.
        if (!TextUtils.isEmpty(data.getIntExtra("ActivityDetailsNewActivityIsGuan", 0) + "")) {
            isGuan = data.getIntExtra("ActivityDetailsNewActivityIsGuan", 0);
            if (isGuan == 0) {//foucs
                tv_follow.setText("");
                tv_follow.setTextColor(getResources().getColor(R.color.white));
                tv_follow.setBackground(getResources().getDrawable(R.drawable.corners_bg_red));
            } else {
                tv_follow.setText("");
                tv_follow.setTextColor(getResources().getColor(R.color.redColor));
                tv_follow.setBackground(getResources().getDrawable(R.drawable.corners_bg_none));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        // The player is resumed before the base activity's onResume and paused before its onPause.
        mPlayerView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mPlayerView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mPlayerView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mPlayerView.configurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys go to the player first. Back with the reply panel visible only closes the
        // panel and consumes the key. Any other back broadcasts the topic and then falls through
        // to the base handling.
        if (mPlayerView.handleVolumeKey(keyCode)) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && ll_reply_all.getVisibility() == View.VISIBLE) {
            Animation showAction = AnimationUtils.loadAnimation(ActivityVideoActivity.this, R.anim.animation_up_bottom);
            ll_reply_all.startAnimation(showAction);
            ll_reply_all.setVisibility(View.INVISIBLE);
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            QueryActivitybyIdBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // When the player's onBackPressed returns true, the activity stays open; otherwise normal
        // back handling runs.
        if (mPlayerView.onBackPressed()) return;
        super.onBackPressed();
    }
}
