/*
 * Shows one activity post passed in through the launching Intent, and lets a logged-in user like
 * it, collect it, follow its author, and post comments or replies. initView reads the
 * ActivityBean.Json extra and seeds the isZan, isConll and isFollow flags from it. It then wires
 * click streams that each accept at most one tap per second, and calls initListView. initListView
 * builds the list header, picks the text, image, grid or WebView layout, and ends by fetching
 * comments. Every server call builds a fresh EncryptionBean, encodes it with MgCode into one form
 * field, and decodes the reply before Gson parses it. Success handlers flip the shared flags and
 * repaint both the bottom bar and the header. For type-0 posts the rich text loads in a WebView,
 * and each page start restarts a two-second thread whose message makes uiHandler inject an asset
 * script.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.CommNames;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.ActivityBean;
import com.dorletor.futurescloudaccounts.bean.CommentBean;
import com.dorletor.futurescloudaccounts.bean.EncryptionBean;
import com.dorletor.futurescloudaccounts.bean.JsonBase;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.cusview.CustWebView;
import com.dorletor.futurescloudaccounts.ui.cusview.particle.ExplosionField;
import com.dorletor.futurescloudaccounts.ui.cusview.particle.factory.ExplodeParticleFactory;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.LoginActivity;
import com.dorletor.futurescloudaccounts.utils.ImageUtils;
import com.dorletor.futurescloudaccounts.utils.MgCode;
import com.dorletor.futurescloudaccounts.utils.SolvingCodingUtils;
import com.dorletor.ui.adapter.BaseViewHolder;
import com.dorletor.ui.adapter.NewBaseAdapter;
import com.dorletor.ui.adapter.NewBaseExpandableListAdapter;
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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

/**
 * 功能：推送数据的活动详情
 */

