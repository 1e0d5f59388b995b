/*
 * Shows one user's personal center: a header with avatar, nickname, follow and fan counts and a
 * follow button, above a paged list of that user's posts. initView reads the first page of posts,
 * the profile bean, the user id and the follow state from intent extras, then initData builds the
 * header and the list adapter. Tapping a post fetches its details and opens a video or article
 * screen. Tapping either count fetches the follow list and then the fan list and opens one screen
 * with both; the follow button posts a change and then reloads the header counts. The fields data,
 * page and isGuan are shared by these callbacks, and isGuan goes back to the caller as the
 * activity result.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.FollowFansBean;
import com.dorletor.futurescloudaccounts.bean.JsonBase;
import com.dorletor.futurescloudaccounts.bean.QueryActivPersonalconBean;
import com.dorletor.futurescloudaccounts.bean.QueryActivitybyIdBean;
import com.dorletor.futurescloudaccounts.bean.QueryactivcolJianBean;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.cusview.LoadMoreListView;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.AttentionFansActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.LoginActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.MainActivity;
import com.dorletor.futurescloudaccounts.utils.ImageUtils;
import com.dorletor.ui.adapter.BaseViewHolder;
import com.dorletor.ui.adapter.NewBaseAdapter;
import com.dorletor.ui.view.adapterview.NoScrollerGridView;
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
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

/**
 * Implements the list's load-more and scroll callbacks so that scrolling to the bottom of lv_list
 * calls onLoad, which fetches the next page of posts.
 */
