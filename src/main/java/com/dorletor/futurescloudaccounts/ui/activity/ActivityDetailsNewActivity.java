/*
 * Shows one article handed in through the intent and lets the user read it, comment, reply, like,
 * collect, follow the author and open the author's page. initView reads the article into post,
 * builds a header view and two lists that share one adapter factory. The comment list pages with
 * page; tapping a comment stores num and replyid, then loads that comment's replies into the reply
 * panel, paging with pageReply. Every write goes through answer(), which shows the server error or
 * hands the parsed JsonBase to an OnAnswer. isZan and isGuan hold the like and follow state, and
 * sendBack reports them when the user leaves.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.CommNames;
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
import com.dorletor.futurescloudaccounts.ui.cusview.particle.factory.ExplodeParticleFactory;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.LoginActivity;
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

import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

/**
 * 功能：文章详情（ActivityVideoActivity 的图文版，无播放器）：正文、评论与回复、点赞、收藏、关注、作者主页；
 * 离开时返回关注状态并广播当前文章（FloatwindowReceiver → 投资圈列表更新该条）。
 */
public class ActivityDetailsNewActivity extends RxBaseActivity implements LoadMoreListView.ILoadListener, LoadMoreListView.IScrollListener {
    /**
     * This is the base of every request URL. Each call appends an endpoint name, so it must keep
     * its trailing slash.
     */
    private static final String URL = "https://api.example:6009/optiontreasure/articleser/";

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_activity_big_title;//大标题
    @BindView(R.id.rl_news)
    RelativeLayout rl_news;//评论数量入口
    @BindView(R.id.rl_new_collection)
    RelativeLayout rl_new_collection;
    @BindView(R.id.iv_un_collection)
    ImageView iv_un_collection;//收藏
    @BindView(R.id.iv_collection)
    ImageView iv_collection;//取消收藏
    @BindView(R.id.rl_new_share)
    RelativeLayout rl_new_share;
    @BindView(R.id.tv_news_num)
    TextView tv_news_num;//评论数量
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;//写评论
    @BindView(R.id.ll_comment_input)
    LinearLayout ll_comment_input;//评论输入框
    @BindView(R.id.ll_comment_input_display)
    LinearLayout ll_comment_input_display;//评论入口
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.ll_comment_all)
    LinearLayout ll_comment_all;
    @BindView(R.id.rl_new_share_reply)
    RelativeLayout rl_new_share_reply;
    @BindView(R.id.lv_sample_media)
    LoadMoreListView lv_sample_media;//评论列表
    @BindView(R.id.lv_sample_media_reply)
    LoadMoreListView lv_sample_media_reply;//回复列表
    @BindView(R.id.tv_send_reply)
    TextView tv_send_reply;
    @BindView(R.id.ll_reply_all)
    LinearLayout ll_reply_all;//回复面板
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_zanwei)
    ImageView iv_zanwei_reply;//所选评论点赞，空心
    @BindView(R.id.iv_zandian)
    ImageView iv_zandian_reply;//所选评论点赞，实心
    @BindView(R.id.tv_number_of_replies)
    TextView tv_number_of_replies;
    @BindView(R.id.ll_comment_reply)
    LinearLayout ll_comment_reply;//回复入口
    @BindView(R.id.ll_comment_input_reply)
    LinearLayout ll_comment_input_reply;
    @BindView(R.id.ll_comment_input_display_reply)
    LinearLayout ll_comment_input_display_reply;
    @BindView(R.id.et_comment_reply)
    EditText et_comment_reply;
    //头部
    private TextView tv_follow, tv_givenum;
    private ImageView iv_unzan, iv_zan;
    private RelativeLayout rl_zan;
    /**
     * Bursts the send button when an empty comment is submitted.
     */
    ExplosionField explosionField;
    /**
     * The whole article reply taken from the intent. Only its first Json element is used, and that
     * element is kept in post.
     */
    QueryActivitybyIdBean json;
    QueryActivitybyIdBean.Json post;
    private NewBaseAdapter<QueryActivitybyIdNewBean.Json> adapter, adapterReply;
    /**
     * For isZan and isGuan, 0 means not liked or not following, and any other value means liked or
     * following. num is the index of the comment whose reply panel is open, counted in the comment
     * adapter without the header row.
     */
    int isZan = 0, isGuan = 0, num = 0;
    /**
     * The id of the selected comment. It is sent as replyid when loading that comment's replies
     * and as commentid when replying to it.
     */
    String replyid = "";
    /**
     * Both start at 1. A load-more raises them before its request, and an empty later page steps
     * them back.
     */
    private int page = 1, pageReply = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_details_new;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The caller must supply a QueryActivitybyIdBean whose json list has at least one element;
        // the first element becomes post.
        json = (QueryActivitybyIdBean) getIntent().getSerializableExtra("ActivityDetailsNewActivity");
        post = json.getJson().get(0);
        explosionField = new ExplosionField(this, new ExplodeParticleFactory());
        tv_activity_big_title.setText(post.getLargetitle());
        // The state is set before initHead, because setFollow and setZan inside it read isGuan and
        // isZan.
        isZan = post.getZan();
        isGuan = post.getGuan();
        setCollection(post.getConll());
        setNewsNum(post.getReplynum());
        // The header is added before setAdapter, since older Android versions refuse addHeaderView
        // once a ListView already has an adapter.
        initHead();
        // Both lists get the same row layout and binding from commentAdapter().
        adapter = commentAdapter();
        lv_sample_media.setAdapter(adapter);
        // The activity itself loads the next comment page in onLoad and closes the comment input
        // in onScroll.
        lv_sample_media.setInterface(this);
        lv_sample_media.setInterfaceScroll(this);
        lv_sample_media.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions count the header row. With one header, tapping position 3 gives num 2,
                // which is the third comment.
                if (position < lv_sample_media.getHeaderViewsCount()) {
                    return;
                }
                //打开该评论的回复面板
                num = position - lv_sample_media.getHeaderViewsCount();
                replyid = adapter.getItem(num).getReplyid();
                setReplyPanel();
                // Resets to the first page. getComments(true) with page 1 replaces the reply list
                // and slides the panel in.
                pageReply = 1;
                getComments(true);
            }
        });
        adapterReply = commentAdapter();
        lv_sample_media_reply.setAdapter(adapterReply);
        lv_sample_media_reply.setInterface(new LoadMoreListView.ILoadListener() {
            @Override
            public void onLoad() {
                // Moves to the next reply page. If that page comes back empty, getComments steps
                // pageReply back so the same page is asked for again.
                pageReply++;
                getComments(true);
            }
        });
        lv_sample_media_reply.setInterfaceScroll(new LoadMoreListView.IScrollListener() {
            @Override
            public void onScroll() {
                closeInput(ll_comment_input_reply, ll_comment_input_display_reply, et_comment_reply);
            }
        });
        lv_sample_media_reply.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any reply row opens the reply input, but replyid is left unchanged, so the new
                // reply still goes to the selected comment.
                if (checkLogin()) {
                    openInput(ll_comment_input_reply, ll_comment_input_display_reply, et_comment_reply);
                }
            }
        });
        click(iv_back, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The result and the broadcast must be set before finish().
                sendBack();
                finish();
            }
        });
        click(rl_news, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // With no comments, the tap opens the comment input, which needs a login.
                // Otherwise it jumps to the first comment while the header is still in view, and
                // back to the top once it is not.
                if (adapter.getCount() == 0) {
                    if (checkLogin()) {
                        openInput(ll_comment_input, ll_comment_input_display, et_comment);
                    }
                } else if (lv_sample_media.getFirstVisiblePosition() < lv_sample_media.getHeaderViewsCount()) {
                    lv_sample_media.setSelection(lv_sample_media.getHeaderViewsCount());
                } else {
                    lv_sample_media.setSelection(0);
                }
            }
        });
        clickLoggedIn(ll_comment, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openInput(ll_comment_input, ll_comment_input_display, et_comment);
            }
        });
        clickLoggedIn(ll_comment_reply, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                openInput(ll_comment_input_reply, ll_comment_input_display_reply, et_comment_reply);
            }
        });
        // Sharing only shows a message; both share buttons use it and still require a login first.
        Action1<Void> share = new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                T.showS(getString(R.string.share_unavailable));
            }
        };
        clickLoggedIn(rl_new_share, share);
        clickLoggedIn(rl_new_share_reply, share);
        clickLoggedIn(iv_un_collection, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // "1" collects the article and "2" removes it. Each icon is shown for one state
                // only, as set by setCollection.
                collection("1");
            }
        });
        clickLoggedIn(iv_collection, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                collection("2");
            }
        });
        click(iv_close, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                closeReplyPanel();
            }
        });
        click(tv_send, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // A top-level comment uses sign "1" and an empty commentid.
                send(et_comment, "1", "");
            }
        });
        click(tv_send_reply, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // A reply goes to the selected comment, using replyid.
                send(et_comment_reply, "2", replyid);
            }
        });
        clickLoggedIn(iv_zanwei_reply, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The reply panel's like icons act on the selected comment from the main list,
                // adapter.getItem(num), not on a reply row.
                likeComment(adapter.getItem(num), "1");
            }
        });
        clickLoggedIn(iv_zandian_reply, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                likeComment(adapter.getItem(num), "2");
            }
        });
        // Loads the first page of comments. page is still 1, so the list is replaced and the
        // comment count is set.
        getComments(false);
    }

    /**
     * 头部：作者、关注、标题、浏览量、时间、正文、点赞
     */
    private void initHead() {
        View head = LayoutInflater.from(this).inflate(R.layout.item_details_new_head, null);
        lv_sample_media.addHeaderView(head);
        CircleImageView iv_user_head = head.findViewById(R.id.iv_user_head);
        TextView tv_nick_name = head.findViewById(R.id.tv_nick_name);
        TextView tv_activity_title = head.findViewById(R.id.tv_activity_title);
        TextView tv_browse_num = head.findViewById(R.id.tv_browse_num);
        TextView tv_activity_createtime = head.findViewById(R.id.tv_activity_createtime);
        CustWebView wv_details = head.findViewById(R.id.wv_details);
        tv_follow = head.findViewById(R.id.tv_follow);
        tv_givenum = head.findViewById(R.id.tv_givenum);
        iv_unzan = head.findViewById(R.id.iv_unzan);
        iv_zan = head.findViewById(R.id.iv_zan);
        rl_zan = head.findViewById(R.id.rl_zan);
        // Appending an empty string turns a null address into the text "null" instead of passing
        // null.
        ImageUtils.setImagePic(iv_user_head, 0, R.drawable.ic_launcher, 0, post.getHeaderaddresss() + "");
        tv_nick_name.setText(post.getUsernickname());
        tv_activity_title.setText(post.getSmalltitle());
        // A null or empty view count shows as "0".
        tv_browse_num.setText(TextUtils.isEmpty(post.getVolume()) ? "0" : post.getVolume());
        String time = post.getActivitycreatetime() == null ? "" : post.getActivitycreatetime();
        // Keeps at most the first 10 characters, so a longer timestamp shows only its leading
        // part; a null time becomes empty text.
        tv_activity_createtime.setText(time.length() > 10 ? time.substring(0, 10) : time);
        // The body is the article's HTML, loaded as a string with no base URL.
        wv_details.loadDataWithBaseURL(null, post.getRichtext(), "text/html", "utf-8", null);
        setFollow();
        setZan(post.getGivenum());
        clickLoggedIn(iv_user_head, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                queryActivcolJian();
            }
        });
        clickLoggedIn(tv_follow, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // Toggles the follow state: not following (0) sends "1" to follow, and anything
                // else sends "2" to unfollow.
                follow(isGuan == 0 ? "1" : "2");
            }
        });
        clickLoggedIn(rl_zan, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The same toggle for the article like, driven by isZan.
                likePost(isZan == 0 ? "1" : "2");
            }
        });
    }

    /**
     * 评论与回复列表的适配器
     */
    private NewBaseAdapter<QueryActivitybyIdNewBean.Json> commentAdapter() {
        return new NewBaseAdapter<QueryActivitybyIdNewBean.Json>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled row when the list hands one in. Every view is rebound below,
                // so no state from the previous item survives.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_comment_new, parent, false);
                }
                final QueryActivitybyIdNewBean.Json item = getItem(position);
                CircleImageView iv_item_head = BaseViewHolder.get(convertView, R.id.iv_item_head);
                TextView tv_item_name = BaseViewHolder.get(convertView, R.id.tv_item_name);
                TextView tv_item_comment = BaseViewHolder.get(convertView, R.id.tv_item_comment);
                TextView tv_item_time = BaseViewHolder.get(convertView, R.id.tv_item_time);
                LinearLayout ll_zan = BaseViewHolder.get(convertView, R.id.ll_zan);
                TextView tv_zan_num = BaseViewHolder.get(convertView, R.id.tv_zan_num);
                ImageView iv_unzan_comment = BaseViewHolder.get(convertView, R.id.iv_unzan);
                ImageView iv_zan_comment = BaseViewHolder.get(convertView, R.id.iv_zan);
                TextView tv_reply = BaseViewHolder.get(convertView, R.id.tv_reply);
                TextView tv_reply_num = BaseViewHolder.get(convertView, R.id.tv_reply_num);
                // The listener is reset on every bind so that it captures the item now shown in
                // this row.
                ll_zan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (checkLogin()) {
                            // thumbssign 1 means not liked yet, so a like ("1") is sent; any other
                            // value sends an unlike ("2").
                            likeComment(item, item.getThumbssign() == 1 ? "1" : "2");
                        }
                    }
                });
                // A comment with no replies shows the reply label; otherwise the row shows the
                // reply count.
                tv_reply.setVisibility(item.getReplynum() == 0 ? View.VISIBLE : View.GONE);
                tv_reply_num.setVisibility(item.getReplynum() == 0 ? View.GONE : View.VISIBLE);
                tv_reply_num.setText(item.getReplynum() + "");
                iv_unzan_comment.setVisibility(item.getThumbssign() == 1 ? View.VISIBLE : View.GONE);
                iv_zan_comment.setVisibility(item.getThumbssign() == 1 ? View.GONE : View.VISIBLE);
                ImageUtils.setImagePic(iv_item_head, 0, R.drawable.ic_launcher, 0, item.getReplyuserheaderaddress() + "");
                tv_item_name.setText(TextUtils.isEmpty(item.getReplyusernickname()) ? "" : item.getReplyusernickname());
                // A like count of "0" shows the like label instead of a number.
                tv_zan_num.setText("0".equals(item.getAlldian()) ? getString(R.string.zan) : item.getAlldian());
                // A null time becomes the text "null" through the string concatenation.
                tv_item_time.setText(item.getReplycreatetime() + "");
                // send() escapes the content with stringToUnicode before posting it, and it is
                // decoded back here for display.
                tv_item_comment.setText(SolvingCodingUtils.unicodeToString(item.getReplycontent()));
                return convertView;
            }
        };
    }

    /**
     * Only the first click in each one-second window gets through, so a double tap fires a single
     * request. The subscription is bound to the activity lifecycle through bindToLifecycle.
     */
    private void click(View view, Action1<Void> action) {
        RxView.clicks(view)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(action);
    }

    /**
     * 点击时未登录先去登录，已登录才执行 action
     */
    private void clickLoggedIn(View view, final Action1<Void> action) {
        click(view, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // The login check happens at click time, so a token cleared while the screen is
                // open is caught on the next tap.
                if (checkLogin()) {
                    action.call(aVoid);
                }
            }
        });
    }

    /**
     * 未登录时去登录
     */
    private boolean checkLogin() {
        // An empty token counts as logged out.
        if (App.getLoginToken().equals("")) {
            loginOut();
            return false;
        }
        return true;
    }

    /**
     * Clears the stored user data and opens LoginActivity in a new task, with flags that clear the
     * existing task, then closes this screen. Any login-gated tap while logged out therefore ends
     * the article view.
     */
    public void loginOut() {
        App.delUserInfo();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Swaps the placeholder row for the input row and focuses the field with the cursor at the end
     * of any text. It then asks for the soft keyboard.
     */
    private void openInput(LinearLayout input, LinearLayout display, EditText et) {
        input.setVisibility(View.VISIBLE);
        display.setVisibility(View.GONE);
        et.requestFocus();
        et.setSelection(et.getText().length());
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(et, 0);
    }

    /**
     * Does nothing if the input is already hidden. Otherwise it discards the typed text, swaps the
     * rows back and hides the keyboard through the window's decor view token.
     */
    private void closeInput(LinearLayout input, LinearLayout display, EditText et) {
        if (input.getVisibility() == View.VISIBLE) {
            et.setText("");
            input.setVisibility(View.GONE);
            display.setVisibility(View.VISIBLE);
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * conll 0 shows the collect icon; any other value shows the collected icon.
     */
    private void setCollection(int conll) {
        iv_un_collection.setVisibility(conll == 0 ? View.VISIBLE : View.GONE);
        iv_collection.setVisibility(conll == 0 ? View.GONE : View.VISIBLE);
    }

    private void setNewsNum(int n) {
        tv_news_num.setVisibility(n == 0 ? View.GONE : View.VISIBLE);
        // Counts above 99 are capped: 150 shows "99+" and 42 shows "42". A count of 0 hides the
        // badge.
        tv_news_num.setText(n > 99 ? "99+" : n + "");
    }

    /**
     * When not following, the follow text is white on a red background. When following, the
     * followed text is red on the corners_bg_none drawable.
     */
    private void setFollow() {
        tv_follow.setText(isGuan == 0 ? R.string.follow : R.string.followed);
        tv_follow.setTextColor(getResources().getColor(isGuan == 0 ? R.color.white : R.color.redColor));
        tv_follow.setBackground(getResources().getDrawable(isGuan == 0 ? R.drawable.corners_bg_red : R.drawable.corners_bg_none));
    }

    /**
     * count is the like total as text; null, empty or "0" shows the like label instead. The icons
     * and colours follow isZan, so isZan must be updated before this is called.
     */
    private void setZan(String count) {
        iv_unzan.setVisibility(isZan == 0 ? View.VISIBLE : View.GONE);
        iv_zan.setVisibility(isZan == 0 ? View.GONE : View.VISIBLE);
        tv_givenum.setTextColor(getResources().getColor(isZan == 0 ? R.color.baseTitleColor : R.color.homeGoldColor));
        rl_zan.setBackground(getResources().getDrawable(isZan == 0 ? R.drawable.corners_bg_writeback_gray : R.drawable.corners_bg_writeback_red));
        tv_givenum.setText(TextUtils.isEmpty(count) || "0".equals(count) ? getString(R.string.zan) : count);
    }

    /**
     * 回复面板顶部：所选评论的回复数与点赞状态
     */
    private void setReplyPanel() {
        // num must be a valid index in the comment adapter. Callers check num < adapter.getCount()
        // wherever the list may have changed.
        QueryActivitybyIdNewBean.Json item = adapter.getItem(num);
        // A comment with no replies leaves the count text empty.
        tv_number_of_replies.setText(item.getReplynum() == 0 ? "" : item.getReplynum() + "");
        iv_zanwei_reply.setVisibility(item.getThumbssign() == 1 ? View.VISIBLE : View.GONE);
        iv_zandian_reply.setVisibility(item.getThumbssign() == 1 ? View.GONE : View.VISIBLE);
    }

    private void closeReplyPanel() {
        closeInput(ll_comment_input_reply, ll_comment_input_display_reply, et_comment_reply);
        ll_reply_all.startAnimation(AnimationUtils.loadAnimation(this, R.anim.animation_up_bottom));
        // The panel is made INVISIBLE rather than GONE; the visibility checks elsewhere only test
        // for VISIBLE.
        ll_reply_all.setVisibility(View.INVISIBLE);
    }

    /**
     * 评论列表（reply 为 false，页码 page）或所选评论的回复（true，页码 pageReply），页码为 1 时重新加载；
     * 回复的第一页还会打开回复面板
     */
    private void getComments(final boolean reply) {
        // The page number is captured now, so the response is handled against the page that was
        // requested even if the counter changes meanwhile.
        final int p = reply ? pageReply : page;
        final NewBaseAdapter<QueryActivitybyIdNewBean.Json> listAdapter = reply ? adapterReply : adapter;
        final LoadMoreListView lv = reply ? lv_sample_media_reply : lv_sample_media;
        // Each page holds 15 rows. Sign "2" with a replyid asks for a comment's replies, and sign
        // "1" with an empty replyid asks for the article's comments.
        OkHttpUtils.post().url(URL + "queryactivitybyidnew")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("actid", post.getActivityid())
                .addParams("page", p + "")
                .addParams("replyid", reply ? replyid : "")
                .addParams("pagenum", "15")
                .addParams("sign", reply ? "2" : "1")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            QueryActivitybyIdNewBean bean = GsonUtil.getObjectException(response, QueryActivitybyIdNewBean.class);
                            // The first page replaces the list, and an error reply clears it by
                            // passing null.
                            if (p == 1) {
                                listAdapter.setData(bean.getError() != null ? null : bean.getJson());
                                if (reply) {
                                    // The panel only animates in when it is not already showing,
                                    // so reloading replies after sending does not replay the
                                    // slide.
                                    if (ll_reply_all.getVisibility() != View.VISIBLE) {
                                        ll_reply_all.startAnimation(AnimationUtils.loadAnimation(ActivityDetailsNewActivity.this, R.anim.animation_bottom_up));
                                        ll_reply_all.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // The comment total comes from replycomnum of the first row,
                                    // or 0 when the list is empty.
                                    setNewsNum(adapter.getCount() == 0 ? 0 : adapter.getItem(0).getReplycomnum());
                                    // After a reload, the panel header is refreshed from the row
                                    // at num, but only if that index still exists and the panel is
                                    // open.
                                    if (num < adapter.getCount() && ll_reply_all.getVisibility() == View.VISIBLE) {
                                        setReplyPanel();
                                    }
                                }
                            } else if (bean.getError() != null) {
                                // A later page with an error keeps the rows loaded so far and only
                                // shows the message.
                                S.showL(lv, bean.getError(), "", null);
                            } else if (!bean.getJson().isEmpty()) {
                                listAdapter.setMoreData(bean.getJson());
                            } else if (reply) {
                                // An empty later page steps the counter back. For example, an
                                // empty page 3 sets the counter to 2, so the next load-more asks
                                // for page 3 again.
                                pageReply--;
                            } else {
                                page--;
                            }
                        } catch (Exception e) {
                            // A reply that cannot be parsed, or a later page with no json list,
                            // ends up here with the network error text.
                            T.showS(getString(R.string.net_error));
                            e.printStackTrace();
                        }
                        // loadComplete runs on every outcome so that the list can ask for more
                        // again.
                        lv.loadComplete();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS(getString(R.string.net_error));
                        lv.loadComplete();
                    }
                });
    }

    /**
     * 发表评论（sign 1）或回复评论 commentid（sign 2）；内容为空时提示并抖动
     */
    private void send(final EditText et, final String sign, String commentid) {
        // Only an empty string is rejected; text made of whitespace alone is still sent.
        if (TextUtils.isEmpty(et.getText().toString())) {
            T.showS(getString(R.string.empty_comment));
            // The burst goes on the send button of the input in use, chosen by sign.
            explosionField.explode(sign.equals("1") ? tv_send : tv_send_reply);
            et.startAnimation(AnimationUtils.loadAnimation(this, R.anim.et_shake));
            return;
        }
        // The text is escaped with stringToUnicode before sending, and commentAdapter decodes it
        // for display.
        OkHttpUtils.post().url(URL + "exactivitypinlun")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("articleid", post.getActivityid())
                .addParams("contentping", SolvingCodingUtils.stringToUnicode(et.getText().toString()))
                .addParams("sign", sign)
                .addParams("commentid", commentid)
                .build()
                .execute(answer(new OnAnswer() {
                    @Override
                    public void ok(JsonBase bean) {
                        S.showS(lv_sample_media, getString(R.string.comment_ok), "", null);
                        // Both inputs are closed, which also discards any draft left in the other
                        // one.
                        closeInput(ll_comment_input, ll_comment_input_display, et_comment);
                        closeInput(ll_comment_input_reply, ll_comment_input_display_reply, et_comment_reply);
                        // Reloads from page 1 so the new comment and the updated counts appear; a
                        // reply also reloads the reply list.
                        page = 1;
                        getComments(false);
                        if (sign.equals("2")) {
                            pageReply = 1;
                            getComments(true);
                        }
                    }
                }));
    }

    /**
     * 文章点赞（signsec 1）/取消（2）
     */
    private void likePost(final String signsec) {
        like("", "1", signsec, new OnAnswer() {
            @Override
            public void ok(JsonBase bean) {
                // On success isZan is flipped first, because setZan reads it; the server's json
                // string is the new like total.
                isZan = signsec.equals("1") ? 1 : 0;
                setZan(bean.getJson());
            }
        });
    }

    /**
     * 评论或回复点赞（signsec 1）/取消（2）
     */
    private void likeComment(final QueryActivitybyIdNewBean.Json item, final String signsec) {
        like(item.getReplyid(), "2", signsec, new OnAnswer() {
            @Override
            public void ok(JsonBase bean) {
                // thumbssign 2 marks liked and 1 marks unliked, the reverse of the signsec
                // pairing. alldian takes the new total from the reply.
                item.setThumbssign(signsec.equals("1") ? 2 : 1);
                item.setAlldian(bean.getJson());
                // The panel header is refreshed only when this object is the selected comment
                // itself. After a reload the list holds new objects, so an old item no longer
                // matches.
                if (num < adapter.getCount() && adapter.getItem(num) == item) {
                    setReplyPanel();
                }
                // Both lists are notified because the item may sit in either one.
                adapter.notifyDataSetChanged();
                adapterReply.notifyDataSetChanged();
            }
        });
    }

    /**
     * 点赞请求：文章（sign 1，commentid 为空）或评论 commentid（sign 2）
     */
    private void like(String commentid, String sign, String signsec, OnAnswer onAnswer) {
        // Results arrive through answer(), so on a server error only a toast appears and the like
        // state stays unchanged.
        OkHttpUtils.post().url(URL + "queryactivitybydianzan")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("articleid", post.getActivityid())
                .addParams("commentid", commentid)
                .addParams("sign", sign)
                .addParams("signsec", signsec)
                .build()
                .execute(answer(onAnswer));
    }

    /**
     * 收藏（sign 1）/取消收藏（2）
     */
    private void collection(final String sign) {
        signed("queryactivitybycoll", sign, "articleid", post.getActivityid(), new OnAnswer() {
            @Override
            public void ok(JsonBase bean) {
                setCollection(sign.equals("1") ? 1 : 0);
                // Sets the shared CommNames.backRefresh flag to 1 after any successful change.
                CommNames.backRefresh = 1;
            }
        });
    }

    /**
     * 关注（sign 1）/取消关注（2）作者
     */
    private void follow(final String sign) {
        // The author is identified by the article's publishersid.
        signed("queryactivfollow", sign, "fauserid", post.getPublishersid(), new OnAnswer() {
            @Override
            public void ok(JsonBase bean) {
                isGuan = sign.equals("1") ? 1 : 0;
                setFollow();
            }
        });
    }

    /**
     * 收藏与关注的请求：sign 1 开、2 关，对象为 key 的 id
     */
    private void signed(String path, String sign, String key, String id, OnAnswer onAnswer) {
        // key names the form field that holds the id, for example "articleid" when collecting and
        // "fauserid" when following.
        OkHttpUtils.post().url(URL + path)
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("sign", sign)
                .addParams(key, id)
                .build()
                .execute(answer(onAnswer));
    }

    /**
     * 成功应答的下一步
     */
    private interface OnAnswer {
        /**
         * Runs only for a reply without an error; bean is the parsed JsonBase.
         */
        void ok(JsonBase bean);
    }

    /**
     * 发表、点赞、收藏、关注的应答：有 error 时提示，否则交给 onAnswer；解析失败或网络错误时提示
     */
    private StringCallback answer(final OnAnswer onAnswer) {
        return new StringCallback() {
            @Override
            public void onResponse(String response) {
                L.e("response", response);
                try {
                    JsonBase bean = GsonUtil.getObjectException(response, JsonBase.class);
                    // A non-null error means failure: it is shown and onAnswer is skipped, leaving
                    // the screen state untouched.
                    if (bean.getError() != null) {
                        T.showS(bean.getError());
                    } else {
                        onAnswer.ok(bean);
                    }
                } catch (Exception e) {
                    // Parse failures and exceptions thrown inside onAnswer.ok both show the
                    // network error text.
                    T.showS(getString(R.string.net_error));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                T.showS(getString(R.string.net_error));
            }
        };
    }

    /**
     * 作者主页：先取简介，再取第一页帖子
     */
    private void queryActivcolJian() {
        // The dialog stays up across both requests. Every failure here dismisses it, while success
        // hands off to queryActivPersonalcon, which dismisses it when its own reply arrives.
        showDialog(getString(R.string.loading));
        OkHttpUtils.post().url(URL + "queryactivcoljian")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("fauserid", post.getPublishersid())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            QueryactivcolJianBean bean = GsonUtil.getObjectException(response, QueryactivcolJianBean.class);
                            if (bean.getError() != null) {
                                T.showS(bean.getError());
                                dismissDialog();
                            } else {
                                // The summary bean is carried along so that both results reach the
                                // author page together.
                                queryActivPersonalcon(bean);
                            }
                        } catch (Exception e) {
                            T.showS(getString(R.string.net_error));
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS(getString(R.string.net_error));
                        dismissDialog();
                    }
                });
    }

    private void queryActivPersonalcon(final QueryactivcolJianBean basics) {
        OkHttpUtils.post().url(URL + "queryactivpersonalcon")
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("fauserid", post.getPublishersid())
                .addParams("page", "1")
                .addParams("pagenum", "20")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed first, so it goes away whatever the outcome.
                        dismissDialog();
                        try {
                            QueryActivPersonalconBean bean = GsonUtil.getObjectException(response, QueryActivPersonalconBean.class);
                            Intent intent = new Intent(ActivityDetailsNewActivity.this, PersonalCenterActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("PersonalCenterActivity", bean);
                            bundle.putSerializable("PersonalCenterActivityBasics", basics);
                            // The current follow state goes along, and the author page can send a
                            // changed one back, which onActivityResult reads.
                            intent.putExtra("PersonalCenterActivityIsGuan", isGuan);
                            intent.putExtra("PersonalCenterActivityFauserid", post.getPublishersid());
                            intent.putExtras(bundle);
                            // Uses request code 0, which onActivityResult does not check.
                            startActivityForResult(intent, 0);
                        } catch (Exception e) {
                            T.showS(getString(R.string.net_error));
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS(getString(R.string.net_error));
                        dismissDialog();
                    }
                });
    }

    /**
     * 返回关注状态，并广播当前文章（id、所在投资圈页、点赞状态）
     */
    private void sendBack() {
        Intent result = new Intent();
        // Result code 0 is the value of RESULT_CANCELED; the follow state travels only in the
        // extra.
        result.putExtra("ActivityDetailsNewActivityIsGuan", isGuan);
        setResult(0, result);
        Intent intent = new Intent();
        intent.putExtra("dataId", post.getActivityid());
        intent.putExtra("pagenum", post.getPagenum());
        // isLike is sent as a string, for example "1" when isZan is 1.
        intent.putExtra("isLike", String.valueOf(isZan));
        // Receivers match on this action, which equals the class's full name.
        intent.setAction("com.dorletor.futurescloudaccounts.ui.activity.ActivityDetailsNewActivity");
        sendBroadcast(intent);
    }

    @Override
    public void onLoad() {
        // Called when the comment list scrolls to its end; an empty result steps page back inside
        // getComments.
        page++;
        getComments(false);
    }

    @Override
    public void onScroll() {
        // Scrolling the comment list closes its input and discards the draft.
        closeInput(ll_comment_input, ll_comment_input_display, et_comment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned intent that carries the follow extra updates the button; any other
        // result changes nothing.
        if (data != null && data.hasExtra("ActivityDetailsNewActivityIsGuan")) {
            isGuan = data.getIntExtra("ActivityDetailsNewActivityIsGuan", 0);
            setFollow();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open reply panel and stays on the page. Only the next back reports
        // the state and leaves.
        if (ll_reply_all.getVisibility() == View.VISIBLE) {
            closeReplyPanel();
            return;
        }
        sendBack();
        super.onBackPressed();
    }
}
