/*
 * Shows one tutor's profile page: a list header with avatar, cover, win odds, follow toggle, brief
 * and an optional live-room card, above a paged list of the tutor's posts whose row layout is
 * picked by theme id. initView reads a tutor bean and a first page of posts from the launching
 * intent, seeds `data`, then initListView fills the header and calls listView to wire the
 * adapters. When LoadMoreListView asks for more, onLoad raises `page` and getSecond appends the
 * next page. Row, header and grid taps go through QueryActivitybyId, getLive, follow or
 * ViewPagerActivity. Every tutor read uses element 0 of the tutor bean's list.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.CommNames;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.CorrespondingBean;
import com.dorletor.futurescloudaccounts.bean.JsonBase;
import com.dorletor.futurescloudaccounts.bean.QueryActivityInfoNewListBean;
import com.dorletor.futurescloudaccounts.bean.QueryActivitybyIdBean;
import com.dorletor.futurescloudaccounts.bean.ShowFlowerBean;
import com.dorletor.futurescloudaccounts.bean.TutoradnjianBean;
import com.dorletor.futurescloudaccounts.bean.TutoradnjzhiboBean;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.cusview.CustHorizontalListView;
import com.dorletor.futurescloudaccounts.ui.cusview.LoadMoreListView;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.MainActivity;
import com.dorletor.futurescloudaccounts.utils.ImageUtils;
import com.dorletor.ui.adapter.BaseViewHolder;
import com.dorletor.ui.adapter.NewBaseAdapter;
import com.dorletor.ui.view.adapterview.NoScrollerGridView;
import com.dorletor.ui.view.dialog.IosAlertDialog;
import com.dorletor.ui.view.imageview.CircleImageView;
import com.dorletor.ui.view.imageview.newImageview.Info;
import com.dorletor.ui.view.imageview.newImageview.PhotoView;
import com.dorletor.ui.view.viewpager.photoviewpager.ViewPagerActivity;
import com.dorletor.utils.log.L;
import com.dorletor.utils.log.S;
import com.dorletor.utils.log.T;
import com.dorletor.utils.okhttp.OkHttpUtils;
import com.dorletor.utils.okhttp.callback.StringCallback;
import com.dorletor.utils.parser.GsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

/***
 * class_name: 导师
 */