public class PersonalCenterActivity extends RxBaseActivity implements LoadMoreListView.ILoadListener, LoadMoreListView.IScrollListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.lv_list)
    LoadMoreListView lv_list;
    /**
     * Header row of lv_list, inflated once in initData; the header widgets below are looked up
     * inside it, so they stay null until initData has run.
     */
    private View listHeadView;
    /**
     * Posts shown in the list, first filled from the intent and then extended by
     * getActivitySecond; getView and the item click handler both index into this list, so it must
     * stay in step with the rows the adapter shows.
     */
    protected List<QueryActivPersonalconBean.Json> data = new ArrayList<>();
    CircleImageView iv_user_head;
    TextView tv_nick_name;
    LinearLayout ll_follow;
    LinearLayout ll_fans;
    TextView tv_follownum;
    TextView tv_followbeinum;
    TextView tv_follow;
    /**
     * Adapter for the post list; its getView picks one of several layouts for each row by the
     * post's theme id.
     */
    private NewBaseAdapter<QueryActivPersonalconBean.Json> adapter;
    /**
     * Adapter for whichever picture grid initGridView was called for last; it is replaced on every
     * call, so it does not keep earlier grids.
     */
    private NewBaseAdapter<String> gvAdapter;
    /**
     * Geometry of the tapped grid picture, captured just before opening the picture pager so the
     * pager can start its transition from that spot.
     */
    private Info mInfo;
    /**
     * Picture URLs handed to the picture pager; it is cleared and rebuilt on every grid tap so it
     * only ever holds the tapped grid's pictures.
     */
    ArrayList<String> headList = new ArrayList<>();
    /**
     * Profile bean passed in by the caller; initData reads its first json entry to fill the
     * header, so that entry must exist.
     */
    QueryactivcolJianBean queryactivcolJian;
    /**
     * Follow state toggled by the follow button: 0 means not followed and any other value means
     * followed; it also picks the button style and which sign follow sends.
     */
    int isGuan = 0;
    /**
     * Id of the user whose center this is; sent as fauserid or userid by the follow, profile and
     * follow-list requests.
     */
    String userId = "";
    /**
     * Page number of the last requested post page; starts at 1 because the first page comes from
     * the intent, and onLoad raises it before each request.
     */
    private int page = 1;
    /**
     * Result intent reused by the back button and onKeyDown, both of which put the current isGuan
     * in it before setResult.
     */
    Intent intent = new Intent();
    /**
     * Number of posts asked for per page by getActivitySecond.
     */
    private String pageNum = "20";

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Only replaces the empty default list when the serialized extra has a non-empty string
        // form; otherwise data stays an empty list.
        if (!TextUtils.isEmpty(getIntent().getSerializableExtra("PersonalCenterActivity").toString())) {
            data = ((QueryActivPersonalconBean) getIntent().getSerializableExtra("PersonalCenterActivity")).getJson();
        }
        // Defaults to 0, the not-followed state, when the caller sent no follow flag.
        isGuan = getIntent().getIntExtra("PersonalCenterActivityIsGuan", 0);
        userId = getIntent().getStringExtra("PersonalCenterActivityFauserid");
        L.e("isGuan", "isGuan:" + isGuan);
        L.e("userId", "userId:" + userId);
        // Must be read before initData, which dereferences this bean straight away to fill the
        // header.
        queryactivcolJian = (QueryactivcolJianBean) getIntent().getSerializableExtra("PersonalCenterActivityBasics");
        // initData inflates and binds the header and adapter, so it runs after all extras are in
        // their fields.
        initData();
        // Back button: throttleFirst drops further taps within one second, and bindToLifecycle
        // ends the subscription with the activity's lifecycle.
        RxView.clicks(iv_back)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Hands the current follow state back to the caller with result code 0 so
                        // it can update its own follow display.
                        intent.putExtra("ActivityDetailsNewActivityIsGuan", isGuan);
                        setResult(0, intent);
                        finish();
                    }
                });
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Inflated without a parent, so the header's root layout params are not resolved against
        // lv_list here.
        listHeadView = LayoutInflater.from(this).inflate(R.layout.item_personal_center, null);
        // The header takes adapter position 0 of lv_list, which is why the item click handler
        // subtracts one from the clicked position.
        lv_list.addHeaderView(listHeadView);
        iv_user_head = listHeadView.findViewById(R.id.iv_user_head);
        tv_nick_name = listHeadView.findViewById(R.id.tv_nick_name);
        ll_follow = listHeadView.findViewById(R.id.ll_follow);
        ll_fans = listHeadView.findViewById(R.id.ll_fans);
        tv_follownum = listHeadView.findViewById(R.id.tv_follownum);
        tv_followbeinum = listHeadView.findViewById(R.id.tv_followbeinum);
        tv_follow = listHeadView.findViewById(R.id.tv_follow);
        // Header values come from the first json entry of the bean sent by the caller;
        // queryActivcolJian later writes the same four widgets with fresh values.
        ImageUtils.setImagePic(iv_user_head, 0, R.drawable.ic_launcher, 0, "" + queryactivcolJian.getJson().get(0).getHeaderaddresss());
        tv_nick_name.setText(queryactivcolJian.getJson().get(0).getNickname());
        tv_follownum.setText(queryactivcolJian.getJson().get(0).getFollownum() + "");
        tv_followbeinum.setText(queryactivcolJian.getJson().get(0).getFollowbeinum() + "");
        // Styles the follow button by the initial state: 0 gets white text on a red rounded
        // background, any other value gets red text on a plain background; follow applies the same
        // two styles after a successful change.
        if (isGuan == 0) {
            tv_follow.setText("");
            tv_follow.setTextColor(getResources().getColor(R.color.white));
            tv_follow.setBackground(getResources().getDrawable(R.drawable.corners_bg_red));
        } else {
            tv_follow.setText("");
            tv_follow.setTextColor(getResources().getColor(R.color.redColor));
            tv_follow.setBackground(getResources().getDrawable(R.drawable.corners_bg_none));
        }
        // Tapping the follow count calls queryActivFollo with 0, which is forwarded as
        // AttentionFansActivityPage so that screen can tell which count was tapped.
        RxView.clicks(ll_follow)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        queryActivFollo(userId, 0);
                    }
                });

        // Tapping the fan count runs the same two requests as the follow count and only forwards 1
        // instead of 0.
        RxView.clicks(ll_fans)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        queryActivFollo(userId, 1);
                    }
                });

        // Follow button, throttled to one tap per second so a quick double tap sends only one
        // request.
        RxView.clicks(tv_follow)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // An empty login token means no session, so the user is sent to log in
                        // instead of sending the follow request.
                        if (App.getLoginToken().equals("")) {
                            loginOut();
                        } else {
                            // sign "1" asks to follow and "2" asks to unfollow; follow uses the
                            // same sign to choose the new state when the request succeeds.
                            if (isGuan == 0) {
                                follow(userId, "1");
                            } else {
                                follow(userId, "2");
                            }

                        }
                    }
                });
        // Registers this activity for the list's load and scroll callbacks, so onLoad and onScroll
        // are called from lv_list.
        lv_list.setInterface(this);
        lv_list.setInterfaceScroll(this);
        // Every row inflates the same layout, which holds one section for each theme; getView
        // shows the section that matches the post's theme id and hides the rest.
        adapter = new NewBaseAdapter<QueryActivPersonalconBean.Json>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Row views are recycled, so every widget is looked up again and every section's
                // visibility is set again each time a row is bound.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_investmenet_circle_text, parent, false);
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
                TextView tv_user_send_num = BaseViewHolder.get(convertView, R.id.tv_user_send_num);
                TextView tv_head_collection = BaseViewHolder.get(convertView, R.id.tv_head_collection);
                TextView tv_activity_title = BaseViewHolder.get(convertView, R.id.tv_activity_title);
                ImageView iv_activityposter = BaseViewHolder.get(convertView, R.id.iv_activityposter);
                TextView tv_activitytitle = BaseViewHolder.get(convertView, R.id.tv_activitytitle);
                TextView tv_activitycreatetime = BaseViewHolder.get(convertView, R.id.tv_activitycreatetime);
                ImageView iv_content_pho = BaseViewHolder.get(convertView, R.id.iv_content_pho);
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
                TextView tv_six_theme_videolength = BaseViewHolder.get(convertView, R.id.iv_six_theme_videolength);
                TextView tv_six_theme_settop = BaseViewHolder.get(convertView, R.id.tv_six_theme_settop);

                TextView tv_seven_theme_title = BaseViewHolder.get(convertView, R.id.tv_seven_theme_title);
                ImageView iv_seven_theme_pho = BaseViewHolder.get(convertView, R.id.iv_seven_theme_pho);
                TextView tv_seven_theme_name = BaseViewHolder.get(convertView, R.id.tv_seven_theme_name);
                TextView tv_seven_theme_time = BaseViewHolder.get(convertView, R.id.tv_seven_theme_time);
                TextView tv_seven_theme_comment = BaseViewHolder.get(convertView, R.id.tv_seven_theme_comment);
                TextView tv_seven_theme_videolength = BaseViewHolder.get(convertView, R.id.iv_seven_theme_videolength);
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
                // Theme id "0" uses the head and title sections, laid out by the post's type;
                // every theme branch sets all other sections to GONE because a recycled row may
                // still show another theme's section.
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

                    // The head, title, rich and picture sections all start visible here; the type
                    // checks below then hide rich or picture for types 1, 2 and 3.
                    ll_rich.setVisibility(View.VISIBLE);
                    ll_nine_activity.setVisibility(View.VISIBLE);
                    ll_head.setVisibility(View.VISIBLE);
                    tv_activity_title.setVisibility(View.VISIBLE);
                    // The empty-string prefix turns a null head address into a string before it is
                    // passed on.
                    ImageUtils.setImagePic(iv_user_head, 0, R.drawable.ic_launcher, 0, "" + data.get(position).getHeaderaddresss());
                    if (TextUtils.isEmpty(data.get(position).getUsernickname())) {
                        tv_nick_name.setText("");
                    } else {
                        tv_nick_name.setText(data.get(position).getUsernickname());
                    }
                    // The label is filled from the same nickname field as tv_nick_name, so both
                    // show the same text.
                    if (TextUtils.isEmpty(data.get(position).getUsernickname())) {
                        tv_user_label.setText("");
                    } else {
                        tv_user_label.setText(data.get(position).getUsernickname());
                    }
                    // The release count sits inside a font tag, so Html.fromHtml draws only the
                    // number in that color between the surrounding text.
                    tv_user_send_num.setText(Html.fromHtml("\ufffd\ufffd\u01f0\ufffd\u0477\ufffd\ufffd\ufffd<font color='#FA5846'> " + data.get(position).getReleasenum() + " </font>\ufffd\ufffd"));
                    tv_activity_title.setText(data.get(position).getLargetitle());
                    // A conll value of 0 gets the light bordered style; any other value gets the
                    // red bordered style with the primary text color.
                    if (data.get(position).getConll() == 0) {
                        tv_head_collection.setText("");
                        tv_head_collection.setBackground(getResources().getDrawable(R.drawable.tv_border_radius_light));
                        tv_head_collection.setTextColor(getResources().getColor(R.color.lightTitleColor));
                    } else {
                        tv_head_collection.setText("");
                        tv_head_collection.setBackground(getResources().getDrawable(R.drawable.tv_border_radius_red));
                        tv_head_collection.setTextColor(getResources().getColor(R.color.colorPrimary));
                    }

                    // Type 2 shows the rich section with the small title, the creation time and a
                    // poster; the poster is hidden when its URL is empty.
                    if (data.get(position).getType() == 2) {
                        ll_rich.setVisibility(View.VISIBLE);
                        ll_nine_activity.setVisibility(View.GONE);
                        tv_activitytitle.setText(data.get(position).getSmalltitle());
                        //时间
                        tv_activitycreatetime.setText(data.get(position).getActivitycreatetime());
                        //海报
                        if (TextUtils.isEmpty(data.get(position).getOutposter())) {
                            iv_activityposter.setVisibility(View.GONE);
                        } else {
                            iv_activityposter.setVisibility(View.VISIBLE);
                            ImageUtils.setImagePic(iv_activityposter, R.drawable.ic_launcher, R.drawable.ic_empty, 1, data.get(position).getOutposter());
                        }
                    } else if (data.get(position).getType() == 1) {
                        // Type 1 shows the picture section with both the grid and the single
                        // picture hidden.
                        ll_rich.setVisibility(View.GONE);
                        ll_nine_activity.setVisibility(View.VISIBLE);
                        gv_pho.setVisibility(View.GONE);
                        iv_content_pho.setVisibility(View.GONE);
                    } else {
                        // The comma-separated picture field is split into a list, so "a.jpg,b.jpg"
                        // gives two entries; an empty field gives an empty list.
                        List<String> gridViewData = new ArrayList<>();
                        if (!TextUtils.isEmpty(data.get(position).getActivitysquaredpic())) {
                            for (int i = 0; i < data.get(position).getActivitysquaredpic().split(",").length; i++) {
                                gridViewData.add(data.get(position).getActivitysquaredpic().split(",")[i]);
                            }
                        }
                        ll_rich.setVisibility(View.GONE);
                        ll_nine_activity.setVisibility(View.VISIBLE);
                        // Only type 3 sets the picture widgets, by how many pictures there are:
                        // none hides both, one uses the single view, two or more use the grid.
                        if (data.get(position).getType() == 3) {
                            //显示图片
                            if (gridViewData.size() == 0) {
                                gv_pho.setVisibility(View.GONE);
                                iv_content_pho.setVisibility(View.GONE);
                            } else if (gridViewData.size() == 1) {
                                // With exactly one picture, the full-width single view is shown
                                // and the grid is hidden.
                                gv_pho.setVisibility(View.GONE);
                                iv_content_pho.setVisibility(View.VISIBLE);
                                ImageUtils.setImagePic(iv_content_pho, R.drawable.ic_launcher, R.drawable.ic_launcher, 2
                                        , "" + gridViewData.get(0));
                            } else {
                                // With two or more pictures, for example three URLs, the grid is
                                // shown and filled by initGridView, while the single view stays
                                // hidden.
                                gv_pho.setVisibility(View.VISIBLE);
                                iv_content_pho.setVisibility(View.GONE);
                                initGridView(gv_pho, gridViewData);
                                // The first picture is also loaded into the single view, which is
                                // GONE in this branch, so nothing of it is seen.
                                ImageUtils.setImagePic(iv_content_pho, R.drawable.ic_launcher, R.drawable.ic_launcher, 2
                                        , "" + gridViewData.get(0));
                            }
                        }
                    }
                } else if (data.get(position).getThemeid().equals("1")) {
                    // Themes "1" to "4" share the same layout pattern: title, nickname, optional
                    // poster, time and reply count, each in its own section.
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
                    // A settop of 1 hides the settop label and any other value shows it.
                    if (data.get(position).getSettop() == 1) {
                        tv_one_theme_settop.setVisibility(View.GONE);
                    } else {
                        tv_one_theme_settop.setVisibility(View.VISIBLE);
                    }
                    tv_one_theme_title.setText(data.get(position).getLargetitle());
                    if (TextUtils.isEmpty(data.get(position).getUsernickname())) {
                        tv_one_theme_name.setText("");
                    } else {
                        tv_one_theme_name.setText(data.get(position).getUsernickname());
                    }
                    // An empty poster URL hides the picture instead of loading a placeholder.
                    if (TextUtils.isEmpty(data.get(position).getOutposter())) {
                        iv_one_theme_pho.setVisibility(View.GONE);
                    } else {
                        iv_one_theme_pho.setVisibility(View.VISIBLE);
                        ImageUtils.setImagePic(iv_one_theme_pho, R.drawable.ic_launcher, R.drawable.ic_empty, 1, data.get(position).getOutposter());

                    }
                    tv_one_theme_time.setText(data.get(position).getActivitycreatetime());
                    // Reply counts up to 9999 are shown as the number followed by a fixed suffix;
                    // larger counts, for example 12000, leave the text empty.
                    if (data.get(position).getReplynum() <= 9999) {
                        tv_one_theme_comment.setText(data.get(position).getReplynum() + "\ufffd\ufffd\ufffd\ufffd");
                    } else {
                        tv_one_theme_comment.setText("");
                    }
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
                    if (TextUtils.isEmpty(data.get(position).getUsernickname())) {
                        tv_two_theme_name.setText("");
                    } else {
                        tv_two_theme_name.setText(data.get(position).getUsernickname());
                    }
                    if (TextUtils.isEmpty(data.get(position).getOutposter())) {
                        iv_two_theme_pho.setVisibility(View.GONE);
                    } else {
                        iv_two_theme_pho.setVisibility(View.VISIBLE);
                        ImageUtils.setImagePic(iv_two_theme_pho, R.drawable.ic_launcher, R.drawable.ic_empty, 1, data.get(position).getOutposter());
                    }
                    tv_two_theme_time.setText(data.get(position).getActivitycreatetime());
                    if (data.get(position).getReplynum() <= 9999) {
                        tv_two_theme_comment.setText(data.get(position).getReplynum() + "\ufffd\ufffd\ufffd\ufffd");
                    } else {
                        tv_two_theme_comment.setText("");
                    }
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
                    if (TextUtils.isEmpty(data.get(position).getUsernickname())) {
                        tv_three_theme_name.setText("");
                    } else {
                        tv_three_theme_name.setText(data.get(position).getUsernickname());
                    }
                    if (TextUtils.isEmpty(data.get(position).getOutposter())) {
                        iv_three_theme_pho.setVisibility(View.GONE);
                    } else {
                        iv_three_theme_pho.setVisibility(View.VISIBLE);
                        ImageUtils.setImagePic(iv_three_theme_pho, R.drawable.ic_launcher, R.drawable.ic_empty, 1, data.get(position).getOutposter());
                    }
                    tv_three_theme_time.setText(data.get(position).getActivitycreatetime());
                    if (data.get(position).getReplynum() <= 9999) {
                        tv_three_theme_comment.setText(data.get(position).getReplynum() + "\ufffd\ufffd\ufffd\ufffd");
                    } else {
                        tv_three_theme_comment.setText("");
                    }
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
                    if (TextUtils.isEmpty(data.get(position).getUsernickname())) {
                        tv_four_theme_name.setText("");
                    } else {
                        tv_four_theme_name.setText(data.get(position).getUsernickname());
                    }
                    if (TextUtils.isEmpty(data.get(position).getOutposter())) {
                        iv_four_theme_pho.setVisibility(View.GONE);
                    } else {
                        iv_four_theme_pho.setVisibility(View.VISIBLE);
                        ImageUtils.setImagePic(iv_four_theme_pho, R.drawable.ic_launcher, R.drawable.ic_empty, 1, data.get(position).getOutposter());
                    }
                    tv_four_theme_time.setText(data.get(position).getActivitycreatetime());
                    if (data.get(position).getReplynum() <= 9999) {
                        tv_four_theme_comment.setText(data.get(position).getReplynum() + "\ufffd\ufffd\ufffd\ufffd");
                    } else {
                        tv_four_theme_comment.setText("");
                    }
                } else if (data.get(position).getThemeid().equals("5")) {
                    // Theme "5" shows up to three pictures in its own grid instead of a single
                    // poster.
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
                    if (TextUtils.isEmpty(data.get(position).getUsernickname())) {
                        tv_five_theme_name.setText("");
                    } else {
                        tv_five_theme_name.setText(data.get(position).getUsernickname());
                    }
                    //显示图片
                    if (TextUtils.isEmpty(data.get(position).getActivitysquaredpic())) {
                        // With no picture string the grid is GONE; otherwise it starts INVISIBLE
                        // and is made VISIBLE below only when the list has entries.
                        gv_pho_five_theme.setVisibility(View.GONE);
                    } else {
                        gv_pho_five_theme.setVisibility(View.INVISIBLE);

                        List<String> gridViewData = new ArrayList<>();
                        if (!TextUtils.isEmpty(data.get(position).getActivitysquaredpic())) {
                            // At most three pictures are used: "a,b,c,d" splits into 4 parts, so
                            // the else branch takes only a, b and c, while "a,b" takes both.
                            if (data.get(position).getActivitysquaredpic().split(",").length <= 3) {
                                for (int i = 0; i < data.get(position).getActivitysquaredpic().split(",").length; i++) {
                                    gridViewData.add(data.get(position).getActivitysquaredpic().split(",")[i]);
                                }
                            } else {
                                for (int i = 0; i < 3; i++) {
                                    gridViewData.add(data.get(position).getActivitysquaredpic().split(",")[i]);
                                }
                            }
                        }
                        // A string that is not empty always splits into at least one part, so this
                        // check mostly passes and the grid is filled through initGridView.
                        if (gridViewData.size() == 0) {
                            gv_pho_five_theme.setVisibility(View.GONE);
                        } else {
                            gv_pho_five_theme.setVisibility(View.VISIBLE);
                            initGridView(gv_pho_five_theme, gridViewData);
                        }
                    }
                    tv_five_theme_time.setText(data.get(position).getActivitycreatetime());
                    if (data.get(position).getReplynum() <= 9999) {
                        tv_five_theme_comment.setText(data.get(position).getReplynum() + "\ufffd\ufffd\ufffd\ufffd");
                    } else {
                        tv_five_theme_comment.setText("");
                    }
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
                    if (TextUtils.isEmpty(data.get(position).getUsernickname())) {
                        tv_six_theme_name.setText("");
                    } else {
                        tv_six_theme_name.setText(data.get(position).getUsernickname());
                    }
                    if (TextUtils.isEmpty(data.get(position).getOutposter())) {
                        iv_six_theme_pho.setVisibility(View.GONE);
                    } else {
                        iv_six_theme_pho.setVisibility(View.VISIBLE);
                        ImageUtils.setImagePic(iv_six_theme_pho, R.drawable.ic_launcher, R.drawable.ic_empty, 1, data.get(position).getOutposter());
                    }
                    tv_six_theme_time.setText(data.get(position).getActivitycreatetime());
                    if (data.get(position).getReplynum() <= 9999) {
                        tv_six_theme_comment.setText(data.get(position).getReplynum() + "\ufffd\ufffd\ufffd\ufffd");
                    } else {
                        tv_six_theme_comment.setText("");
                    }
                    // Themes "6" and "7" add a video length text to the common layout; the click
                    // handler opens these two themes in the video screen.
                    tv_six_theme_videolength.setText(data.get(position).getVideolength());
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
                    if (TextUtils.isEmpty(data.get(position).getUsernickname())) {
                        tv_seven_theme_name.setText("");
                    } else {
                        tv_seven_theme_name.setText(data.get(position).getUsernickname());
                    }
                    if (TextUtils.isEmpty(data.get(position).getOutposter())) {
                        iv_seven_theme_pho.setVisibility(View.GONE);
                    } else {
                        iv_seven_theme_pho.setVisibility(View.VISIBLE);
                        ImageUtils.setImagePic(iv_seven_theme_pho, R.drawable.ic_launcher, R.drawable.ic_empty, 1, data.get(position).getOutposter());
                    }
                    tv_seven_theme_time.setText(data.get(position).getActivitycreatetime());
                    if (data.get(position).getReplynum() <= 9999) {
                        tv_seven_theme_comment.setText(data.get(position).getReplynum() + "\ufffd\ufffd\ufffd\ufffd");
                    } else {
                        tv_seven_theme_comment.setText("");
                    }
                    tv_seven_theme_videolength.setText(data.get(position).getVideolength());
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
                    // Themes "10" to "12" show only a title, an optional poster and a small title,
                    // without nickname, time, reply count or settop label.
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

                // A theme id not listed above leaves every section as the recycled view had it.
                return convertView;
            }
        };
        // The adapter is set before its data; adapter.setData at the end of initData fills it with
        // the first page.
        lv_list.setAdapter(adapter);
        // Opens the tapped post: themes "6" and "7" go to the video screen (jump 0) and every
        // other theme goes to the article screen (jump 1).
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header row, which has no post, so taps on it do nothing.
                if (i != 0) {
                    // The list position counts the header, so position 1 maps to data index 0, the
                    // first post.
                    if (data.get(i - 1).getThemeid().equals("7") || data.get(i - 1).getThemeid().equals("6")) {
                        //视频播放
                        QueryActivitybyId(data.get(i - 1).getActivityid(), 0);
                    } else {
                        QueryActivitybyId(data.get(i - 1).getActivityid(), 1);
                    }
                }
            }
        });
        // Gives the adapter the first page taken from the intent; later pages are added through
        // setMoreData in getActivitySecond.
        adapter.setData(data);
    }


    /**
     * 把原图缩略图list放到GridView中，
     * 同时将原图url数组放到ViewPagerActivity中<br/>
     *
     * @param gridView
     * @param gridViewData
     */
    private void initGridView(final NoScrollerGridView gridView, final List<String> gridViewData) {
        // A new adapter is made for each call and tied to the given grid, so every grid keeps its
        // own picture list through the final parameters.
        gvAdapter = new NewBaseAdapter<String>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.item_gridv_iew, parent, false);
                }
                ImageView iv_gv_img = BaseViewHolder.get(convertView, R.id.iv_gv_img);

                // Each cell is sized from the screen width: on a screen 1080 pixels wide a cell is
                // 360 pixels wide and 216 pixels high.
                ViewGroup.LayoutParams layoutParams = iv_gv_img.getLayoutParams(); //取图片控件当前的布局参数
                // getScreenSize reads the display metrics again on every call, so rotation or a
                // display change is seen on the next bind.
                layoutParams.width = getScreenSize(getApplication())[0] / 3;// 宽为屏幕宽的三分之一
                layoutParams.height = getScreenSize(getApplication())[0] / 5;// 高为屏幕宽的五分之一
                iv_gv_img.setLayoutParams(layoutParams);
                ImageUtils.setImagePic(iv_gv_img, 0, R.drawable.ic_launcher, 0, "" + gridViewData.get(position));
                return convertView;
            }
        };
        gridView.setAdapter(gvAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // headList is cleared first so pictures from an earlier grid tap do not carry
                // over.
                headList.clear();
                for (int i = 0; i < gridViewData.size(); i++) {
                    // Every backslash in a URL is turned into a forward slash before it goes to
                    // the pager, so a\b.jpg becomes a/b.jpg.
                    headList.add(gridViewData.get(i).replace('\\', '/'));

                }
                ImageView imgFrom = view.findViewById(R.id.iv_gv_img);
                // Captures the tapped picture's on-screen geometry from the cell's image view so
                // the pager can animate from it.
                mInfo = PhotoView.getImageViewInfo(imgFrom);
                // The pager gets the whole list of pictures and the tapped position, so it opens
                // on the tapped picture and can page through the rest.
                Intent intent = new Intent(PersonalCenterActivity.this, ViewPagerActivity.class);
                intent.putExtra("", headList);
                intent.putExtra("pho_page_num", position);
                intent.putExtra("start", 1);

                // Each part of the captured geometry is passed as its own extra: rects, screen
                // center, scale and rotation.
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
     * Returns the default display's size in pixels as {width, height}; initGridView uses only the
     * width.
     */
    public int[] getScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
    }

    /**
     * 活动详情
     */
    private void QueryActivitybyId(final String actId, final int jump) {
        String url = "https://api.example:6009/optiontreasure/articleser/queryactivitybyid";
        // The dialog shown here is closed on every response and error path below.
        showDialog("\ufffd\ufffd\ufffd\u06bc\ufffd\ufffd\ufffd...");
        // Posts the login token and the activity id; the reply parsed as QueryActivitybyIdBean
        // becomes the extra for the next screen.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("actid", actId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            L.e("", response);
                            QueryActivitybyIdBean queryActivityById = GsonUtil.getObjectException(response, QueryActivitybyIdBean.class);
                            // A non-null error field means the lookup failed, so no screen is
                            // opened.
                            if (queryActivityById.getError() != null) {
                                T.showS(queryActivityById.getError());
                            } else {
                                // jump 0 opens the video screen and any other value opens the
                                // article screen; both pass the same bean under the screen's own
                                // key.
                                if (jump == 0) {
                                    //视频播放
                                    Intent intent = new Intent(PersonalCenterActivity.this, ActivityVideoActivity.class);

                                    Bundle bundle = new Bundle();
                                    // Before the bean is serialized, its first entry gets the page
                                    // number read from MainActivity.context, so the opened screen
                                    // receives that number as well.
                                    queryActivityById.getJson().get(0).setPagenum(MainActivity.context.getInvestmentCircleFragmentPageNum());
                                    bundle.putSerializable("ActivityVideoActivity", queryActivityById);
                                    intent.putExtras(bundle);
                                    // Started for a result with request code 0; this activity
                                    // defines no handler for that result.
                                    startActivityForResult(intent, 0);
                                } else {
                                    //文章详情
                                    Intent intent = new Intent(PersonalCenterActivity.this, ActivityDetailsNewActivity.class);
                                    Bundle bundle = new Bundle();
                                    queryActivityById.getJson().get(0).setPagenum(MainActivity.context.getInvestmentCircleFragmentPageNum());
                                    bundle.putSerializable("ActivityDetailsNewActivity", queryActivityById);
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 0);
                                }
                            }
                            dismissDialog();
                        } catch (Exception e) {
                            T.showS("");
                            e.printStackTrace();
                            dismissDialog();
                        }
                        dismissDialog();

                    }

                    // Network failure: the dialog is closed and no screen is opened.
                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS("");
                        dismissDialog();

                    }
                });
    }

    /**
     * 去登录
     */
    public void loginOut() {
        // Clears the stored user info before opening the login screen.
        App.delUserInfo();
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK starts login in a new task and removes the existing
        // task's activities, so the user cannot go back into signed-in screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * 关注接口
     *
     * @param fauserid
     */
    private void follow(final String fauserid, final String sign) {
        String url = "https://api.example:6009/optiontreasure/articleser/queryactivfollow";
        // Sends sign with the target user id; sign "1" follows and "2" unfollows, matching what
        // the follow button chose from isGuan.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("sign", sign)
                .addParams("fauserid", fauserid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("response", response);
                        try {
                            JsonBase jsonBase = GsonUtil.getObjectException(response, JsonBase.class);
                            // On an error reply isGuan and the button style stay as they were.
                            if (jsonBase.getError() != null) {
                                T.showS(jsonBase.getError());
                            } else {
                                // On success the state flips to the opposite of what was sent:
                                // sign "1" sets isGuan to 1 with the followed style, and sign "2"
                                // sets 0 with the red style.
                                if (sign.equals("1")) {
                                    //关注成功
                                    isGuan = 1;
                                    tv_follow.setText("");
                                    tv_follow.setTextColor(getResources().getColor(R.color.redColor));
                                    tv_follow.setBackground(getResources().getDrawable(R.drawable.corners_bg_none));
                                } else {
                                    //取消关注
                                    isGuan = 0;
                                    tv_follow.setText("");
                                    tv_follow.setTextColor(getResources().getColor(R.color.white));
                                    tv_follow.setBackground(getResources().getDrawable(R.drawable.corners_bg_red));
                                }
                                // Reloads the header after a change so the follow and fan counts
                                // show the server's new values.
                                queryActivcolJian(fauserid);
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
     * 个人中心简介接口
     *
     * @param fauserid
     */
    private void queryActivcolJian(final String fauserid) {
        String url = "https://api.example:6009/optiontreasure/articleser/queryactivcoljian";
        // Fetches the profile summary for fauserid; on success only the avatar, nickname and the
        // two counts in the header are updated.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("fauserid", fauserid)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            QueryactivcolJianBean queryactivcolJianBean = GsonUtil.getObjectException(response, QueryactivcolJianBean.class);
                            // An error reply leaves the header as it was.
                            if (queryactivcolJianBean.getError() != null) {
                                T.showS(queryactivcolJianBean.getError());

                            } else {
                                // Reads the first json entry of the reply, as initData does with
                                // the bean from the intent.
                                ImageUtils.setImagePic(iv_user_head, 0, R.drawable.ic_launcher, 0, "" + queryactivcolJianBean.getJson().get(0).getHeaderaddresss());
                                tv_nick_name.setText(queryactivcolJianBean.getJson().get(0).getNickname());
                                tv_follownum.setText(queryactivcolJianBean.getJson().get(0).getFollownum() + "");
                                tv_followbeinum.setText(queryactivcolJianBean.getJson().get(0).getFollowbeinum() + "");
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
     * 个人中心关注接口
     *
     * @param fauserid
     */
    private void queryActivFollo(final String fauserid, final int page) {
        String url = "https://api.example:6009/optiontreasure/articleser/queryactivfollobei";
        // First of two chained requests: sign "1" asks for page 1 of this user's follow list, 20
        // per page; the page argument is not sent and only goes on to queryActivFolloBei.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("userid", fauserid)
                .addParams("sign", "1")
                .addParams("page", "1")
                .addParams("pagenum", "20")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            FollowFansBean followsBean = GsonUtil.getObjectException(response, FollowFansBean.class);
                            // The follow list is fetched first and passed on, so the fan request
                            // starts only after it has arrived and both lists reach the next
                            // screen together.
                            queryActivFolloBei(fauserid, followsBean, page);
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
     * 个人中心粉丝接口
     *
     * @param fauserid
     * @param followsBean
     */
    private void queryActivFolloBei(final String fauserid, final FollowFansBean followsBean, final int page) {
        String url = "https://api.example:6009/optiontreasure/articleser/queryactivfollobei";
        // Second chained request, with sign "2", asking for the same user's fan list, page 1 with
        // 20 per page.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("userid", fauserid)
                .addParams("sign", "2")
                .addParams("page", "1")
                .addParams("pagenum", "20")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            // Both beans are put in one bundle, the fan list under "FansFragment"
                            // and the follow list under "AttentionFragment", for the next screen.
                            FollowFansBean fansBean = GsonUtil.getObjectException(response, FollowFansBean.class);
                            Intent intent = new Intent(PersonalCenterActivity.this, AttentionFansActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("FansFragment", fansBean);
                            bundle.putSerializable("AttentionFragment", followsBean);
                            // The user id and the tapped count (0 for follows, 1 for fans) go
                            // along as plain extras next to the bundle.
                            intent.putExtra("AttentionFansActivity", fauserid);
                            intent.putExtra("AttentionFansActivityPage", page);
                            intent.putExtras(bundle);
                            startActivity(intent);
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
     * 分页加载个人动态
     */
    public void getActivitySecond() {
        String url = "https://api.example:6009/optiontreasure/articleser/queryactivpersonalcon";
        // The user id comes from the publisher of the first loaded post, so data must hold at
        // least one post before a page is requested; page was already raised by onLoad.
        OkHttpUtils
                .post()
                .url(url)
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("fauserid", data.get(0).getPublishersid())
                .addParams("page", page + "")
                .addParams("pagenum", pageNum)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            L.e("", response);

                            QueryActivPersonalconBean jsonBeanPerson = GsonUtil.getObjectException(response, QueryActivPersonalconBean.class);
                            // On an error reply nothing is added and the list's loading state is
                            // ended below.
                            if (jsonBeanPerson.getError() != null) {
                                L.e("", jsonBeanPerson.getError());
                                S.showL(lv_list, "", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                });
                            } else if (!jsonBeanPerson.getJson().isEmpty()) {
                                // New posts are added to data so getView and the click handler,
                                // which both read data, can reach the new rows.
                                for (int i = 0; i < jsonBeanPerson.getJson().size(); i++) {
                                    data.add(jsonBeanPerson.getJson().get(i));
                                }
                                // The adapter is given the same batch, so the number of rows in
                                // the list grows by the batch size.
                                adapter.setMoreData(jsonBeanPerson.getJson());
                            } else {
                                // An empty page means there are no more posts, so page steps back
                                // and the same page is asked for again on the next load; for
                                // example a request for page 3 that returns nothing leaves page at
                                // 2.
                                page--;
                                T.showL(getString(R.string.no_more));
                            }
                            // Ends the list's loading state so another load can start.
                            lv_list.loadComplete();
                        } catch (Exception e) {
                            T.showS("");
                            lv_list.loadComplete();
                            dismissDialog();
                            e.printStackTrace();
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A failed request also steps page back so the next load asks for the same
                        // page again.
                        page--;
                        T.showS("");
                        lv_list.loadComplete();
                        dismissDialog();
                    }
                });


    }

    @Override
    public void onLoad() {
        // page is raised before the request, so the first load after the intent's page asks for
        // page 2.
        page++;
        getActivitySecond();
    }

    /**
     * Called by lv_list while it scrolls; nothing is done here.
     */
    @Override
    public void onScroll() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for any key code, not only back, and puts the current follow state in the result
        // before the default key handling can finish the activity.
        intent.putExtra("ActivityDetailsNewActivityIsGuan", isGuan);
        setResult(0, intent);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getContentViewId() {
        // Layout used by the base activity; it holds iv_back and lv_list, which are bound through
        // BindView.
        return R.layout.activity_personal_center;
    }
}