public class ActivityDetailsPushActivity extends RxBaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    /**
     * Tapping this area or lav_comment_zan runs the same like toggle, and the isZan flag picks
     * whether it likes or unlikes.
     */
    @BindView(R.id.rl_zan)
    RelativeLayout rl_zan;
    /**
     * iv_unzan and iv_zan are shown one at a time: initView and both like callbacks set one
     * VISIBLE and the other GONE.
     */
    @BindView(R.id.iv_unzan)
    ImageView iv_unzan;
    @BindView(R.id.iv_zan)
    ImageView iv_zan;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.lv_list)
    ExpandableListView lv_list;
    /**
     * Text typed here is sent as a new top-level comment when sendCommentId is empty, and
     * otherwise as a reply to that comment id.
     */
    @BindView(R.id.et_comment)
    EditText et_comment;
    @BindView(R.id.tv_send)
    TextView tv_send;
    /**
     * Request body shared by all server calls; each request method replaces it with a new instance
     * before setting fields, so fields set for one request never leak into the next.
     */
    EncryptionBean encryptionBean;
    /**
     * Like button in the bottom bar; initView sets a static icon from isZan, and the like
     * callbacks replace it with a Lottie animation played from assets.
     */
    @BindView(R.id.lav_comment_zan)
    LottieAnimationView lav_comment_zan;
    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    /**
     * Opens the comment input bar for a new top-level comment; it requires a login token.
     */
    @BindView(R.id.rl_comment)
    RelativeLayout rl_comment;
    @BindView(R.id.rl_collection)
    RelativeLayout rl_collection;
    /**
     * iv_collection and iv_uncollection mirror isConll the same way the like icons mirror isZan,
     * with exactly one of them visible.
     */
    @BindView(R.id.iv_collection)
    ImageView iv_collection;
    @BindView(R.id.iv_uncollection)
    ImageView iv_uncollection;
    @BindView(R.id.ll_function)
    LinearLayout ll_function;
    @BindView(R.id.tv_activityfabulous)
    TextView tv_activityfabulous;
    /**
     * Comment input bar. It is shown when composing, and hidden again after a send succeeds or
     * when the list's scroll state changes.
     */
    @BindView(R.id.ll_comment)
    LinearLayout ll_comment;
    /**
     * Header inflated in initListView and added to lv_list, holding the author, post body and
     * counts. Every header view field below is looked up inside it, so they stay null until
     * initListView has run.
     */
    private View listHeadView;
    //头部------------------------------------------------------------------
    private CircleImageView iv_user_head;
    private ImageView iv_content_pho;
    NoScrollerGridView gv_pho;
    private TextView tv_nick_name;
    private TextView tv_user_label;
    private TextView tv_user_send_num;
    private TextView tv_activity_title;
    private TextView tv_browse_num;
    private TextView tv_activity_createtime;
    private TextView tv_activity_content;
    private TextView tv_head_comment;
    private TextView tv_head_zan;
    private TextView tv_head_collection;
    private TextView tv_follow;
    /**
     * Used only for type-0 posts, where it renders the post's rich-text HTML and receives the
     * injected image script.
     */
    private CustWebView wv_details;
    //------------------------------------------------------------------------
    ExplosionField explosionField;
    /**
     * Screen rectangles, scale and rotation of the last tapped image, copied into the Intent so
     * ViewPagerActivity receives where the image sat on screen.
     */
    private Info mInfo;
    private NewBaseAdapter<String> gvAdapter;
    /**
     * The post being shown, read from the Intent in initView; every later method reads it without
     * a null check, so the extra must be present.
     */
    ActivityBean.Json json;
    String url = "";
    String path = "file:///android_asset/ic_launcher.png";
    /**
     * 0 means not liked and any other value means liked. It is seeded from the post, set to 1 by a
     * successful DianZan and to 0 by a successful CancelDianZan.
     */
    int isZan = 0;
    /**
     * Collection state with the same 0/non-zero meaning, changed only by the Collection and
     * CancelCollection success callbacks.
     */
    int isConll = 0;
    /**
     * Follow state of the post's author. userConcern sends no direction, so on success this flag
     * alone decides which way the button flips.
     */
    int isFollow = 0;
    //-------------------------------------------------------------------------
    int i;
    /**
     * The most recent delay thread started by onPageStarted, kept so the next page start or
     * onDestroy can interrupt it.
     */
    Thread thread;
    //----------------------------------
    //创建好父级适配器
    private NewBaseExpandableListAdapter<CommentBean.Json, CommentBean.Replyresult> adapter;
    //组元素的集合
    List<CommentBean.Json> listGroupData = new ArrayList<>();
    //子元素集合
    List<List<CommentBean.Replyresult>> listChildData = new ArrayList<>();
    //-----------------------------------------------------
    ArrayList<String> webList = new ArrayList<>();
    /**
     * Built during construction on the main thread, so the no-argument Handler binds to the main
     * Looper and handleMessage runs there. The WebView must be called from the main thread, not
     * from the delay thread that sends the message.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Wraps the asset script as a function that is called immediately, through a
            // javascript: URL; for example, script text "function(){...}" becomes
            // "javascript:(function(){...})()".
            wv_details.loadUrl("javascript:(" + readJS() + ")()");
        }
    };
    /**
     * Empty means the next send posts a top-level comment. A group or child tap sets it to that
     * group's reply id, and rl_comment and every reply callback reset it to empty.
     */
    String sendCommentId = "";
    /**
     * Comma-split pieces of the last image list passed from the page into startPhotoActivity.
     */
    String[] imgUrl;

    @Override
    public int getContentViewId() {
        // Layout the base activity inflates, which supplies the views bound by the BindView fields
        // above.
        return R.layout.activity_activity_details;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The post arrives as a Serializable extra under this key; a missing extra makes the next
        // line throw.
        json = (ActivityBean.Json) getIntent().getSerializableExtra("ActivityDetailsActivity");
        L.e("json.getActivitysquaredpic()", json.toString());
        // Picture addresses come as one comma-separated string. For example, "a.jpg,b.jpg" splits
        // into two entries, and later selects the grid layout in initListView; an empty string
        // adds nothing.
        if (!TextUtils.isEmpty(json.getActivitysquaredpic())){
            for (int i = 0; i < json.getActivitysquaredpic().split(",").length; i++) {
                gridViewData.add(json.getActivitysquaredpic().split(",")[i]);
                L.e("\ufffd\ufffd"+i+"\ufffd\ufffd",gridViewData.get(i) + "");
            }
        }
        explosionField = new ExplosionField(ActivityDetailsPushActivity.this, new ExplodeParticleFactory());
        tv_title.setText(json.getActivitylargertitle());
        isZan = json.getZan();
        isConll = json.getConll();
        isFollow = json.getGuan();
        // Shows the like count followed by a closing parenthesis; the like callbacks rewrite it
        // the same way using the count returned by the server.
        tv_activityfabulous.setText("" + json.getActivityfabulous() + ")");
        // Paints the bottom bar from the flags read off the post, before any user action changes
        // them.
        if (isZan == 0) {
            //未点赞
            lav_comment_zan.setImageResource(R.drawable.icon_zang_gray);
            tv_activityfabulous.setTextColor(getResources().getColor(R.color.baseTitleColor));
            iv_unzan.setVisibility(View.VISIBLE);
            iv_zan.setVisibility(View.GONE);
        } else {
            //已点赞
            lav_comment_zan.setImageResource(R.drawable.icon_iszang);
            tv_activityfabulous.setTextColor(getResources().getColor(R.color.homeGoldColor));
            iv_unzan.setVisibility(View.GONE);
            iv_zan.setVisibility(View.VISIBLE);
        }
        if (isConll == 0) {
            //未收藏
            iv_uncollection.setVisibility(View.VISIBLE);
            iv_collection.setVisibility(View.GONE);
        } else {
            //已收藏
            iv_uncollection.setVisibility(View.GONE);
            iv_collection.setVisibility(View.VISIBLE);
        }
        // Each click stream keeps only the first tap per second, and bindToLifecycle ends the
        // subscription with the activity's lifecycle so no callback runs after it is gone.
        RxView.clicks(iv_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
        RxView.clicks(rl_zan)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // An empty login token means there is no session, so loginOut clears user
                        // info and starts the login screen instead of calling the server.
                        if (App.getLoginToken().equals("")) {
                            loginOut();
                        } else {
                            //----------------------------------
                            if (isZan == 0) {
                                //未点赞，点赞操作
                                DianZan();
                            } else {
                                //已点赞，取消点赞操作
                                CancelDianZan();
                            }
                        }
                    }
                });
        RxView.clicks(rl_share)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showShare();
                    }
                });
        // Same behaviour as the rl_zan handler, so the icon and its surrounding area both toggle
        // the like.
        RxView.clicks(lav_comment_zan)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        //----------------------------------
                        if (App.getLoginToken().equals("")) {
                            loginOut();
                        } else if (isZan == 0) {
                            //未点赞，点赞操作
                            DianZan();
                        } else {
                            //已点赞，取消点赞操作
                            CancelDianZan();
                        }
                    }
                });
        RxView.clicks(rl_comment)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (App.getLoginToken().equals("")) {
                            loginOut();
                        } else {
                            //-----------------------------------------
                            sendCommentId = "";
                            et_comment.setText("");
                            // showSoftInput toggles the keyboard rather than forcing it open, then
                            // the bar is shown and the field focused.
                            showSoftInput(ActivityDetailsPushActivity.this, R.id.et_comment);
                            ll_comment.setVisibility(View.VISIBLE);
                            focusKeywordView(et_comment);
                        }
                    }
                });
        RxView.clicks(tv_send)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // Empty input plays the explosion on the send button and a shake on the
                        // field instead of sending; text made only of spaces is not empty and is
                        // sent.
                        if (et_comment.getText().toString() == null || "".equals(et_comment.getText().toString())) {
                            T.showS("");
                            explosionField.explode(tv_send);
                            Animation shake = AnimationUtils.loadAnimation(ActivityDetailsPushActivity.this, R.anim.et_shake);
                            et_comment.startAnimation(shake);
                        } else {
                            // The reply target decides the request: an empty id posts with sign 0,
                            // and a set id posts a reply with sign 1 to the same endpoint.
                            if (TextUtils.isEmpty(sendCommentId)) {
                                sendActivityComment();
                            } else {
                                sendActivityUserComment(sendCommentId);
                            }
                        }
                    }
                });
        RxView.clicks(rl_collection)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        if (App.getLoginToken().equals("")) {
                            loginOut();
                        } else {
                            //----------------------------------
                            if (isConll == 0) {
                                //未收藏，收藏操作
                                Collection();
                            } else {
                                //已收藏，取消收藏操作
                                CancelCollection();
                            }
                        }
                    }
                });
        // initListView must run before any network callback repaints header views such as
        // tv_head_zan, because it creates them; it also starts the first comment fetch.
        initListView();
        addBrowseNum();
        // Raises the shared backRefresh flag each time this screen opens; the collection callbacks
        // raise it again after a change.
        CommNames.backRefresh = 1;
    }
    /**
     * Reports one view of the post, with no login token. The reply is only logged and errors are
     * ignored, so the view count shown still comes from the Intent data.
     */
    private void addBrowseNum() {
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setAvtid(json.getActivityid());
        // Every request here uses this shape: the bean is serialized by GsonUtil, encoded by
        // MgCode, and sent as the single form field ttpdatapi.
        OkHttpUtils.post()
                .url("https://www.app.example:6009/optiontreasure/userencry/increaseavtnum")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        L.e("", "");
                    }
                });
    }
    /**
     * Image list handed to ViewPagerActivity; it is cleared and refilled on each image tap, with
     * backslashes turned into forward slashes.
     */
    ArrayList<String> headList = new ArrayList<>();
    /**
     * Picture addresses parsed in initView. For type-1 posts its size (0, 1, or more) picks the
     * layout and decides whether the grid adapter exists.
     */
    List<String> gridViewData = new ArrayList<>();

    private void showShare() {
        T.showS("");
    }

    /**
     * Builds the list header and the comment adapter, then starts the comment fetch. The header
     * views must be found here before any code below paints them.
     */
    private void initListView() {
        //------------------------------------------------------------------------
        listHeadView = LayoutInflater.from(this).inflate(R.layout.item_activity_head, null);
        // The header is added before lv_list.setAdapter further down, which older ListView
        // versions require.
        lv_list.addHeaderView(listHeadView);
        iv_user_head = listHeadView.findViewById(R.id.iv_user_head);
        iv_content_pho = listHeadView.findViewById(R.id.iv_content_pho);
        tv_nick_name = listHeadView.findViewById(R.id.tv_nick_name);
        tv_user_label = listHeadView.findViewById(R.id.tv_user_label);
        tv_user_send_num = listHeadView.findViewById(R.id.tv_user_send_num);
        tv_activity_title = listHeadView.findViewById(R.id.tv_activity_title);
        tv_browse_num = listHeadView.findViewById(R.id.tv_browse_num);
        tv_activity_createtime = listHeadView.findViewById(R.id.tv_activity_createtime);
        tv_activity_content = listHeadView.findViewById(R.id.tv_activity_content);
        wv_details = listHeadView.findViewById(R.id.wv_details);
        //----------------------------------------
        gv_pho = listHeadView.findViewById(R.id.gv_pho);
        tv_head_comment = listHeadView.findViewById(R.id.tv_head_comment);
        tv_head_zan = listHeadView.findViewById(R.id.tv_head_zan);
        tv_head_collection = listHeadView.findViewById(R.id.tv_head_collection);
        tv_follow = listHeadView.findViewById(R.id.tv_follow);
        //----------------------------------------
        tv_head_comment.setText("" + json.getReplynum());
        tv_head_zan.setText("" + json.getActivityfabulous());
        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (App.getLoginToken().equals("")) {
                    loginOut();
                } else {
                    userConcern();
                }
            }
        });
        // Type 1 is a picture post: no images shows text only, one image uses a single ImageView,
        // and two or more use the grid. Type 0 renders rich text in the WebView, and any other
        // type leaves the views as the layout sets them.
        if (json.getActivitytype() == 1) {
            if (gridViewData.size() == 0) {
                wv_details.setVisibility(View.GONE);
                gv_pho.setVisibility(View.GONE);
                iv_content_pho.setVisibility(View.GONE);
                tv_activity_content.setVisibility(View.VISIBLE);
                tv_activity_content.setText(json.getActivitycontent());
            } else if (gridViewData.size() == 1) {
                wv_details.setVisibility(View.GONE);
                gv_pho.setVisibility(View.GONE);
                iv_content_pho.setVisibility(View.VISIBLE);
                ImageUtils.setImagePic(iv_content_pho, 0, R.drawable.ic_launcher, 2, gridViewData.get(0) + "");
                tv_activity_content.setVisibility(View.VISIBLE);
                tv_activity_content.setText(json.getActivitycontent());
            } else {
                wv_details.setVisibility(View.GONE);
                gv_pho.setVisibility(View.VISIBLE);
                iv_content_pho.setVisibility(View.GONE);
                tv_activity_content.setVisibility(View.VISIBLE);
                tv_activity_content.setText(json.getActivitycontent());
                // Only creates and attaches the adapter; the grid gets its data later in
                // onWindowFocusChanged.
                initGridView();
            }
        } else if (json.getActivitytype() == 0) {
            //点击能够弹出全屏查看线程相关事项 --start
            gv_pho.setVisibility(View.GONE);
            tv_activity_content.setVisibility(View.GONE);
            iv_content_pho.setVisibility(View.GONE);
            wv_details.setVisibility(View.VISIBLE);
            //API 19才开启 setLoadsImagesAutomatically 方式
            if (Build.VERSION.SDK_INT >= 19) {
                wv_details.getSettings().setLoadsImagesAutomatically(true);
            } else {
                wv_details.getSettings().setLoadsImagesAutomatically(false);
            }
            //开启硬件加速
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            wv_details.setLayerType(View.LAYER_TYPE_NONE, null);
            // Clears the cache and history so each opening starts without earlier page state.
            wv_details.clearCache(true);
            wv_details.clearHistory();
            //点击能够弹出全屏查看线程相关事项 end--
            wv_details.getSettings().setJavaScriptEnabled(true);
            wv_details.setWebChromeClient(new WebChromeClient());
            wv_details.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                    if (thread != null) {
                        thread.interrupt();
                    }
                    thread = new ThreadInterrupt();
                    thread.start();
                    super.onPageStarted(webView, url, bitmap);
                }

                @Override
                public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
                    // A page or resource with an invalid certificate is not loaded.
                    handler.cancel(); //证书无效时停止加载
                }
            });
            //监听点击事件--start
            wv_details.addJavascriptInterface(new JavascriptInterface(), "android");
            //监听点击事件--end
            //  设置初始设置
            wv_details.getSettings().setBuiltInZoomControls(false);//设置WebView是否支持多点触摸缩放
            wv_details.getSettings().setDisplayZoomControls(true);//设置是否显示缩放按钮,默认为true
            wv_details.getSettings().setSupportZoom(true);//设置是否支持缩放,默认为true
            wv_details.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            wv_details.getSettings().setLoadWithOverviewMode(true);//设置webview推荐使用的窗口，使html界面自适应屏幕。
            wv_details.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存模式
            // A null base URL means relative links in the HTML have no base to resolve against;
            // the content is read as UTF-8 HTML.
            wv_details.loadDataWithBaseURL(null, json.getActivityrichtext(), "text/html", "utf-8", null);
        }
        // Paints the header's collect button from isConll, using the same resources the collection
        // callbacks apply later.
        if (isConll == 0) {
            tv_head_collection.setText("");
            tv_head_collection.setBackground(getResources().getDrawable(R.drawable.tv_border_radius_light));
            tv_head_collection.setTextColor(getResources().getColor(R.color.lightTitleColor));
        } else {
            tv_head_collection.setText("");
            tv_head_collection.setBackground(getResources().getDrawable(R.drawable.tv_border_radius_red));
            tv_head_collection.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        // Paints the follow button from isFollow; userConcern repaints it with the same resources
        // after a successful toggle.
        if (isFollow == 0) {
            tv_follow.setTextColor(getResources().getColor(R.color.lightTitleColor));
            tv_follow.setBackground(getResources().getDrawable(R.drawable.tv_border_radius_light));
            tv_follow.setText("");
        } else {
            tv_follow.setTextColor(getResources().getColor(R.color.colorPrimary));
            tv_follow.setBackground(getResources().getDrawable(R.drawable.tv_border_radius_red));
            tv_follow.setText("");
        }
        tv_head_comment.getPaint().setFakeBoldText(true);
        // Loads the author avatar, falling back to the launcher icon; the address is concatenated
        // to a string so a null value becomes text instead of a null argument.
        ImageUtils.setImagePic(iv_user_head, 0, R.drawable.ic_launcher, 0, "" + json.getHeaderaddresss());
        if (TextUtils.isEmpty(json.getUsernickname())) {
            tv_nick_name.setText("");
        } else {
            tv_nick_name.setText(json.getUsernickname());
        }
        if (TextUtils.isEmpty(json.getLabel())) {
            tv_user_label.setText("");
        } else {
            tv_user_label.setText(json.getLabel());
        }
        // Release count shown as HTML, so the number between the font tags is drawn in the given
        // colour.
        tv_user_send_num.setText(Html.fromHtml("\ufffd\ufffd\u01f0\ufffd\u0477\ufffd\ufffd\ufffd<font color='#FA5846'> " + json.getReleasenum() + " </font>\ufffd\ufffd"));
        tv_activity_title.setText(json.getActivitytitle());
        // getActivityvolume must not be null here; an empty value shows 0.
        if (!json.getActivityvolume().isEmpty()) {
            tv_browse_num.setText(json.getActivityvolume());
        } else {
            tv_browse_num.setText("0");
        }
        tv_activity_createtime.setText(json.getActivitycreatetime());
        // A single-image type-1 post opens the full-screen pager at page 0 when its image is
        // tapped.
        if (json.getActivitytype() == 1) {
            if (gridViewData.size() == 1) {
                RxView.clicks(iv_content_pho)
                        .throttleFirst(1, TimeUnit.SECONDS)
                        .compose(bindToLifecycle())
                        .subscribe(new Action1<Void>() {
                            @Override
                            public void call(Void aVoid) {
                                headList.clear();
                                // Backslashes are turned into forward slashes; for example,
                                // "img\a.jpg" becomes "img/a.jpg".
                                headList.add(gridViewData.get(0).replace('\\', '/'));
                                // Captures the tapped view's rectangles, scale and rotation, which
                                // the Intent passes to ViewPagerActivity.
                                mInfo = PhotoView.getImageViewInfo(iv_content_pho);
                                Intent intent = new Intent(ActivityDetailsPushActivity.this, ViewPagerActivity.class);
                                intent.putExtra("", headList);
                                intent.putExtra("pho_page_num", 0);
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
            }
        }
        // Groups are top-level comments from listGroupData, and children are their replies from
        // listChildData at the same group index.
        adapter = new NewBaseExpandableListAdapter<CommentBean.Json, CommentBean.Replyresult>(this) {
            @Override
            public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_comment_group, parent, false);
                }
                CircleImageView iv_item_head = BaseViewHolder.get(convertView, R.id.iv_item_head);
                TextView tv_item_name = BaseViewHolder.get(convertView, R.id.tv_item_name);
                TextView tv_item_time = BaseViewHolder.get(convertView, R.id.tv_item_time);
                TextView tv_item_comment = BaseViewHolder.get(convertView, R.id.tv_item_comment);
                ImageUtils.setImagePic(iv_item_head, 0, R.drawable.ic_launcher, 0, "" + listGroupData.get(groupPosition).getReplyuserheaseraddress());
                if (TextUtils.isEmpty(listGroupData.get(groupPosition).getReplyusernickname())) {
                    tv_item_name.setText("");
                } else {
                    tv_item_name.setText(listGroupData.get(groupPosition).getReplyusernickname());
                }
                tv_item_time.setText(listGroupData.get(groupPosition).getReplycreatetime());
                // Comment text is decoded from the escaped form that stringToUnicode produces when
                // sending.
                tv_item_comment.setText(SolvingCodingUtils.unicodeToString(listGroupData.get(groupPosition).getReplycontent()));
                return convertView;
            }

            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_activity_comment_child, parent, false);
                }
                TextView tv_item_content = BaseViewHolder.get(convertView, R.id.tv_item_content);
                if (TextUtils.isEmpty(listChildData.get(groupPosition).get(childPosition).getReplyusernickname())) {
                    // A reply with no nickname uses a fixed coloured label; otherwise the nickname
                    // is coloured, followed by the decoded reply text.
                    tv_item_content.setText(Html.fromHtml("<font color='#5294cf'>\ufffd\u06bb\ufffd\ufffd\u01bf\ufffd\ufffd\ufffd\ufffd\u00fb\ufffd\ufffd\ufffd</font>" + SolvingCodingUtils.unicodeToString(listChildData.get(groupPosition).get(childPosition).getReplycontent())));
                } else {
                    tv_item_content.setText(Html.fromHtml("<font color='#5294cf'>" + listChildData.get(groupPosition).get(childPosition).getReplyusernickname() + "" + SolvingCodingUtils.unicodeToString(listChildData.get(groupPosition).get(childPosition).getReplycontent())));
                }
                return convertView;
            }
        };
        // Attached after the header was added, so the header sits above the first comment group.
        lv_list.setAdapter(adapter);
        lv_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Any scroll state change closes an open input bar, clears its text and hides the
                // keyboard.
                if (ll_comment.getVisibility() == View.VISIBLE) {
                    et_comment.setText("");
                    ll_comment.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) ActivityDetailsPushActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        //给组件设置点击事件
        lv_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Tapping a comment makes it the reply target. Returning true marks the click as
                // handled, so the group does not collapse or expand.
                sendCommentId = listGroupData.get(groupPosition).getReplyid();
                showSoftInput(ActivityDetailsPushActivity.this, R.id.et_comment);
                ll_comment.setVisibility(View.VISIBLE);
                focusKeywordView(et_comment);
                et_comment.setSelection(et_comment.getText().length());
                return true;
            }
        });
        lv_list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Tapping a reply uses its parent group's id, so replies are always sent against
                // the top-level comment. Returning false lets the list handle the click as well.
                sendCommentId = listGroupData.get(groupPosition).getReplyid();
                showSoftInput(ActivityDetailsPushActivity.this, R.id.et_comment);
                ll_comment.setVisibility(View.VISIBLE);
                focusKeywordView(et_comment);
                et_comment.setSelection(et_comment.getText().length());
                return false;
            }
        });
        // Started last, after adapter is set, because the fetch callback fills adapter.
        getUserComment();
    }
    /**
     * 填充GridView的数据
     */
    private void initGridView() {
        gvAdapter = new NewBaseAdapter<String>(this) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridv_iew, parent, false);
                }
                ImageView iv_gv_img = BaseViewHolder.get(convertView, R.id.iv_gv_img);
                ViewGroup.LayoutParams layoutParams = iv_gv_img.getLayoutParams();
                // Each cell is square, with its side set to a third of the grid's current width.
                // For example, a 900-pixel grid gives 300×300 cells; before layout, getWidth
                // returns 0.
                layoutParams.width = gv_pho.getWidth() / 3;
                layoutParams.height = gv_pho.getWidth() / 3;
                iv_gv_img.setLayoutParams(layoutParams);
                ImageUtils.setImagePic(iv_gv_img, 0, R.drawable.ic_launcher, 0, gridViewData.get(position) + "");
                return convertView;
            }
        };
        gv_pho.setAdapter(gvAdapter);
        gv_pho.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                headList.clear();
                // The whole picture list goes to the pager, and the tapped index i below picks the
                // starting page.
                for (int q = 0; q < gridViewData.size(); q++) {
                    headList.add(gridViewData.get(q).replace('\\', '/'));
                }
                mInfo = PhotoView.getImageViewInfo(view.findViewById(R.id.iv_gv_img));
                Intent intent = new Intent(ActivityDetailsPushActivity.this, ViewPagerActivity.class);
                intent.putExtra("", headList);
                intent.putExtra("pho_page_num", i);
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
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (json.getActivitytype() == 1) {
            if (!(gridViewData.size() == 1 || gridViewData.size() == 0)) {
                //填充GridView的数据
                gvAdapter.setData(gridViewData);
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 打开软键盘
     *
     * @param editTextId
     */
    public void showSoftInput(Context context, int editTextId) {
        InputMethodManager imm = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput hides the keyboard if it is already showing, so calling it with the
        // keyboard open closes it.
        imm.toggleSoftInput(0, InputMethodManager.RESULT_SHOWN);
    }

    /**
     * edittext显示光标
     */
    public void focusKeywordView(EditText editText) {
        // Focusing the field lets typed text go to it once the keyboard is up.
        if (editText != null) {
            editText.requestFocus();// 获取焦点
        }
    }

    /**
     * Toggles following the post's author. The request carries no direction, and the UI flips
     * according to the current isFollow only when the reply has no error.
     */
    private void userConcern() {
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        encryptionBean.setUserid(json.getActivityuserid());
        OkHttpUtils.post()
                .url("https://www.app.example:6009/optiontreasure/sharesencry/followuser")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("response", response);
                        try {
                            JsonBase bean = GsonUtil.getObjectException(MgCode.decoderMgString("", response), JsonBase.class);
                            // A non-null error shows the server message and leaves isFollow
                            // unchanged; parse or decode failures fall into the catch.
                            if (bean.getError() != null) {
                                T.showS(bean.getError());
                                dismissDialog();
                            } else {
                                if (isFollow == 0) {
                                    isFollow = 1;
                                    tv_follow.setTextColor(getResources().getColor(R.color.colorPrimary));
                                    tv_follow.setBackground(getResources().getDrawable(R.drawable.tv_border_radius_red));
                                    tv_follow.setText("");
                                    T.showS("");
                                } else {
                                    isFollow = 0;
                                    tv_follow.setTextColor(getResources().getColor(R.color.lightTitleColor));
                                    tv_follow.setBackground(getResources().getDrawable(R.drawable.tv_border_radius_light));
                                    tv_follow.setText("");
                                    T.showS("");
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
     * 获取活动全部评论
     */
    public void getUserComment() {
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        encryptionBean.setActid(json.getActivityid());
        encryptionBean.setPage("1");//全查寻默认为1
        encryptionBean.setPagenum("10000");
        OkHttpUtils.post()
                .url("https://www.app.example:6009/optiontreasure/userencry/queryactivitypinnew")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            CommentBean bean = GsonUtil.getObjectException(MgCode.decoderMgString("", response), CommentBean.class);
                            if (bean.getError() != null) {
                                dismissDialog();
                            } else {
                                // Replaces the group list with the server's list. Child lists are
                                // rebuilt in the same order, so group i's replies sit at
                                // listChildData index i, which the adapter and click handlers rely
                                // on.
                                listGroupData = new ArrayList<>();
                                listGroupData.clear();
                                listGroupData = bean.getJson();
                                listChildData.clear();
                                for (int i = 0; i < listGroupData.size(); i++) {
                                    listChildData.add(bean.getJson().get(i).getReplyresult());
                                }
                                //设置父列表
                                adapter.setGroupData(listGroupData);
                                //设置子列表
                                adapter.setChildData(listChildData);
                                // Removes the expand arrow and expands every group, so replies
                                // always show under their comment.
                                lv_list.setGroupIndicator(null);
                                for (int i = 0; i < listChildData.size(); i++) {
                                    lv_list.expandGroup(i);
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
     * 点赞操作
     */
    private void DianZan() {
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        encryptionBean.setActid(json.getActivityid());
        OkHttpUtils.post()
                .url("https://www.app.example:6009/optiontreasure/userencry/queryactivityzan")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("response", response);
                        try {
                            JsonBase bean = GsonUtil.getObjectException(MgCode.decoderMgString("", response), JsonBase.class);
                            if (bean.getError() != null) {
                                T.showS(bean.getError());
                                dismissDialog();
                            } else {
                                isZan = 1;
                                // The animation JSON is read from assets; the image folder is set
                                // before setAnimation so any images it references can be found.
                                lav_comment_zan.setImageAssetsFolder("");
                                lav_comment_zan.setAnimation("startInZan.json");
                                lav_comment_zan.playAnimation();//播放动画
                                tv_activityfabulous.setText("" + bean.getJson() + ")");
                                tv_head_zan.setText("" + bean.getJson());
                                iv_unzan.setVisibility(View.GONE);
                                iv_zan.setVisibility(View.VISIBLE);
                                tv_activityfabulous.setTextColor(getResources().getColor(R.color.homeGoldColor));
                                T.showS("");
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
     * 取消点赞操作
     */
    private void CancelDianZan() {
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        encryptionBean.setActid(json.getActivityid());
        OkHttpUtils.post()
                .url("https://www.app.example:6009/optiontreasure/userencry/queryactivitydelectzan")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("response", response);
                        try {
                            JsonBase bean = GsonUtil.getObjectException(MgCode.decoderMgString("", response), JsonBase.class);
                            if (bean.getError() != null) {
                                T.showS(bean.getError());
                                dismissDialog();
                            } else {
                                isZan = 0;
                                lav_comment_zan.setImageAssetsFolder("startOutZan/");
                                lav_comment_zan.setAnimation("startOutZan.json");
                                lav_comment_zan.playAnimation();//播放动画
                                tv_activityfabulous.setText("" + bean.getJson() + ")");
                                tv_head_zan.setText("" + bean.getJson());
                                tv_activityfabulous.setTextColor(getResources().getColor(R.color.baseTitleColor));
                                iv_unzan.setVisibility(View.VISIBLE);
                                iv_zan.setVisibility(View.GONE);
                                T.showS("");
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
     * 收藏操作
     */
    private void Collection() {
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        encryptionBean.setCollectionid(json.getActivityid());
        encryptionBean.setSign("0");
        OkHttpUtils.post()
                .url("https://www.app.example:6009/optiontreasure/userencry/operationcoll")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("response", response);
                        try {
                            JsonBase bean = GsonUtil.getObjectException(MgCode.decoderMgString("", response), JsonBase.class);
                            if (bean.getError() != null) {
                                T.showS(bean.getError());
                                dismissDialog();
                            } else {
                                isConll = 1;
                                // Raises the shared refresh flag because the collection state
                                // changed.
                                CommNames.backRefresh = 1;
                                tv_head_collection.setText("");
                                tv_head_collection.setBackground(getResources().getDrawable(R.drawable.tv_border_radius_red));
                                tv_head_collection.setTextColor(getResources().getColor(R.color.colorPrimary));
                                iv_uncollection.setVisibility(View.GONE);
                                iv_collection.setVisibility(View.VISIBLE);
                                T.showS("");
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
     * 取消收藏
     */
    private void CancelCollection() {
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        encryptionBean.setCollectionid(json.getActivityid());
        // Sign 1 tells the shared endpoint to remove the collection.
        encryptionBean.setSign("1");
        OkHttpUtils.post()
                .url("https://www.app.example:6009/optiontreasure/userencry/operationcoll")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("response", response);
                        try {
                            JsonBase bean = GsonUtil.getObjectException(MgCode.decoderMgString("", response), JsonBase.class);
                            if (bean.getError() != null) {
                                T.showS(bean.getError());
                                dismissDialog();
                            } else {
                                isConll = 0;
                                CommNames.backRefresh = 1;
                                tv_head_collection.setText("");
                                tv_head_collection.setBackground(getResources().getDrawable(R.drawable.tv_border_radius_light));
                                tv_head_collection.setTextColor(getResources().getColor(R.color.lightTitleColor));
                                iv_collection.setVisibility(View.GONE);
                                iv_uncollection.setVisibility(View.VISIBLE);
                                T.showS("");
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
     * 发布评论
     */
    private void sendActivityComment() {
        L.e("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", SolvingCodingUtils.stringToUnicode(et_comment.getText().toString()));
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        encryptionBean.setActid(json.getActivityid());
        encryptionBean.setContent(SolvingCodingUtils.stringToUnicode(et_comment.getText().toString()));
        encryptionBean.setSign("0");
        OkHttpUtils.post()
                .url("https://www.app.example:6009/optiontreasure/userencry/queryactivityhui")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The reply target is cleared on any response, success or error, so the
                        // next send defaults to a top-level comment.
                        sendCommentId = "";
                        L.e("response", response);
                        try {
                            JsonBase bean = GsonUtil.getObjectException(MgCode.decoderMgString("", response), JsonBase.class);
                            if (bean.getError() != null) {
                                T.showS(bean.getError());
                                dismissDialog();
                            } else {
                                S.showS(lv_list, "", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                                ll_comment.setVisibility(View.GONE);
                                InputMethodManager imm = (InputMethodManager) ActivityDetailsPushActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                // The server returns the new comment count, which replaces the
                                // header count before the full list is reloaded.
                                tv_head_comment.setText("" + bean.getJson());
                                et_comment.setText("");
                                // Reloads all comments, so the new entry appears with server-side
                                // fields such as its id.
                                getUserComment();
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
                        sendCommentId = "";
                        T.showS("");
                        dismissDialog();
                    }
                });
    }

    /**
     * 用户回复
     *
     * @param pinglunid
     */
    private void sendActivityUserComment(String pinglunid) {
        L.e("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", SolvingCodingUtils.stringToUnicode(et_comment.getText().toString()));
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        encryptionBean.setActid(json.getActivityid());
        encryptionBean.setPinglunid(pinglunid);
        encryptionBean.setContent(SolvingCodingUtils.stringToUnicode(et_comment.getText().toString()));
        encryptionBean.setSign("1");
        OkHttpUtils.post()
                .url("https://www.app.example:6009/optiontreasure/userencry/queryactivityhui")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        sendCommentId = "";
                        L.e("response", response);
                        try {
                            JsonBase bean = GsonUtil.getObjectException(MgCode.decoderMgString("", response), JsonBase.class);
                            if (bean.getError() != null) {
                                T.showS(bean.getError());
                                dismissDialog();
                            } else {
                                S.showS(lv_list, "", "", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                    }
                                });
                                ll_comment.setVisibility(View.GONE);
                                InputMethodManager imm = (InputMethodManager) ActivityDetailsPushActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                tv_head_comment.setText("" + bean.getJson());
                                et_comment.setText("");
                                getUserComment();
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
                        sendCommentId = "";
                        T.showS("");
                        dismissDialog();
                    }
                });
    }

    /**
     * 功能：初始化加载 JS
     */
    private String readJS() {
        InputStream inputStream = null;
        try {
            inputStream = getAssets().open("openBigImgJs.txt");
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            // The loop stops when read returns -1 at end of stream.
            for (int len; (len = inputStream.read(buf)) > 0; ) {
                outputStream.write(buf, 0, len);
            }
            inputStream.close();
            L.e("", "");
            return outputStream.toString();
        } catch (IOException e) {
            L.e("", e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 功能：延时两秒后通知主线程注入 JS
     */
    public class ThreadInterrupt extends Thread {
        @Override
        public void run() {
            try {
                sleep(2000);
                uiHandler.sendMessage(new Message());
            } catch (InterruptedException e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /**
     * 功能：监听点击事件
     */
    public class JavascriptInterface {
        /**
         * The annotation is what lets the WebView expose this method to page script on API 17 and
         * above.
         */
        @android.webkit.JavascriptInterface
        public void startPhotoActivity(String url, String position) {
            L.e("imageUrl", url);
            L.e("", position);
            webList.clear();
            imgUrl = url.split(",");
            int p = 0;
            for (int i = 0; i < imgUrl.length; i++) {
                webList.add(imgUrl[i].replace('\\', '/'));
            }
            for (int i = 0; i < imgUrl.length; i++) {
                // Matching uses the entries as received, before backslashes were replaced in
                // webList.
                if (position.equals(imgUrl[i])) {
                    break;
                }
                p++;
            }
            Intent intent = new Intent(ActivityDetailsPushActivity.this, ViewPagerActivity.class);
            intent.putExtra("", webList);
            intent.putExtra("pho_page_num", p);
            startActivity(intent);
        }
    }

    //销毁--->强制退出登录
    public void loginOut() {
        App.delUserInfo();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (json.getActivitytype() == 1) {
            //设置线程为空
            thread = null;
        } else if (json.getActivitytype() == 0) {
            //中断webView加载的线程
            if (thread != null) {
                thread.interrupt();
            }
            uiHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