public class TutorDetailsActivity extends RxBaseActivity implements LoadMoreListView.ILoadListener, LoadMoreListView.IScrollListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.lv_list)
    LoadMoreListView lv_list;
    @BindView(R.id.tv_tutor)
    TextView tv_tutor;
    @BindView(R.id.iv_none)
    ImageView iv_none;
    /**
     * Horizontal strip of labels, drawn by alvAdapter from the ZiId list.
     */
    @BindView(R.id.hlv_choice)
    CustHorizontalListView hlv_choice;

    //头部信息
    CircleImageView iv_user_head, iv_user_head_one;
    /**
     * Header widgets are found by hand with findViewById on listHeadView in initListView, not by
     * ButterKnife, because they sit in the separately inflated header layout rather than the
     * content layout.
     */
    TextView tv_name, tv_peonum, tv_odds, tv_folsign, tv_name_one, tv_lagetitle, tv_smalltitle;
    ImageView iv_titlepic, iv_titlepic_one, iv_back_one;
    TextView tv_brief, tv_look_all;
    LinearLayout ll_giving_gifts, ll_title;
    RelativeLayout rl_live;

    IosAlertDialog iosAlertDialog;
    AlertDialog alertDialog;
    private View listHeadView;
    /**
     * Tutor bean from the intent; the code reads only getJson().get(0), so the extra must be
     * present and hold at least one element before initView touches it.
     */
    TutoradnjianBean tutoradnjian;
    /**
     * First page of posts passed in by the caller; it may be null or carry an error, and initView
     * checks both before copying anything into data.
     */
    CorrespondingBean corresponding;
    /**
     * Backing list for the post adapter; list view positions run one ahead of indexes here because
     * the header takes position 0.
     */
    protected List<CorrespondingBean.Json> data = new ArrayList<>();
    /**
     * Current follow state read from the tutor's folsign; the follow click handler reads it to
     * choose the sign to send, and only a successful follow response changes it.
     */
    int isGuan = 0;

    /**
     * Rebuilt on each grid-image tap from the tapped grid's URLs and passed to the photo viewer.
     */
    ArrayList<String> headList = new ArrayList<>();
    List<ShowFlowerBean.Json> giftData = new ArrayList<>();

    //页面跳转info
    private Info mInfo;
    /**
     * One-based page counter for getSecond; the intent supplies page 1, onLoad increments before
     * each request, and every failure path decrements it so the next load asks for the same page
     * again. Example: first load-more asks for page 2; if that errors page drops back to 1, and
     * the next load-more asks for page 2 again.
     */
    private int page = 1;
    /**
     * Adapter for the post rows; listView creates it and hands it `data`, and getSecond appends
     * further pages to it.
     */
    private NewBaseAdapter<CorrespondingBean.Json> adapter;
    /**
     * Replaced on every initGridView call, so this field only ever holds the adapter of the most
     * recently bound grid.
     */
    private NewBaseAdapter<String> gvAdapter;
    private List<QueryActivityInfoNewListBean.Ziji> ZiId;
    /**
     * Adapter for the horizontal label strip; each label is a button given a random background
     * colour.
     */
    private NewBaseAdapter<QueryActivityInfoNewListBean.Ziji> alvAdapter;

    /**
     * Layout resource the base activity inflates as this screen's content.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_tutor_details;
    }

    /**
     * Reads the intent beans, decides whether to show the empty placeholder, builds the list and
     * header, and wires the back button; the header and adapters depend on tutoradnjian, so it
     * must be read first.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The extra keys must match the keys used by the activity that starts this screen.
        tutoradnjian = (TutoradnjianBean) getIntent().getSerializableExtra("TutorDetailsActivityjian");
        corresponding = (CorrespondingBean) getIntent().getSerializableExtra("TutorDetailsActivityCorresponding");
        // Title bar shows the tutor's name from the first tutor element.
        tv_tutor.setText(tutoradnjian.getJson().get(0).getName());

        // The empty placeholder is shown in three cases: no posts bean at all, a bean carrying an
        // error, or a bean with an empty list; only otherwise are posts copied.
        if (corresponding == null) {
            iv_none.setVisibility(View.VISIBLE);
        } else {
            if (corresponding.getError() != null) {
                iv_none.setVisibility(View.VISIBLE);
            } else {
                if (corresponding.getJson().isEmpty()) {
                    iv_none.setVisibility(View.VISIBLE);
                } else {
                    iv_none.setVisibility(View.GONE);
                    // Copies each post into data one at a time, so data is this activity's own
                    // list and later appends in getSecond do not touch the intent bean's list.
                    for (int i = 0; i < corresponding.getJson().size(); i++) {
                        data.add(corresponding.getJson().get(i));
                    }
                }
            }
        }
        // Runs after data is seeded so the adapter starts out with the first page already in
        // place.
        initListView();

        // throttleFirst lets only the first click in each one-second window through, so a quick
        // double tap finishes once; bindToLifecycle ends the subscription with the activity
        // lifecycle.
        RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
    }

    /**
     * Builds the list header from the tutor bean and then calls listView; the header is added
     * before listView calls setAdapter, which older ListView versions require for addHeaderView to
     * work.
     */
    private void initListView() {

        // Inflated with no parent, so it becomes the list's first row (position 0) once added as a
        // header view.
        listHeadView = LayoutInflater.from(this).inflate(R.layout.item_tutor_details_head, null);
        lv_list.addHeaderView(listHeadView);
        iv_user_head = listHeadView.findViewById(R.id.iv_user_head);
        tv_name = listHeadView.findViewById(R.id.tv_name);
        tv_peonum = listHeadView.findViewById(R.id.tv_peonum);
        tv_odds = listHeadView.findViewById(R.id.tv_odds);
        tv_folsign = listHeadView.findViewById(R.id.tv_folsign);
        iv_titlepic = listHeadView.findViewById(R.id.iv_titlepic);
        tv_brief = listHeadView.findViewById(R.id.tv_brief);
        ll_giving_gifts = listHeadView.findViewById(R.id.ll_giving_gifts);
        // Loads the tutor's cover picture and avatar into the header through ImageUtils, with the
        // launcher icon as the drawable argument.
        ImageUtils.setImagePic(iv_titlepic, 0, R.drawable.ic_launcher, 0, tutoradnjian.getJson().get(0).getTitlepic());
        ImageUtils.setImagePic(iv_user_head, 0, R.drawable.ic_launcher, 0, tutoradnjian.getJson().get(0).getHeaderpic());
        // TextUtils.isEmpty covers both null and empty names, so a missing name shows as blank
        // text.
        if (TextUtils.isEmpty(tutoradnjian.getJson().get(0).getName())) {
            tv_name.setText("");
        } else {
            tv_name.setText(tutoradnjian.getJson().get(0).getName());
        }
        // Odds are concatenated into a percent label; for example odds 65 displays as 65%.
        tv_odds.setText("" + tutoradnjian.getJson().get(0).getOdds() + "%");
        // Seeds the follow state from the server flag; the next block styles the button from it.
        isGuan = tutoradnjian.getJson().get(0).getFolsign();
        // 1:已关注 0:未关注
        if (isGuan == 0) {
            tv_folsign.setText("");
            tv_folsign.setTextColor(getResources().getColor(R.color.white));
            tv_folsign.setBackground(getResources().getDrawable(R.drawable.corners_bg_red));
        } else {
            tv_folsign.setText("");
            tv_folsign.setTextColor(getResources().getColor(R.color.redColor));
            tv_folsign.setBackground(getResources().getDrawable(R.drawable.corners_bg_none));
        }
        // 关注点击事件
        RxView.clicks(tv_folsign).throttleFirst(1, TimeUnit.SECONDS).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (isGuan == 0) {
                    //未关注
                    follow(tutoradnjian.getJson().get(0).getId(), "1");
                } else {
                    //已关注
                    follow(tutoradnjian.getJson().get(0).getId(), "0");
                }
            }
        });
        // Brief text is set straight from the bean with no empty check.
        tv_brief.setText(tutoradnjian.getJson().get(0).getBrief());

        //直播间
        rl_live = listHeadView.findViewById(R.id.rl_live);
        ll_title = listHeadView.findViewById(R.id.ll_title);
        iv_user_head_one = listHeadView.findViewById(R.id.iv_user_head_one);
        iv_titlepic_one = listHeadView.findViewById(R.id.iv_titlepic_one);
        iv_back_one = listHeadView.findViewById(R.id.iv_back_one);

        tv_name_one = listHeadView.findViewById(R.id.tv_name_one);
        tv_lagetitle = listHeadView.findViewById(R.id.tv_lagetitle);
        tv_smalltitle = listHeadView.findViewById(R.id.tv_smalltitle);
        tv_look_all = listHeadView.findViewById(R.id.tv_look_all);

        // Same null-or-empty name guard as above, for the live-room card's name.
        if (TextUtils.isEmpty(tutoradnjian.getJson().get(0).getName())) {
            tv_name_one.setText("");
        } else {
            tv_name_one.setText(tutoradnjian.getJson().get(0).getName());
        }
        ImageUtils.setImagePic(iv_titlepic_one, 0, R.drawable.ic_launcher, 0, tutoradnjian.getJson().get(0).getTitlepic());

        // The live card and its title row show only when studioresult is non-null and non-empty;
        // in that case only its first room supplies the poster, large title and small title.
        if (tutoradnjian.getJson().get(0).getStudioresult() == null) {
            rl_live.setVisibility(View.GONE);
            ll_title.setVisibility(View.GONE);
        } else {
            if (tutoradnjian.getJson().get(0).getStudioresult().size() > 0) {
                ll_title.setVisibility(View.VISIBLE);
                rl_live.setVisibility(View.VISIBLE);
                ImageUtils.setImagePic(iv_back_one, 0, R.drawable.ic_launcher, 0, tutoradnjian.getJson().get(0).getStudioresult().get(0).getAbroadposter());
                ImageUtils.setImagePic(iv_user_head_one, 0, R.drawable.ic_launcher, 0, tutoradnjian.getJson().get(0).getHeaderpic());
                tv_lagetitle.setText(tutoradnjian.getJson().get(0).getStudioresult().get(0).getLagetitle());
                tv_smalltitle.setText(tutoradnjian.getJson().get(0).getStudioresult().get(0).getSmalltitle());
            } else {
                rl_live.setVisibility(View.GONE);
                ll_title.setVisibility(View.GONE);
            }
        }

        //导师直播间
        RxView.clicks(rl_live).throttleFirst(1, TimeUnit.SECONDS).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //点击进直播间
                String url = "https://www.api-host.example:6009/broadcastlive/Normal/indexhomepage?token=" + App.getLoginToken() + "&room=" + tutoradnjian.getJson().get(0).getStudioresult().get(0).getRoomid();
                // Stores the tutor id, room id and room integral in static CommNames fields before
                // starting the web activity; integralqu is turned into a string by concatenation.
                CommNames.anyid = tutoradnjian.getJson().get(0).getId();
                CommNames.roomid = tutoradnjian.getJson().get(0).getStudioresult().get(0).getRoomid();
                CommNames.roomintegral = "" + tutoradnjian.getJson().get(0).getStudioresult().get(0).getIntegralqu();

                // Opens the live page in AgentWebActivity; the extra keys, including the spelling
                // Tyep, must match what that activity reads.
                Intent intent = new Intent(TutorDetailsActivity.this, AgentWebActivity.class);
                intent.putExtra("Tyep", 1);
                intent.putExtra("TitleVisibility", 0);
                intent.putExtra("IndicatorColor", getResources().getColor(R.color.colorPrimary));
                intent.putExtra("Content", url);
                startActivity(intent);
            }
        });

        //查看所有
        RxView.clicks(tv_look_all).throttleFirst(1, TimeUnit.SECONDS).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                //跳到查看所有直播间
                getLive(tutoradnjian.getJson().get(0).getId());
            }
        });

        // Sets up the adapters last, after the header is attached.
        listView();
    }

    /**
     * Registers this activity as the list's load and scroll listener, builds the post adapter with
     * its click routing, and builds the label adapter.
     */
    private void listView() {
        lv_list.setInterface(this);
        lv_list.setInterfaceScroll(this);
        // Row renderer: reuses convertView when given and picks one visible section by the post's
        // theme id; because rows are recycled, each branch sets the visibility of every section it
        // owns so a reused row does not keep the layout of its previous post.
        adapter = new NewBaseAdapter<CorrespondingBean.Json>(this) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_investmenet_circle_text, parent, false);
                }
                LinearLayout ll_head = BaseViewHolder.get(convertView, R.id.ll_head);
                LinearLayout ll_rich = BaseViewHolder.get(convertView, R.id.ll_rich);
                LinearLayout ll_nine_activity = BaseViewHolder.get(convertView, R.id.ll_nine_activity);
                LinearLayout ll_one_theme = BaseViewHolder.get(convertView, R.id.ll_one_theme);
                LinearLayout ll_two_theme = BaseViewHolder.get(convertView, R.id.ll_two_theme);
                LinearLayout ll_three_theme = BaseViewHolder.get(convertView, R.id.ll_three_theme);
                LinearLayout ll_four_theme = BaseViewHolder.get(convertView, R.id.ll_four_theme);
                LinearLayout ll_five_theme = BaseViewHolder.get(convertView, R.id.ll_five_theme);
                LinearLayout ll_six_theme = BaseViewHolder.get(convertView, R.id.ll_six_theme);
                LinearLayout ll_seven_theme = BaseViewHolder.get(convertView, R.id.ll_seven_theme);
                LinearLayout ll_ten_theme = BaseViewHolder.get(convertView, R.id.ll_ten_theme);
                LinearLayout ll_eleven_theme = BaseViewHolder.get(convertView, R.id.ll_eleven_theme);
                LinearLayout ll_twelve_theme = BaseViewHolder.get(convertView, R.id.ll_twelve_theme);
                CircleImageView iv_user_head = BaseViewHolder.get(convertView, R.id.iv_user_head);
                TextView tv_nick_name = BaseViewHolder.get(convertView, R.id.tv_nick_name);
                TextView tv_user_label = BaseViewHolder.get(convertView, R.id.tv_user_label);
                TextView tv_send_num = BaseViewHolder.get(convertView, R.id.tv_user_send_num);
                TextView tv_activity_title = BaseViewHolder.get(convertView, R.id.tv_activity_title);
                ImageView iv_activityposter = BaseViewHolder.get(convertView, R.id.iv_activityposter);
                TextView tv_activitytitle = BaseViewHolder.get(convertView, R.id.tv_activitytitle);
                TextView tv_activitycreatetime = BaseViewHolder.get(convertView, R.id.tv_activitycreatetime);
                ImageView iv_gv_pho = BaseViewHolder.get(convertView, R.id.iv_content_pho);
                NoScrollerGridView gv_pho = BaseViewHolder.get(convertView, R.id.gv_pho);
                TextView tv_one_theme_title = BaseViewHolder.get(convertView, R.id.tv_one_theme_title);
                ImageView iv_one_theme_pho = BaseViewHolder.get(convertView, R.id.iv_one_theme_pho);
                TextView tv_one_theme_name = BaseViewHolder.get(convertView, R.id.tv_one_theme_name);
                TextView tv_one_theme_time = BaseViewHolder.get(convertView, R.id.tv_one_theme_time);
                TextView tv_one_theme_comment = BaseViewHolder.get(convertView, R.id.tv_one_theme_comment);
                TextView tv_one_theme_settop = BaseViewHolder.get(convertView, R.id.tv_one_theme_settop);
                TextView tv_two_theme_title = BaseViewHolder.get(convertView, R.id.tv_two_theme_title);
                ImageView iv_two_theme_pho = BaseViewHolder.get(convertView, R.id.iv_two_theme_pho);
                TextView tv_two_theme_name = BaseViewHolder.get(convertView, R.id.tv_two_theme_name);
                TextView tv_two_theme_time = BaseViewHolder.get(convertView, R.id.tv_two_theme_time);
                TextView tv_two_theme_comment = BaseViewHolder.get(convertView, R.id.tv_two_theme_comment);
                TextView tv_two_theme_settop = BaseViewHolder.get(convertView, R.id.tv_two_theme_settop);
                TextView tv_three_theme_title = BaseViewHolder.get(convertView, R.id.tv_three_theme_title);
                ImageView iv_three_theme_pho = BaseViewHolder.get(convertView, R.id.iv_three_theme_pho);
                TextView tv_three_theme_name = BaseViewHolder.get(convertView, R.id.tv_three_theme_name);
                TextView tv_three_theme_time = BaseViewHolder.get(convertView, R.id.tv_three_theme_time);
                TextView tv_three_theme_comment = BaseViewHolder.get(convertView, R.id.tv_three_theme_comment);
                TextView tv_three_theme_settop = BaseViewHolder.get(convertView, R.id.tv_three_theme_settop);
                TextView tv_four_theme_title = BaseViewHolder.get(convertView, R.id.tv_four_theme_title);
                ImageView iv_four_theme_pho = BaseViewHolder.get(convertView, R.id.iv_four_theme_pho);
                TextView tv_four_theme_name = BaseViewHolder.get(convertView, R.id.tv_four_theme_name);
                TextView tv_four_theme_time = BaseViewHolder.get(convertView, R.id.tv_four_theme_time);
                TextView tv_four_theme_comment = BaseViewHolder.get(convertView, R.id.tv_four_theme_comment);
                TextView tv_four_theme_settop = BaseViewHolder.get(convertView, R.id.tv_four_theme_settop);
                TextView tv_five_theme_title = BaseViewHolder.get(convertView, R.id.tv_five_theme_title);
                NoScrollerGridView gv_pho_five_theme = BaseViewHolder.get(convertView, R.id.gv_pho_five_theme);
                TextView tv_five_theme_name = BaseViewHolder.get(convertView, R.id.tv_five_theme_name);
                TextView tv_five_theme_time = BaseViewHolder.get(convertView, R.id.tv_five_theme_time);
                TextView tv_five_theme_comment = BaseViewHolder.get(convertView, R.id.tv_five_theme_comment);
                TextView tv_five_theme_settop = BaseViewHolder.get(convertView, R.id.tv_five_theme_settop);
                TextView tv_six_theme_title = BaseViewHolder.get(convertView, R.id.tv_six_theme_title);
                ImageView iv_six_theme_pho = BaseViewHolder.get(convertView, R.id.iv_six_theme_pho);
                TextView tv_six_theme_name = BaseViewHolder.get(convertView, R.id.tv_six_theme_name);
                TextView tv_six_theme_time = BaseViewHolder.get(convertView, R.id.tv_six_theme_time);
                TextView tv_six_theme_comment = BaseViewHolder.get(convertView, R.id.tv_six_theme_comment);
                TextView iv_six_theme_video_length = BaseViewHolder.get(convertView, R.id.iv_six_theme_videolength);
                TextView tv_six_theme_settop = BaseViewHolder.get(convertView, R.id.tv_six_theme_settop);
                TextView tv_seven_theme_title = BaseViewHolder.get(convertView, R.id.tv_seven_theme_title);
                ImageView iv_seven_theme_pho = BaseViewHolder.get(convertView, R.id.iv_seven_theme_pho);
                TextView tv_seven_theme_name = BaseViewHolder.get(convertView, R.id.tv_seven_theme_name);
                TextView tv_seven_theme_time = BaseViewHolder.get(convertView, R.id.tv_seven_theme_time);
                TextView tv_seven_theme_comment = BaseViewHolder.get(convertView, R.id.tv_seven_theme_comment);
                TextView iv_seven_theme_video_length = BaseViewHolder.get(convertView, R.id.iv_seven_theme_videolength);
                TextView tv_seven_theme_settop = BaseViewHolder.get(convertView, R.id.tv_seven_theme_settop);
                TextView tv_ten_theme_title = BaseViewHolder.get(convertView, R.id.tv_ten_theme_title);
                ImageView iv_ten_theme_pho = BaseViewHolder.get(convertView, R.id.iv_ten_theme_pho);
                TextView tv_ten_theme_smalltitle = BaseViewHolder.get(convertView, R.id.tv_ten_theme_smalltitle);
                TextView tv_eleven_theme_title = BaseViewHolder.get(convertView, R.id.tv_eleven_theme_title);
                ImageView iv_eleven_theme_pho = BaseViewHolder.get(convertView, R.id.iv_eleven_theme_pho);
                TextView tv_eleven_theme_smalltitle = BaseViewHolder.get(convertView, R.id.tv_eleven_theme_smalltitle);
                TextView tv_twelve_theme_title = BaseViewHolder.get(convertView, R.id.tv_twelve_theme_title);
                ImageView iv_twelve_theme_pho = BaseViewHolder.get(convertView, R.id.iv_twelve_theme_pho);
                TextView tv_twelve_theme_smalltitle = BaseViewHolder.get(convertView, R.id.tv_twelve_theme_smalltitle);
                // Theme "0" is the activity style with the tutor's avatar and name as the author
                // header; the layout inside it is then chosen by type: 2 is rich text with
                // optional poster, 1 is the plain block with no images, and any other type builds
                // an image list from square.
                if (data.get(position).getThemeid().equals("0")) {
                    ll_one_theme.setVisibility(View.GONE);
                    ll_two_theme.setVisibility(View.GONE);
                    ll_four_theme.setVisibility(View.GONE);
                    ll_three_theme.setVisibility(View.GONE);
                    ll_five_theme.setVisibility(View.GONE);
                    ll_six_theme.setVisibility(View.GONE);
                    ll_seven_theme.setVisibility(View.GONE);
                    ll_ten_theme.setVisibility(View.GONE);
                    ll_eleven_theme.setVisibility(View.GONE);
                    ll_twelve_theme.setVisibility(View.GONE);
                    ll_rich.setVisibility(View.VISIBLE);
                    ll_nine_activity.setVisibility(View.VISIBLE);
                    ll_head.setVisibility(View.VISIBLE);

                    tv_activity_title.setVisibility(View.VISIBLE);
                    //活动样式数据接入
                    ImageUtils.setImagePic(iv_user_head, 0, R.drawable.ic_launcher, 0, "" + tutoradnjian.getJson().get(0).getHeaderpic());
                    if (TextUtils.isEmpty(tutoradnjian.getJson().get(0).getName())) {
                        tv_nick_name.setText("");
                    } else {
                        tv_nick_name.setText(tutoradnjian.getJson().get(0).getName());
                    }
                    // The label line also shows the tutor's name, with the same empty guard.
                    if (TextUtils.isEmpty(tutoradnjian.getJson().get(0).getName())) {
                        tv_user_label.setText("");
                    } else {
                        tv_user_label.setText(tutoradnjian.getJson().get(0).getName());
                    }
                    // The send count is hidden for every activity-style row on this screen.
                    tv_send_num.setVisibility(View.GONE);
                    tv_activity_title.setText(data.get(position).getLargetitle());
                    // Type 2: rich layout with small title and creation time; the poster is hidden
                    // when outposter is null or empty.
                    if (data.get(position).getType() == 2) {
                        ll_rich.setVisibility(View.VISIBLE);
                        ll_nine_activity.setVisibility(View.GONE);
                        tv_activitytitle.setText(data.get(position).getSmalltitle());
                        tv_activitycreatetime.setText(data.get(position).getActivitycreatetime());
                        if (TextUtils.isEmpty(data.get(position).getOutposter())) {
                            iv_activityposter.setVisibility(View.GONE);
                        } else {
                            iv_activityposter.setVisibility(View.VISIBLE);
                            ImageUtils.setImagePic(iv_activityposter, R.drawable.ic_launcher, R.drawable.ic_empty, 1, data.get(position).getOutposter());
                        }
                    } else if (data.get(position).getType() == 1) {
                        ll_rich.setVisibility(View.GONE);
                        ll_nine_activity.setVisibility(View.VISIBLE);
                        gv_pho.setVisibility(View.GONE);
                        iv_gv_pho.setVisibility(View.GONE);
                    } else {
                        // square holds comma-separated image URLs; for example "a.jpg,b.jpg,c.jpg"
                        // gives three entries, and a null or empty square gives an empty list.
                        List<String> gridlists = new ArrayList<>();
                        if (!TextUtils.isEmpty(data.get(position).getSquare())) {
                            for (int i = 0; i < data.get(position).getSquare().split(",").length; i++) {
                                gridlists.add(data.get(position).getSquare().split(",")[i]);
                            }
                        }
                        ll_rich.setVisibility(View.GONE);
                        ll_nine_activity.setVisibility(View.VISIBLE);
                        //images
                        if (data.get(position).getType() == 3) {
                            if (gridlists.size() == 0) {
                                gv_pho.setVisibility(View.GONE);
                                iv_gv_pho.setVisibility(View.GONE);
                            } else if (gridlists.size() == 1) {
                                gv_pho.setVisibility(View.GONE);
                                iv_gv_pho.setVisibility(View.VISIBLE);
                                ImageUtils.setImagePic(iv_gv_pho, R.drawable.ic_launcher, R.drawable.ic_launcher, 2, "" + gridlists.get(0));
                            } else {
                                gv_pho.setVisibility(View.VISIBLE);
                                iv_gv_pho.setVisibility(View.GONE);
                                //gridview设置
                                initGridView(gv_pho, gridlists);
                                ImageUtils.setImagePic(iv_gv_pho, R.drawable.ic_launcher, R.drawable.ic_launcher, 2, "" + gridlists.get(0));
                            }
                        }
                    }
                } else if (data.get(position).getThemeid().equals("1")) {
                    ll_head.setVisibility(View.GONE);
                    tv_activity_title.setVisibility(View.GONE);
                    ll_nine_activity.setVisibility(View.GONE);
                    ll_rich.setVisibility(View.GONE);
                    ll_two_theme.setVisibility(View.GONE);
                    ll_three_theme.setVisibility(View.GONE);
                    ll_four_theme.setVisibility(View.GONE);
                    ll_one_theme.setVisibility(View.VISIBLE);
                    ll_five_theme.setVisibility(View.GONE);
                    ll_six_theme.setVisibility(View.GONE);
                    ll_seven_theme.setVisibility(View.GONE);
                    ll_ten_theme.setVisibility(View.GONE);
                    ll_eleven_theme.setVisibility(View.GONE);
                    ll_twelve_theme.setVisibility(View.GONE);
                    // The settop label is hidden when getSettop() is 1 and shown for any other
                    // value.
                    if (data.get(position).getSettop() == 1) {
                        tv_one_theme_settop.setVisibility(View.GONE);
                    } else {
                        tv_one_theme_settop.setVisibility(View.VISIBLE);
                    }
                    tv_one_theme_title.setText(data.get(position).getLargetitle());
                    if (TextUtils.isEmpty(tutoradnjian.getJson().get(0).getName())) {
                        tv_one_theme_name.setText("");
                    } else {
                        tv_one_theme_name.setText(tutoradnjian.getJson().get(0).getName());
                    }
                    if (TextUtils.isEmpty(data.get(position).getOutposter())) {
                        iv_one_theme_pho.setVisibility(View.GONE);
                    } else {
                        iv_one_theme_pho.setVisibility(View.VISIBLE);
                        ImageUtils.setImagePic(iv_one_theme_pho, R.drawable.ic_launcher, R.drawable.ic_empty, 1, data.get(position).getOutposter());
                    }
                    tv_one_theme_time.setText(data.get(position).getActivitycreatetime());
                    tv_one_theme_comment.setVisibility(View.GONE);
                } else if (data.get(position).getThemeid().equals("2")) {
                    ll_head.setVisibility(View.GONE);
                    tv_activity_title.setVisibility(View.GONE);
                    ll_rich.setVisibility(View.GONE);
                    ll_nine_activity.setVisibility(View.GONE);
                    ll_one_theme.setVisibility(View.GONE);
                    ll_three_theme.setVisibility(View.GONE);
                    ll_four_theme.setVisibility(View.GONE);
                    ll_two_theme.setVisibility(View.VISIBLE);
                    ll_five_theme.setVisibility(View.GONE);
                    ll_six_theme.setVisibility(View.GONE);
                    ll_seven_theme.setVisibility(View.GONE);
                    ll_ten_theme.setVisibility(View.GONE);
                    ll_eleven_theme.setVisibility(View.GONE);
                    ll_twelve_theme.setVisibility(View.GONE);
                    if (data.get(position).getSettop() == 1) {
                        tv_two_theme_settop.setVisibility(View.GONE);
                    } else {
                        tv_two_theme_settop.setVisibility(View.VISIBLE);
                    }
                    tv_two_theme_title.setText(data.get(position).getLargetitle());
                    if (TextUtils.isEmpty(tutoradnjian.getJson().get(0).getName())) {
                        tv_two_theme_name.setText("");
                    } else {
                        tv_two_theme_name.setText(tutoradnjian.getJson().get(0).getName());
                    }
                    if (TextUtils.isEmpty(data.get(position).getOutposter())) {
                        iv_two_theme_pho.setVisibility(View.GONE);
                    } else {
                        iv_two_theme_pho.setVisibility(View.VISIBLE);
                        ImageUtils.setImagePic(iv_two_theme_pho, R.drawable.ic_launcher, R.drawable.ic_empty, 1, data.get(position).getOutposter());
                    }
                    tv_two_theme_time.setText(data.get(position).getActivitycreatetime());
                    tv_two_theme_comment.setVisibility(View.GONE);
                } else if (data.get(position).getThemeid().equals("3")) {
                    ll_head.setVisibility(View.GONE);
                    tv_activity_title.setVisibility(View.GONE);
                    ll_rich.setVisibility(View.GONE);
                    ll_nine_activity.setVisibility(View.GONE);
                    ll_one_theme.setVisibility(View.GONE);
                    ll_two_theme.setVisibility(View.GONE);
                    ll_four_theme.setVisibility(View.GONE);
                    ll_three_theme.setVisibility(View.VISIBLE);
                    ll_five_theme.setVisibility(View.GONE);
                    ll_six_theme.setVisibility(View.GONE);
                    ll_seven_theme.setVisibility(View.GONE);
                    ll_ten_theme.setVisibility(View.GONE);
                    ll_eleven_theme.setVisibility(View.GONE);
                    ll_twelve_theme.setVisibility(View.GONE);
                    if (data.get(position).getSettop() == 1) {
                        tv_three_theme_settop.setVisibility(View.GONE);
                    } else {
                        tv_three_theme_settop.setVisibility(View.VISIBLE);
                    }
                    tv_three_theme_title.setText(data.get(position).getLargetitle());
                    if (TextUtils.isEmpty(tutoradnjian.getJson().get(0).getName())) {
                        tv_three_theme_name.setText("");
                    } else {
                        tv_three_theme_name.setText(tutoradnjian.getJson().get(0).getName());
                    }
                    if (TextUtils.isEmpty(data.get(position).getOutposter())) {
                        iv_three_theme_pho.setVisibility(View.GONE);
                    } else {
                        iv_three_theme_pho.setVisibility(View.VISIBLE);
                        ImageUtils.setImagePic(iv_three_theme_pho, R.drawable.ic_launcher, R.drawable.ic_empty, 1, data.get(position).getOutposter());
                    }
                    tv_three_theme_time.setText(data.get(position).getActivitycreatetime());
                    tv_three_theme_comment.setVisibility(View.GONE);
                } else if (data.get(position).getThemeid().equals("4")) {
                    ll_head.setVisibility(View.GONE);
                    tv_activity_title.setVisibility(View.GONE);
                    ll_rich.setVisibility(View.GONE);
                    ll_nine_activity.setVisibility(View.GONE);
                    ll_one_theme.setVisibility(View.GONE);
                    ll_two_theme.setVisibility(View.GONE);
                    ll_three_theme.setVisibility(View.GONE);
                    ll_four_theme.setVisibility(View.VISIBLE);
                    ll_five_theme.setVisibility(View.GONE);
                    ll_six_theme.setVisibility(View.GONE);
                    ll_seven_theme.setVisibility(View.GONE);
                    ll_ten_theme.setVisibility(View.GONE);
                    ll_eleven_theme.setVisibility(View.GONE);
                    ll_twelve_theme.setVisibility(View.GONE);
                    if (data.get(position).getSettop() == 1) {
                        tv_four_theme_settop.setVisibility(View.GONE);
                    } else {
                        tv_four_theme_settop.setVisibility(View.VISIBLE);
                    }
                    tv_four_theme_title.setText(data.get(position).getLargetitle());
                    if (TextUtils.isEmpty(tutoradnjian.getJson().get(0).getName())) {
                        tv_four_theme_name.setText("");
                    } else {
                        tv_four_theme_name.setText(tutoradnjian.getJson().get(0).getName());
                    }
                    if (TextUtils.isEmpty(data.get(position).getOutposter())) {
                        iv_four_theme_pho.setVisibility(View.GONE);
                    } else {
                        iv_four_theme_pho.setVisibility(View.VISIBLE);
                        ImageUtils.setImagePic(iv_four_theme_pho, R.drawable.ic_launcher, R.drawable.ic_empty, 1, data.get(position).getOutposter());
                    }

                    tv_four_theme_time.setText(data.get(position).getActivitycreatetime());
                    tv_four_theme_comment.setVisibility(View.GONE);
                } else if (data.get(position).getThemeid().equals("5")) {
                    ll_head.setVisibility(View.GONE);
                    tv_activity_title.setVisibility(View.GONE);
                    ll_rich.setVisibility(View.GONE);
                    ll_nine_activity.setVisibility(View.GONE);
                    ll_one_theme.setVisibility(View.GONE);
                    ll_two_theme.setVisibility(View.GONE);
                    ll_three_theme.setVisibility(View.GONE);
                    ll_four_theme.setVisibility(View.GONE);
                    ll_five_theme.setVisibility(View.VISIBLE);
                    ll_six_theme.setVisibility(View.GONE);
                    ll_seven_theme.setVisibility(View.GONE);
                    ll_ten_theme.setVisibility(View.GONE);
                    ll_eleven_theme.setVisibility(View.GONE);
                    ll_twelve_theme.setVisibility(View.GONE);
                    if (data.get(position).getSettop() == 1) {
                        tv_five_theme_settop.setVisibility(View.GONE);
                    } else {
                        tv_five_theme_settop.setVisibility(View.VISIBLE);
                    }
                    tv_five_theme_title.setText(data.get(position).getLargetitle());
                    if (TextUtils.isEmpty(tutoradnjian.getJson().get(0).getName())) {
                        tv_five_theme_name.setText("");
                    } else {
                        tv_five_theme_name.setText(tutoradnjian.getJson().get(0).getName());
                    }
                    if (TextUtils.isEmpty(data.get(position).getSquare())) {
                        gv_pho_five_theme.setVisibility(View.GONE);
                    } else {
                        // Set to INVISIBLE first, then to VISIBLE or GONE below once the image
                        // list is known.
                        gv_pho_five_theme.setVisibility(View.INVISIBLE);
                        List<String> gridlists = new ArrayList<>();
                        if (!TextUtils.isEmpty(data.get(position).getSquare())) {
                            // Keeps at most the first three URLs; for example five comma-separated
                            // URLs give a list of three.
                            if (data.get(position).getSquare().split(",").length <= 3) {
                                for (int i = 0; i < data.get(position).getSquare().split(",").length; i++) {
                                    gridlists.add(data.get(position).getSquare().split(",")[i]);
                                }
                            } else {
                                for (int i = 0; i < 3; i++) {
                                    gridlists.add(data.get(position).getSquare().split(",")[i]);
                                }
                            }
                        }
                        // String.split drops trailing empty strings, so a square of just ","
                        // splits to a zero-length array and the grid is hidden.
                        if (gridlists.size() == 0) {
                            gv_pho_five_theme.setVisibility(View.GONE);
                        } else {
                            gv_pho_five_theme.setVisibility(View.VISIBLE);
                            initGridView(gv_pho_five_theme, gridlists);
                        }
                    }

                    tv_five_theme_time.setText(data.get(position).getActivitycreatetime());
                    tv_five_theme_comment.setVisibility(View.GONE);
                } else if (data.get(position).getThemeid().equals("6")) {
                    ll_head.setVisibility(View.GONE);
                    tv_activity_title.setVisibility(View.GONE);
                    ll_rich.setVisibility(View.GONE);
                    ll_nine_activity.setVisibility(View.GONE);
                    ll_one_theme.setVisibility(View.GONE);
                    ll_two_theme.setVisibility(View.GONE);
                    ll_three_theme.setVisibility(View.GONE);
                    ll_four_theme.setVisibility(View.GONE);
                    ll_five_theme.setVisibility(View.GONE);
                    ll_six_theme.setVisibility(View.VISIBLE);
                    ll_seven_theme.setVisibility(View.GONE);
                    ll_ten_theme.setVisibility(View.GONE);
                    ll_eleven_theme.setVisibility(View.GONE);
                    ll_twelve_theme.setVisibility(View.GONE);
                    if (data.get(position).getSettop() == 1) {
                        tv_six_theme_settop.setVisibility(View.GONE);
                    } else {
                        tv_six_theme_settop.setVisibility(View.VISIBLE);
                    }
                    tv_six_theme_title.setText(data.get(position).getLargetitle());
                    if (TextUtils.isEmpty(tutoradnjian.getJson().get(0).getName())) {
                        tv_six_theme_name.setText("");
                    } else {
                        tv_six_theme_name.setText(tutoradnjian.getJson().get(0).getName());
                    }
                    if (TextUtils.isEmpty(data.get(position).getOutposter())) {
                        iv_six_theme_pho.setVisibility(View.GONE);
                    } else {
                        iv_six_theme_pho.setVisibility(View.VISIBLE);
                        ImageUtils.setImagePic(iv_six_theme_pho, R.drawable.ic_launcher, R.drawable.ic_empty, 1, data.get(position).getOutposter());
                    }
                    tv_six_theme_time.setText(data.get(position).getActivitycreatetime());
                    tv_six_theme_comment.setVisibility(View.GONE);
                    iv_six_theme_video_length.setText(data.get(position).getVideolength());
                } else if (data.get(position).getThemeid().equals("7")) {
                    ll_head.setVisibility(View.GONE);
                    tv_activity_title.setVisibility(View.GONE);
                    ll_rich.setVisibility(View.GONE);
                    ll_nine_activity.setVisibility(View.GONE);
                    ll_one_theme.setVisibility(View.GONE);
                    ll_two_theme.setVisibility(View.GONE);
                    ll_three_theme.setVisibility(View.GONE);
                    ll_four_theme.setVisibility(View.GONE);
                    ll_five_theme.setVisibility(View.GONE);
                    ll_six_theme.setVisibility(View.GONE);
                    ll_seven_theme.setVisibility(View.VISIBLE);
                    ll_ten_theme.setVisibility(View.GONE);
                    ll_eleven_theme.setVisibility(View.GONE);
                    ll_twelve_theme.setVisibility(View.GONE);

                    if (data.get(position).getSettop() == 1) {
                        tv_seven_theme_settop.setVisibility(View.GONE);
                    } else {
                        tv_seven_theme_settop.setVisibility(View.VISIBLE);
                    }
                    tv_seven_theme_title.setText(data.get(position).getLargetitle());
                    if (TextUtils.isEmpty(tutoradnjian.getJson().get(0).getName())) {
                        tv_seven_theme_name.setText("");
                    } else {
                        tv_seven_theme_name.setText(tutoradnjian.getJson().get(0).getName());
                    }
                    if (TextUtils.isEmpty(data.get(position).getOutposter())) {
                        iv_seven_theme_pho.setVisibility(View.GONE);
                    } else {
                        iv_seven_theme_pho.setVisibility(View.VISIBLE);
                        ImageUtils.setImagePic(iv_seven_theme_pho, R.drawable.ic_launcher, R.drawable.ic_empty, 1, data.get(position).getOutposter());
                    }
                    tv_seven_theme_time.setText(data.get(position).getActivitycreatetime());
                    tv_seven_theme_comment.setVisibility(View.GONE);
                    iv_seven_theme_video_length.setText(data.get(position).getVideolength());
                } else if (data.get(position).getThemeid().equals("10")) {
                    ll_head.setVisibility(View.GONE);
                    tv_activity_title.setVisibility(View.GONE);
                    ll_rich.setVisibility(View.GONE);
                    ll_nine_activity.setVisibility(View.GONE);
                    ll_one_theme.setVisibility(View.GONE);
                    ll_two_theme.setVisibility(View.GONE);
                    ll_three_theme.setVisibility(View.GONE);
                    ll_four_theme.setVisibility(View.GONE);
                    ll_five_theme.setVisibility(View.GONE);
                    ll_six_theme.setVisibility(View.GONE);
                    ll_seven_theme.setVisibility(View.GONE);
                    ll_ten_theme.setVisibility(View.VISIBLE);
                    ll_eleven_theme.setVisibility(View.GONE);
                    ll_twelve_theme.setVisibility(View.GONE);
                    tv_ten_theme_title.setText(data.get(position).getLargetitle());

                    if (TextUtils.isEmpty(data.get(position).getOutposter())) {
                        iv_ten_theme_pho.setVisibility(View.GONE);
                    } else {
                        iv_ten_theme_pho.setVisibility(View.VISIBLE);
                        ImageUtils.setImagePic(iv_ten_theme_pho, R.drawable.ic_launcher, R.drawable.ic_empty, 1, data.get(position).getOutposter());
                    }
                    tv_ten_theme_smalltitle.setText(data.get(position).getSmalltitle());
                } else if (data.get(position).getThemeid().equals("11")) {
                    ll_head.setVisibility(View.GONE);
                    tv_activity_title.setVisibility(View.GONE);
                    ll_rich.setVisibility(View.GONE);
                    ll_nine_activity.setVisibility(View.GONE);
                    ll_one_theme.setVisibility(View.GONE);
                    ll_two_theme.setVisibility(View.GONE);
                    ll_three_theme.setVisibility(View.GONE);
                    ll_four_theme.setVisibility(View.GONE);
                    ll_five_theme.setVisibility(View.GONE);
                    ll_six_theme.setVisibility(View.GONE);
                    ll_seven_theme.setVisibility(View.GONE);
                    ll_ten_theme.setVisibility(View.GONE);
                    ll_eleven_theme.setVisibility(View.VISIBLE);
                    ll_twelve_theme.setVisibility(View.GONE);
                    tv_eleven_theme_title.setText(data.get(position).getLargetitle());

                    if (TextUtils.isEmpty(data.get(position).getOutposter())) {
                        iv_eleven_theme_pho.setVisibility(View.GONE);
                    } else {
                        iv_eleven_theme_pho.setVisibility(View.VISIBLE);
                        ImageUtils.setImagePic(iv_eleven_theme_pho, R.drawable.ic_launcher, R.drawable.ic_empty, 1, data.get(position).getOutposter());
                    }
                    tv_eleven_theme_smalltitle.setText(data.get(position).getSmalltitle());
                } else if (data.get(position).getThemeid().equals("12")) {
                    ll_head.setVisibility(View.GONE);
                    tv_activity_title.setVisibility(View.GONE);
                    ll_rich.setVisibility(View.GONE);
                    ll_nine_activity.setVisibility(View.GONE);
                    ll_one_theme.setVisibility(View.GONE);
                    ll_two_theme.setVisibility(View.GONE);
                    ll_three_theme.setVisibility(View.GONE);
                    ll_four_theme.setVisibility(View.GONE);
                    ll_five_theme.setVisibility(View.GONE);
                    ll_six_theme.setVisibility(View.GONE);
                    ll_seven_theme.setVisibility(View.GONE);
                    ll_ten_theme.setVisibility(View.GONE);
                    ll_eleven_theme.setVisibility(View.GONE);
                    ll_twelve_theme.setVisibility(View.VISIBLE);
                    tv_twelve_theme_title.setText(data.get(position).getLargetitle());

                    if (TextUtils.isEmpty(data.get(position).getOutposter())) {
                        iv_twelve_theme_pho.setVisibility(View.GONE);
                    } else {
                        iv_twelve_theme_pho.setVisibility(View.VISIBLE);
                        ImageUtils.setImagePic(iv_twelve_theme_pho, R.drawable.ic_launcher, R.drawable.ic_empty, 1, data.get(position).getOutposter());
                    }
                    tv_twelve_theme_smalltitle.setText(data.get(position).getSmalltitle());
                }
                // Theme ids without a branch above get no visibility changes on this pass.
                return convertView;
            }
        };
        // Attaching after addHeaderView keeps the header at position 0.
        lv_list.setAdapter(adapter);
        // Routes a post tap by its type: 1 opens the share URL in the web view, 4 and 5 fetch the
        // activity and open the video screen (jump 0), and all other types fetch it and open the
        // details screen (jump 1).
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header
                if (position != 0) {
                    // Subtracting one maps list position to data index; for example tapping the
                    // first post (position 1) reads data.get(0).
                    if (data.get(position - 1).getType() == 1) {
                        Intent intent = new Intent(TutorDetailsActivity.this, AgentWebActivity.class);
                        intent.putExtra("Tyep", 1);
                        intent.putExtra("TitleVisibility", 1);
                        intent.putExtra("Title", data.get(position - 1).getLargetitle());
                        intent.putExtra("Content", data.get(position - 1).getActivityshare());
                        startActivity(intent);
                    } else if (data.get(position - 1).getType() == 5 || data.get(position - 1).getType() == 4) {
                        QueryActivitybyId(data.get(position - 1).getActivityid(), 0);
                    } else {
                        QueryActivitybyId(data.get(position - 1).getActivityid(), 1);
                    }
                }
            }
        });
        //Horizontallist View
        alvAdapter = new NewBaseAdapter<QueryActivityInfoNewListBean.Ziji>(this) {
            // Label cell renderer: puts the type name on a button and tints its background with a
            // random colour on each call, so a label can change colour when it is redrawn.
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_two_level_label, parent, false);
                }
                Button btn_id = BaseViewHolder.get(convertView, R.id.btn_id);
                btn_id.setText(ZiId.get(position).getTypename());
                // Prefixing "#" to the six hex digits gives the #RRGGBB form that Color.parseColor
                // accepts.
                String color = "#" + getRandColorCode();
                // The cast requires the button's background to be a GradientDrawable; any other
                // background type throws ClassCastException here.
                GradientDrawable myGrad = (GradientDrawable) btn_id.getBackground();
                myGrad.setColor(Color.parseColor(color));
                return convertView;
            }
        };
        hlv_choice.setAdapter(alvAdapter);
        // Label taps have an empty handler, so they do nothing.
        hlv_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        // The label adapter gets ZiId and the post adapter gets the shared data list.
        alvAdapter.setData(ZiId);
        adapter.setData(data);
    }

    /**
     * Picks each colour channel from 0 to 255, writes it as upper-case hex and left-pads it to two
     * digits, so the result always has six characters; for example channels 10, 200 and 255 give
     * "0A", "C8" and "FF", so the result is "0AC8FF".
     */
    public static String getRandColorCode() {
        String r, g, b;
        // A new Random is made on every call.
        Random random = new Random();
        r = Integer.toHexString(random.nextInt(256)).toUpperCase();
        g = Integer.toHexString(random.nextInt(256)).toUpperCase();
        b = Integer.toHexString(random.nextInt(256)).toUpperCase();
        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;
        return r + g + b;
    }

    /**
     * Binds a fresh image adapter over gridViewData to the given grid and sets up tap-to-view; the
     * click listener closes over this call's list, so each grid opens its own images.
     */
    private void initGridView(NoScrollerGridView gv_pho, final List<String> gridViewData) {
        gvAdapter = new NewBaseAdapter<String>(this) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridv_iew, parent, false);
                }
                ImageView iv_gv_img = BaseViewHolder.get(convertView, R.id.iv_gv_img);
                ViewGroup.LayoutParams params = iv_gv_img.getLayoutParams();
                // Each thumbnail is a third of the screen width wide and a fifth of it high; on a
                // 1080-pixel-wide screen that is 360 by 216 pixels.
                params.width = getScreenSize(TutorDetailsActivity.this)[0] / 3;
                params.height = getScreenSize(TutorDetailsActivity.this)[0] / 5;
                iv_gv_img.setLayoutParams(params);
                ImageUtils.setImagePic(iv_gv_img, 0, R.drawable.ic_launcher, 0, "" + gridViewData.get(position));
                return convertView;
            }
        };
        gv_pho.setAdapter(gvAdapter);
        gv_pho.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds headList from this grid's URLs, turning each backslash into a forward
                // slash; for example a URL ending in img\a.jpg becomes img/a.jpg.
                headList.clear();
                for (int i = 0; i < gridViewData.size(); i++) {
                    headList.add(gridViewData.get(i).replace('\\', '/'));
                }
                // Captures the tapped thumbnail's geometry through PhotoView so its rectangles,
                // centre, scale and rotation can travel to the viewer with the intent.
                mInfo = PhotoView.getImageViewInfo(view.findViewById(R.id.iv_gv_img));

                //跳转
                Intent intent = new Intent(TutorDetailsActivity.this, ViewPagerActivity.class);
                intent.putExtra("", headList);
                // The tapped cell's index is also the starting index into headList.
                intent.putExtra("pho_page_num", position);
                intent.putExtra("start", 1);
                intent.putExtra("mRect", mInfo.getmRect());
                intent.putExtra("mImgRect", mInfo.getmImgRect());
                intent.putExtra("mWidgetRect", mInfo.getmWidgetRect());
                intent.putExtra("mBaseRect", mInfo.getmBaseRect());
                intent.putExtra("mPointF", mInfo.getmScreenCenter());
                intent.putExtra("mScale", mInfo.getmScale());
                intent.putExtra("mDegrees", mInfo.getmDegrees());
                startActivity(intent);
            }
        });
        gvAdapter.setData(gridViewData);
    }

    /**
     * Returns the default display's size as {widthPixels, heightPixels}; initGridView uses only
     * the width.
     */
    public int[] getScreenSize(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(displayMetrics);
        int result[] = {displayMetrics.widthPixels, displayMetrics.heightPixels};
        return result;
    }

    /**
     * Loads the next page of this tutor's posts (ten per page, page taken from the page field) and
     * appends it. It ends the list's loading state on success, on parse failure and on network
     * error; only the exception and error paths roll page back.
     */
    public void getSecond() {
        OkHttpUtils
                .post()
                .url("https://www.api-host.example:6009/broadcastlive/user/corresponding")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("page", "" + page)
                .addParams("pagenum", "10")
                .addParams("adminid", tutoradnjian.getJson().get(0).getId())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Parsing and the reads that follow sit inside the try, so any
                            // exception goes to the catch, which decrements page and ends the
                            // loading state.
                            CorrespondingBean corresponding = GsonUtil.getObjectException(response, CorrespondingBean.class);
                            L.e("", response);
                            // A null json list counts as a server error: the error is logged and a
                            // snackbar is shown on the list with a no-op action.
                            if (corresponding.getJson() == null) {
                                L.e("", corresponding.getError());
                                S.showL(lv_list, "", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                });
                            } else {
                                // A non-empty page is added to data and also handed to
                                // adapter.setMoreData; an empty page shows the no-more toast and
                                // leaves page at its raised value.
                                if (!corresponding.getJson().isEmpty()) {
                                    for (int i = 0; i < corresponding.getJson().size(); i++) {
                                        data.add(corresponding.getJson().get(i));
                                    }
                                    adapter.setMoreData(corresponding.getJson());
                                } else {
                                    T.showL(getString(R.string.no_more));
                                }
                            }
                            // Resets LoadMoreListView's loading state so it can fire onLoad again.
                            lv_list.loadComplete();
                        } catch (Exception e) {
                            page--;
                            T.showS("");
                            lv_list.loadComplete();
                            dismissDialog();
                            e.printStackTrace();
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        page--;
                        lv_list.loadComplete();
                        T.showS("");
                    }
                });
    }

    //查询活动信息
    private void QueryActivitybyId(final String id, final int jump) {
        L.e("", id + "+++");
        showDialog("\ufffd\ufffd\ufffd\u06bc\ufffd\ufffd\ufffd...");
        OkHttpUtils
                .post()
                .url("https://www.api-host.example:6009/optiontreasure/articleser/queryactivitybyid")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("actid", id)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            L.e("", response);
                            QueryActivitybyIdBean queryActivitybyId = GsonUtil.getObjectException(response, QueryActivitybyIdBean.class);
                            // A non-null error field is shown as a toast and no screen is opened.
                            if (queryActivitybyId.getError() != null) {
                                T.showS(queryActivitybyId.getError());
                            } else {
                                if (jump == 0) {
                                    Intent intent = new Intent(TutorDetailsActivity.this, ActivityVideoActivity.class);
                                    Bundle bundle = new Bundle();
                                    // Stamps the fetched activity with the investment-circle
                                    // fragment's current page number, read through MainActivity's
                                    // static context, before passing the bean on; if reading it
                                    // throws, the catch shows a toast instead of navigating.
                                    queryActivitybyId.getJson().get(0).setPagenum(MainActivity.context.getInvestmentCircleFragmentPageNum());
                                    bundle.putSerializable("ActivityVideoActivity", queryActivitybyId);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 0);
                                } else {
                                    Intent intent = new Intent(TutorDetailsActivity.this, ActivityDetailsNewActivity.class);
                                    Bundle bundle = new Bundle();
                                    queryActivitybyId.getJson().get(0).setPagenum(MainActivity.context.getInvestmentCircleFragmentPageNum());
                                    bundle.putSerializable("ActivityDetailsNewActivity", queryActivitybyId);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 0);
                                }
                            }
                            dismissDialog();
                        } catch (Exception e) {
                            L.e("e.getMessage()", e.getMessage() + "1");
                            T.showS("");
                            e.printStackTrace();
                            dismissDialog();
                        }
                        // The dialog is dismissed again after the try and catch, so it closes
                        // whichever path ran.
                        dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS("");
                        dismissDialog();
                    }
                });
    }

    //获取导师直播间
    public void getLive(String adminid) {
        showDialog("");
        OkHttpUtils
                .post()
                .url("https://www.api-host.example:6009/broadcastlive/user/tutoradnjzhibo")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("page", "1")
                .addParams("pagenum", "10")
                .addParams("adminid", adminid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The loading dialog is closed before parsing, so it is already gone
                            // when an error toast or the next screen appears.
                            dismissDialog();
                            L.e("", response);
                            TutoradnjzhiboBean live = GsonUtil.getObjectException(response, TutoradnjzhiboBean.class);
                            if (live.getError() != null) {
                                T.showS(live.getError());
                            } else {
                                Intent intent = new Intent(TutorDetailsActivity.this, LiveTutorActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("LiveTutorActivity", live);
                                // The tutor bean goes along under its own key so the next screen
                                // has the tutor's details as well as the room list.
                                bundle.putSerializable("LiveTutorActivitytutor", tutoradnjian);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 0);
                            }
                        } catch (Exception e) {
                            L.e("e.getMessage()", e.getMessage() + "++++");
                            T.showS("");
                            dismissDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        dismissDialog();
                        T.showS("");
                    }
                });
    }

    //关注
    private void follow(String anid, final String sign) {
        showDialog("\ufffd\ufffd\ufffd\u06b2\ufffd\ufffd\ufffd...");
        OkHttpUtils.post()
                .url("https://www.api-host.example:6009/broadcastlive/user/follow")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("sign", sign)
                .addParams("anid", anid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        L.e("\ufffd\ufffd\u05e2\ufffd\ufffd\ufffd\ufffd~\u0221\ufffd\ufffd\ufffd\ufffd\u05e2", response);
                        try {
                            JsonBase jsonBase = GsonUtil.getObjectException(response, JsonBase.class);
                            if (jsonBase.getError() != null) {
                                T.showS(jsonBase.getError());
                            } else {
                                // The new state is taken from the sign that was sent, not from the
                                // response body, since the response is only checked for an error
                                // field.
                                if (sign.equals("1")) {
                                    isGuan = 1;
                                    tv_folsign.setText("");
                                    tv_folsign.setTextColor(getResources().getColor(R.color.redColor));
                                    tv_folsign.setBackground(getResources().getDrawable(R.drawable.corners_bg_none));
                                } else {
                                    isGuan = 0;
                                    tv_folsign.setText("");
                                    tv_folsign.setTextColor(getResources().getColor(R.color.white));
                                    tv_folsign.setBackground(getResources().getDrawable(R.drawable.corners_bg_red));
                                }
                                // Raises the shared CommNames.backRefresh flag after any
                                // successful follow change.
                                CommNames.backRefresh = 1;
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
     * Required by LoadMoreListView.IScrollListener; this screen does nothing on scroll.
     */
    @Override
    public void onScroll() {

    }

    /**
     * Called by LoadMoreListView when it wants more rows; page is raised before the request, and
     * getSecond's failure paths lower it again.
     */
    @Override
    public void onLoad() {
        page++;
        getSecond();
    }
}
