/*
 * Shows one web page inside an AgentWeb view and links it to native screens and server calls.
 * initView reads the intent extras to choose HTML mode (raw markup in "Content") or URL mode (a
 * URL built from "Content" and the logged-in user), builds the AgentWeb instance and registers one
 * of two Java bridges under the JavaScript name "android". The WebViewClient lets a link load only
 * if its host is on an allow list; blocked links are reported to the server. After each page
 * finishes, it injects a script that routes image clicks to startPhotoActivity. Bridge methods
 * post with OkHttpUtils, parse replies with GsonUtil and open other activities, sharing the
 * encryptionBean and alertDialog fields.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.cfmmc.app.cfmmckh.activity.CfmmcMainActivity;
import com.cfmmc.app.cfmmckh.common.HttpCallback;
import com.cfmmc.app.cfmmckh.common.ManagerUtil;
import com.cfmmc.app.cfmmckh.common.MyCallback;
import com.cfmmc.app.sjkh.SjkhMainActivity;
import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.CommNames;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.CommodityBean;
import com.dorletor.futurescloudaccounts.bean.CorrespondingBean;
import com.dorletor.futurescloudaccounts.bean.EncryptionBean;
import com.dorletor.futurescloudaccounts.bean.InquireMorningShiftBean;
import com.dorletor.futurescloudaccounts.bean.IntegralBase;
import com.dorletor.futurescloudaccounts.bean.JsonBase;
import com.dorletor.futurescloudaccounts.bean.NoticesBean;
import com.dorletor.futurescloudaccounts.bean.ShowFlowerBean;
import com.dorletor.futurescloudaccounts.bean.TutoradnjianBean;
import com.dorletor.futurescloudaccounts.bean.UserInfoBase;
import com.dorletor.futurescloudaccounts.bean.WinningRecordBean;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.LoginActivity;
import com.dorletor.futurescloudaccounts.utils.ImageUtils;
import com.dorletor.futurescloudaccounts.utils.MgCode;
import com.dorletor.ui.adapter.BaseViewHolder;
import com.dorletor.ui.adapter.NewBaseAdapter;
import com.dorletor.ui.view.adapterview.NoScrollerGridView;
import com.dorletor.ui.view.dialog.IosAlertDialog;
import com.dorletor.ui.view.viewpager.photoviewpager.ViewPagerActivity;
import com.dorletor.utils.agentweb.AgentWeb;
import com.dorletor.utils.agentweb.DownloadListener;
import com.dorletor.utils.agentweb.PermissionInterceptor;
import com.dorletor.utils.log.L;
import com.dorletor.utils.log.T;
import com.dorletor.utils.okhttp.OkHttpUtils;
import com.dorletor.utils.okhttp.callback.StringCallback;
import com.dorletor.utils.parser.GsonUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

public class AgentWebActivity extends RxBaseActivity {

    private static final String TAG = "AgentWebActivity";
    /**
     * Set only in initView once "Content" is present; onPageFinished, onKeyDown and onDestroy all
     * reach the page through it.
     */
    private AgentWeb mAgentWeb;
    /**
     * Colour of the AgentWeb progress indicator, taken from the "IndicatorColor" extra. A value of
     * 0 counts as absent and is replaced by the transparent colour resource, so a fully
     * transparent black cannot be asked for directly.
     */
    int indicatorColor = 0;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    /**
     * Only one of these drives loading. HTML mode sets url to null and fills content. URL mode
     * fills url and clears content, and initView's TextUtils.isEmpty(content) test then chooses
     * the bridge and the load path.
     */
    String url = "", content = "";
    @BindView(R.id.ll_agent_web)
    LinearLayout ll_agent_web;
    /**
     * Forwarded under the "cfmmcCallback" extra to the account-opening activities started by
     * openAccount and toTransaction.
     */
    private MyCallback callback;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Request body shared by GetUserInfo and by the bridge's getIntegral, getCommodity and
     * inquireMorningShift. Each one replaces it with a new bean and serializes it at once, so the
     * field holds whichever request was built last.
     */
    EncryptionBean encryptionBean;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    /**
     * Image list handed to ViewPagerActivity, rebuilt on every image click with backslashes turned
     * into forward slashes.
     */
    ArrayList<String> webList = new ArrayList();
    /**
     * Raw comma-split image URLs from the last click, kept without the slash change so the clicked
     * URL can be matched exactly.
     */
    String[] imgUrl;
    IosAlertDialog iosAlertDialog;
    /**
     * Shared by the gift dialog and the dialogs in openAccount and toTransaction. Their click
     * listeners dismiss whatever this field refers to when they run, which is the most recently
     * shown of these dialogs.
     */
    AlertDialog alertDialog;
    private NewBaseAdapter<ShowFlowerBean.Json> giftAdapter;
    /**
     * Gift rows for the current gift dialog; showGift replaces the list, and the adapter and the
     * item-click handler both index into it by position.
     */
    List<ShowFlowerBean.Json> giftData = new ArrayList<>();
    /**
     * Returning false from the three JavaScript dialog hooks lets the WebView show its own alert,
     * confirm and prompt dialogs; the URL is only logged.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        // False means the alert is not handled here, so the default dialog appears and the page
        // receives its JsResult from it.
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            L.e("", "" + url);
            /**
             * return true ; 拦截确认框
             * return false; 不做处理
             * */
            return false;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            L.e("", "" + url);
            return false;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            L.e("", "" + url);
            return false;
        }

        // Returning true marks the console message as handled, so page console output is not
        // passed on to the default logging.
        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            /**
             * 默认会输出到控制台
             *  return true; 不输出
             */
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {

        }
    };


    /**
     * Controls navigation inside the page. Links are filtered by host, certificate errors cancel
     * the load, and every finished page gets the image-click script.
     */
    private WebViewClient mWebViewClient = new WebViewClient() {
        // A separate field from the activity's field of the same name, with its own value; only
        // addmadvertise in this client writes it.
        EncryptionBean encryptionBean;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {


        }

        // Injects a script each time a page finishes. The script joins every img src into one
        // comma-separated string and gives each image an onclick that calls
        // android.startPhotoActivity with that string and its own src. For example, three images
        // a.png, b.png and c.png give "a.png,b.png,c.png". Only JavascriptInterface, which is
        // registered in HTML mode, has startPhotoActivity. A src that contains a comma is split
        // into two entries on the Java side.
        @Override
        public void onPageFinished(WebView view, String url) {
            mAgentWeb.getLoader().loadUrl("javascript:("

                    +
                    "function(){"

                    +

                    "    var imgs = document.getElementsByTagName(\"img\");"

                    +

                    "    var imgall='';"

                    +

                    "    for(var i = 0; i < imgs.length; i++)"

                    +

                    "    {"

                    +

                    "        if(i==0){"

                    +

                    "        	imgall=imgs[i].src;"

                    +

                    "        }else{"

                    +

                    "        	imgall=imgall+','+imgs[i].src;"

                    +

                    "        }"
                    +

                    "    }"

                    +

                    "    for(var i = 0; i < imgs.length; i++)"

                    +

                    "    {"

                    +

                    "        imgs[i].onclick = function()"

                    +

                    "        {  "

                    +

                    "              android.startPhotoActivity(imgall,this.src);"

                    +

                    "        }"

                    +

                    "    }"

                    +

                    "}"

                    +

                    ")()");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

        // Cancelling the handler stops any load that hits a certificate error. The page is never
        // allowed to continue past the error.
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            handler.cancel();


        }

        // Return false to let the WebView load the link, true to block it. Blocked links are also
        // reported through addmadvertise with type 1. With CommNames.Actionshield empty, only
        // hosts matching the two fixed domains pass. Otherwise Actionshield is a comma-separated
        // allow list: with "a.example,b.example", a link to shop.b.example loads and a link to
        // c.example is blocked and reported. Entries are compared exactly as split, so a space
        // after a comma becomes part of the host name being matched.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String Aurl = request.getUrl().toString();
            String host = request.getUrl().getHost();
            // 检查 url
            try {
                // A link whose text is empty is passed to the WebView unchanged, without any host
                // check.
                if (!Aurl.isEmpty()) {
                    if (TextUtils.isEmpty(CommNames.Actionshield)) {
                        if (Aurl.length() >= 6) {
                            if (Aurl.substring(0, 6).equals("")) {
                                L.e("", "" + Aurl);
                                return false;
                            }
                            if (Aurl.length() >= 9) {
                                if (Aurl.substring(0, 9).equals("")) {
                                    L.e("", "" + Aurl);
                                    return false;
                                }
                            }
                        }
                        if (isHost(host, "service-one.example")) {
                            L.e("", "" + Aurl);
                            return false;
                        }
                        if (isHost(host, "partner-two.example")) {
                            L.e("", "" + Aurl);
                            return false;
                        }
                        addmadvertise(1, Aurl);
                        L.e("", "" + Aurl);
                        return true;
                    } else {
                        // Each entry is tried in order, and the first match lets the link load.
                        // When nothing matches, the loop falls through to the block-and-report
                        // path.
                        String[] s = CommNames.Actionshield.split(",");
                        for (int i = 0; i < s.length; i++) {
                            if (isHost(host, s[i])) {
                                L.e("", "" + Aurl);
                                return false;
                            }
                        }
                        addmadvertise(1, Aurl);
                        L.e("", "" + Aurl);
                        return true;
                    }
                } else {
                    L.e("", "" + Aurl);
                    return false;
                }
            } catch (Exception e) {
                addmadvertise(1, Aurl);
                L.e("", "" + Aurl);
                return true;
            }

        }

        /** Whether the link's host is the given host or one of its subdomains. */
        private boolean isHost(String host, String name) {
            // The "." prefix keeps lookalike hosts out. With name "service-one.example",
            // "m.service-one.example" matches, but "xservice-one.example" does not. A null host,
            // as with a URL that has no host part, always gives false.
            return host != null && (host.equals(name) || host.endsWith("." + name));
        }

        // Sends a blocked link to the server. The request is built in this client's encryptionBean
        // with the login token, the type and the URL. It is serialized with
        // GsonUtil.createDoubleJsonString, encoded with MgCode and posted as the "ttpdatapi"
        // field. The call is asynchronous, so shouldOverrideUrlLoading returns at once. The
        // decoded JsonBase reply is only logged, and dismissDialog runs on success, parse failure
        // and network error alike.
        private void addmadvertise(int type, String content) {
            encryptionBean = null;
            encryptionBean = new EncryptionBean();
            encryptionBean.setApptoken("");
            encryptionBean.setToken(App.getLoginToken());
            encryptionBean.setType(type);
            encryptionBean.setContent(content);
            OkHttpUtils.post().url("https://www.service-one.example:6009/optiontreasure/newuserin/addmadvertise")
                    .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                    .build().execute(new StringCallback() {
                @Override
                public void onResponse(String response) {
                    L.e("", response);
                    try {
                        response = MgCode.decoderMgString("", response);
                        JsonBase jsonBase = GsonUtil.getObjectException(response, JsonBase.class);

                        if (jsonBase.getError() != null) {

                            L.e("", "");

                        } else {

                            L.e("", "");
                        }
                        dismissDialog();

                    } catch (Exception e) {
                        L.e("", "");
                        dismissDialog();
                        e.printStackTrace();

                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    L.e("", "");
                    dismissDialog();
                }
            });
        }
    };
    /**
     * Both callbacks return false, so AgentWeb runs and finishes downloads itself with its own
     * notification. start's contract is described in its doc comment.
     */
    protected DownloadListener mDownloadListener = new DownloadListener.DownloadListenerAdapter() {

        /**
         * @param url
         * @param userAgent          UserAgent
         * @param contentDisposition ContentDisposition
         * @param mimetype           资源的媒体类型
         * @param contentLength      文件长度
         * @param extra              下载配置 ， 用户可以通过 Extra 修改下载icon ，关闭进度条 ， 是否强制下载 。
         * @return true 表示用户处理了下载事件 ： false ：交给 AgentWeb 处理
         */
        @Override
        public boolean start(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {

            return false;
        }

        @Override
        public boolean result(String fileanmd, String path, Throwable t) {
            // 下载完成的文件路径

            return false;
        }

    };

    /**
     * PermissionInterceptor 拦截是否执行接下来的 Permission Request 申请，true 表示拦截 ， false 表示不拦截
     */
    protected PermissionInterceptor mPermissionInterceptor = new PermissionInterceptor() {

        // For action "download" with a non-empty URL, the URL is handed to whatever app handles
        // ACTION_VIEW, and the method returns true so AgentWeb skips its own permission request.
        // Any other action is logged and returns false, so the permission flow goes on. If
        // startActivity throws because no app can open the URL, or action is null, the exception
        // is swallowed and the method returns false.
        @Override
        public boolean intercept(String url, String[] permissions, String action) {
            try {
                if (action.equals("download")) {
                    Log.e("", "" + url + "");
                    if (!TextUtils.isEmpty(url)) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    // True is returned for download actions even when the URL is empty and nothing
                    // was opened.
                    return true;
                }
            } catch (Exception e) {

            }
            Log.e("", "url:" + url + "  permission:" + permissions + " action:" + action);
            return false;
        }
    };
    /**
     * Handles only messages with what == 10. It reads "code" and "jsonArray" from the message
     * bundle, logs both and shows the code in a long toast. The no-argument Handler constructor
     * binds to the looper of the thread that creates the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10) {
                Bundle bundle = msg.getData();
                int code = bundle.getInt("code");
                String jsonArray = bundle.getString("jsonArray");
                Log.d("tag", "code=" + code + "   jsonArray=" + jsonArray);
                T.showL(code + "");
            }
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.activity_agent_web;
    }

    /**
     * Reads the intent and sets up the web view. It must run before any key event or bridge call,
     * because those use mAgentWeb.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        Log.d(TAG, "1");
        // throttleFirst takes only the first back-button tap in any one-second window, so quick
        // double taps cause one finish. bindToLifecycle ends the subscription with the activity.
        RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
        // Without a "Content" extra there is nothing to show: the activity shows a toast and
        // finishes, and mAgentWeb is never created.
        if (TextUtils.isEmpty(getIntent().getStringExtra("Content"))) {
            T.showS("");
            finish();
        } else {
            //判断是本地html,还是url  0本地1url
            if (getIntent().getIntExtra("Tyep", 0) == 0) {
                url = null;
                content = getIntent().getStringExtra("Content");
            } else {
                if (App.getLoginToken().equals("")) {
                    url = getIntent().getStringExtra("Content");
                    L.e("url", url+"222");
                } else {
                    if (getIntent().getIntExtra("yinsi", 0) == 0) {
                        url = getIntent().getStringExtra("Content");
                    } else {
                        if (TextUtils.isEmpty(getIntent().getStringExtra("isRecommendSubject"))) {
                            if (getIntent().getStringExtra("Content").contains("broadcastlive")) {
                                url = getIntent().getStringExtra("Content");
                            } else {
                                // The first entry of the cached user info must exist here; it is
                                // read directly with get(0).
                                url = getIntent().getStringExtra("Content") + "" + CommNames.getUserInfoBase().getJson().get(0).getUserid();

                            }
                        } else {

                            url = getIntent().getStringExtra("Content");
                            L.e("url", url+"333");
                        }
                    }
                }
                content = "";
            }
            L.e("url", url + " ");
            L.e("content", content + " ");
            // "TitleVisibility" defaults to 1, so the title bar shows unless the caller passes 0.
            if (getIntent().getIntExtra("TitleVisibility", 1) == 0) {
                ll_title.setVisibility(View.GONE);
            } else {
                ll_title.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("Title"))) {
                tv_title.setText(getIntent().getStringExtra("Title"));
            } else {

                tv_title.setText(getResources().getString(R.string.app_name));
            }
            if (getIntent().getIntExtra("IndicatorColor", 0) != 0) {
                indicatorColor = getIntent().getIntExtra("IndicatorColor", 0);
            } else {
                indicatorColor = getResources().getColor(R.color.transparent);
            }

            // The builder wires the chrome client, navigation client, permission interceptor,
            // download listener and error-page layout into one AgentWeb instance, then starts
            // loading url. In HTML mode url is null and the markup is loaded afterwards with
            // loadDataWithBaseURL.
            mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                    .setAgentWebParent(ll_agent_web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                    .setIndicatorColorWithHeight(indicatorColor, -1)//设置进度条颜色与高度
                    .setWebViewClient(mWebViewClient)
                    .setWebChromeClient(mWebChromeClient)
                    .setPermissionInterceptor(mPermissionInterceptor) //权限拦截
                    .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                    .setMainFrameErrorView(R.layout.agentweb_error_page, -1)//错误页布局
                    .setDownloadListener(mDownloadListener)
                    .openParallelDownload()//开启并行下载
                    .setNotifyIcon(R.drawable.ic_file_download_black_24dp) //下载通知图标
                    .createAgentWeb()
                    .ready()
                    .go(url);


            // Scroll bars are hidden on the WebView that AgentWeb created, reached through
            // getWebCreator.
            mAgentWeb.getWebCreator().getWebView().setVerticalScrollBarEnabled(false);                                      //取消滚动条
            mAgentWeb.getWebCreator().getWebView().setHorizontalScrollBarEnabled(false);
            if (!TextUtils.isEmpty(content)) {
                // With a null base URL, relative links in the markup have no page origin to
                // resolve against. Only absolute image and link URLs work in this mode.
                mAgentWeb.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);

                // HTML mode gets the image-viewer bridge, whose method the injected onPageFinished
                // script calls under the same name "android".
                mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new JavascriptInterface());
            } else {
                L.e("", "");

                // URL mode gets the business bridge under the same name, so a page sees exactly
                // one "android" object.
                mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new BusinessCooperationJs());
            }
        }
    }

    /**
     * Fetches the profile for a token, usually one the page has just passed to setToken. The token
     * goes in the encoded "ttpdatapi" body. The reply is MgCode-decoded and parsed as
     * UserInfoBase. On success the decoded JSON is stored with App.setLoginUser, the parsed object
     * is cached in CommNames, and backHome is set to 1. Errors only show a toast. Every path calls
     * dismissDialog.
     */
    public void GetUserInfo(String token) {
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(token);
        OkHttpUtils.post().url("https://www.service-one.example:6009/optiontreasure/changegame/querynewbaseinfo")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                L.e("", response);
                try {
                    String json = MgCode.decoderMgString("", response);
                    UserInfoBase userInfoBase = GsonUtil.getObjectException(json, UserInfoBase.class);

                    if (userInfoBase.getError() != null) {
                        T.showS("");
                    } else {
                        CommNames.backHome = 1;
                        App.setLoginUser(json);
                        CommNames.setUserInfoBase(userInfoBase);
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
                L.e("", "");
                T.showS("");
                dismissDialog();
            }
        });
    }

    /**
     * AgentWeb sees keys first, so Back can go back in the page history; the activity's default
     * handling, such as finishing on Back, runs only when AgentWeb does not consume the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The WebView lifecycle is torn down before super.onDestroy. The null check covers the
     * early-finish path, where mAgentWeb was never built.
     */
    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 图片点击的回调接口
     */
    public class JavascriptInterface {
        /**
         * 参数：String imgUrls 逗号分隔的图片地址, String curImgUrl当前点击的图片url
         * 根据点击的图片来显示当前是第几张
         */
        @android.webkit.JavascriptInterface
        public void startPhotoActivity(String imgUrls, String curImgUrl) {
            L.e("imageUrl", imgUrls);
            L.e("", curImgUrl);
            webList.clear();
            imgUrl = imgUrls.split(",");

            for (int j = 0; j < imgUrl.length; j++) {
                webList.add(imgUrl[j].replace('\\', '/'));

            }
            int photoIndex = 0;
            for (int i = 0; i < imgUrl.length; i++) {
                // The match uses the raw split strings, not webList, so a src containing
                // backslashes still matches its own entry.
                if (curImgUrl.equals(imgUrl[i])) {
                    break;
                } else {
                    photoIndex++;
                }
            }
            Intent intent = new Intent(AgentWebActivity.this, ViewPagerActivity.class);
            intent.putExtra("", webList);
            //将第几张图片传给展示图片的activity
            L.e("", photoIndex + "");
            intent.putExtra("pho_page_num", photoIndex);
            startActivity(intent);
        }
    }

    public class BusinessCooperationJs {
        @android.webkit.JavascriptInterface
        public void downloadWenHua(String url) {
            runOnUiThread(() -> {
                iosAlertDialog = new IosAlertDialog(AgentWebActivity.this);
                iosAlertDialog.builder()
                        .setCanceledOnTouchOutside(false)
                        .setTitle("")
                        .setMsg(
                                "")
                        .setPositiveButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                L.e("url", url);
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                                finish();
                            }
                        })
                        .setNegativeButton("", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })
                        .show();
            });
        }

        @android.webkit.JavascriptInterface
        public void getIntegral() {
            runOnUiThread(() -> showDialog(""));
            encryptionBean = null;
            encryptionBean = new EncryptionBean();
            encryptionBean.setApptoken("");
            encryptionBean.setToken(App.getLoginToken());
            OkHttpUtils.post().url("https://www.service-one.example:6009/optiontreasure/integralmall/baseinfointegral")
                    .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                    .build().execute(new StringCallback() {
                @Override
                public void onResponse(String response) {
                    L.e("", response);
                    try {
                        IntegralBase integralBase = GsonUtil.getObjectException(MgCode.decoderMgString("", response), IntegralBase.class);
                        getCommodity(integralBase);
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

        @android.webkit.JavascriptInterface
        public void getTutorDetails(String adminid) {
            runOnUiThread(() -> showDialog(""));
            OkHttpUtils.post().url("https://www.service-one.example:6009/broadcastlive/user/tutoradnjian")
                    .addParams("apptoken", "")
                    .addParams("token", App.getLoginToken())
                    .addParams("adminid", adminid)
                    .build().execute(new StringCallback() {
                @Override
                public void onResponse(String response) {
                    L.e("", response);
                    try {
                        TutoradnjianBean tutoradnjianBean = GsonUtil.getObjectException(response, TutoradnjianBean.class);
                        getTutorCorresponding(adminid, tutoradnjianBean);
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
         * The profile bean from the first request is carried through as a parameter, so both beans
         * reach TutorDetailsActivity together under their two bundle keys.
         */
        public void getTutorCorresponding(String adminid, TutoradnjianBean tutoradnjianBean) {
            OkHttpUtils.post().url("https://www.service-one.example:6009/broadcastlive/user/corresponding")
                    .addParams("apptoken", "")
                    .addParams("token", App.getLoginToken())
                    .addParams("page", "1")
                    .addParams("pagenum", "10")
                    .addParams("adminid", adminid)
                    .build().execute(new StringCallback() {
                @Override
                public void onResponse(String response) {
                    dismissDialog();
                    L.e("", response);
                    try {
                        Intent intent = new Intent(AgentWebActivity.this, TutorDetailsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("TutorDetailsActivityjian", tutoradnjianBean);
                        bundle.putSerializable("TutorDetailsActivityCorresponding", GsonUtil.getObjectException(response, CorrespondingBean.class));
                        intent.putExtras(bundle);
                        // Started for a result with request code 0; this activity stays open
                        // underneath.
                        startActivityForResult(intent, 0);
                    } catch (Exception e) {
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

        @android.webkit.JavascriptInterface
        public void getGift() {
            runOnUiThread(() -> showDialog("\ufffd\ufffd\ufffd\u06bc\ufffd\ufffd\ufffd..."));
            OkHttpUtils.post().url("https://www.service-one.example:6009/broadcastlive/user/showflower")
                    .addParams("apptoken", "")
                    .addParams("room", CommNames.roomid)
                    .build().execute(new StringCallback() {
                @Override
                public void onResponse(String response) {
                    dismissDialog();
                    L.e("", response);
                    try {
                        ShowFlowerBean showFlowerBean = GsonUtil.getObjectException(response, ShowFlowerBean.class);
                        if (showFlowerBean.getError() != null) {
                            T.showS(showFlowerBean.getError());
                        } else {
                            showGift(showFlowerBean);
                        }
                    } catch (Exception e) {
                        T.showS("");
                        L.e("", e.getMessage() + "");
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
         * Builds the gift picker dialog. The adapter and the click handler both read giftData by
         * position, and setData gives the adapter that same list. Tapping an item sends that gift
         * with givingf using CommNames.anyid and roomid, then closes the dialog.
         */
        public void showGift(ShowFlowerBean showFlowerBean) {

            giftData = showFlowerBean.getJson();
            final View dialog = View.inflate(AgentWebActivity.this, R.layout.dialog_gift, null);
            alertDialog = new AlertDialog.
                    Builder(AgentWebActivity.this, R.style.MyAlertDialog)
                    .setView(dialog)
                    .show();
            NoScrollerGridView gvBar = dialog.findViewById(R.id.gv_bar);
            giftAdapter = new NewBaseAdapter<ShowFlowerBean.Json>(AgentWebActivity.this) {
                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    // A recycled row view is reused; BaseViewHolder.get looks up the child views
                    // for each row.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gift, parent, false);
                    }

                    ImageView iv_thumbnail = BaseViewHolder.get(convertView, R.id.iv_thumbnail);
                    TextView tv_name = BaseViewHolder.get(convertView, R.id.tv_name);
                    TextView tv_integral = BaseViewHolder.get(convertView, R.id.tv_integral);

                    ImageUtils.setImagePic(iv_thumbnail, 0, R.drawable.ic_launcher, 0, giftData.get(position).getThumbnail());
                    tv_name.setText(giftData.get(position).getName());
                    tv_integral.setText(giftData.get(position).getIntegral() + "\ufffd\ufffd\ufffd\ufffd");

                    return convertView;
                }
            };
            gvBar.setAdapter(giftAdapter);
            gvBar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    givingf(giftData.get(position).getId(), CommNames.anyid, CommNames.roomid);
                    alertDialog.dismiss();
                }
            });
            giftAdapter.setData(giftData);
        }

        /**
         * Sends the chosen gift. It is called from the picker's click listener, already on the UI
         * thread, so showDialog is called directly. Success is silent; only an error string from
         * the server is shown.
         */
        public void givingf(String foolid, String anyid, String roomid) {
            L.e("foolid", foolid);
            L.e("anyid", anyid);
            L.e("roomid", roomid);
            showDialog("\ufffd\ufffd\ufffd\u06bc\ufffd\ufffd\ufffd...");
            OkHttpUtils.post().url("https://www.service-one.example:6009/broadcastlive/user/givingf")
                    .addParams("apptoken", "")
                    .addParams("token", App.getLoginToken())
                    .addParams("foolid", foolid)
                    .addParams("anyid", anyid)
                    .addParams("roomid", roomid)
                    .build().execute(new StringCallback() {
                @Override
                public void onResponse(String response) {
                    dismissDialog();
                    L.e("", response);
                    try {
                        JsonBase jsonBase = GsonUtil.getObjectException(response, JsonBase.class);
                        if (jsonBase.getError() != null) {
                            T.showS(jsonBase.getError());
                        }
                    } catch (Exception e) {
                        T.showS("");
                        L.e("", e.getMessage() + "");
                        e.printStackTrace();
                        dismissDialog();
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
         * 启动充值积分界面
         */
        @android.webkit.JavascriptInterface
        public void payIntegral() {
            Intent intent = new Intent(AgentWebActivity.this, PaymentActivity.class);
            startActivity(intent);
            finish();
        }

        /**
         * Second step of getIntegral. It requests page 1 of the product list in the encoded body.
         * After decoding, it opens IntegralMallActivity with the points summary and the product
         * list, then finishes this activity and dismisses the progress dialog.
         */
        public void getCommodity(IntegralBase integralBase) {
            encryptionBean = null;
            encryptionBean = new EncryptionBean();
            encryptionBean.setApptoken("");
            encryptionBean.setToken(App.getLoginToken());
            encryptionBean.setPage("1");
            encryptionBean.setPagenum("");
            OkHttpUtils.post().url("https://www.service-one.example:6009/optiontreasure/integralmall/querycommodity")
                    .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                    .build().execute(new StringCallback() {
                @Override
                public void onResponse(String response) {
                    L.e("", response);
                    try {
                        CommodityBean commodityBean = GsonUtil.getObjectException(MgCode.decoderMgString("", response), CommodityBean.class);
                        Intent intent = new Intent(AgentWebActivity.this, IntegralMallActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("IntegralMallActivityIntegral", integralBase);
                        bundle.putSerializable("IntegralMallActivityCommodity", commodityBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        finish();
                        dismissDialog();

                    } catch (Exception e) {
                        L.e("", e.getMessage());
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

        @android.webkit.JavascriptInterface
        public String getUserId() {

            return !TextUtils.isEmpty(CommNames.getUserInfoBase().getJson().get(0).getUserid())
                    ?
                    CommNames.getUserInfoBase().getJson().get(0).getUserid() : "";
        }

        @android.webkit.JavascriptInterface
        public void showShare(final String largertitle, final String title, final String poster, final String luckDrawUrl) {

            OnekeyShare oks = new OnekeyShare();
            //关闭sso授权
            oks.disableSSOWhenAuthorize();
            //分享设置各个平台的分享内容
            oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
                public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                    if ("SinaWeibo".equals(platform.getName())) {
                        L.e("SinaWeibo", "SinaWeibo");
                        String finishImageUrl = poster.replace("\\", "/");
                        paramsToShare.setTitle(largertitle);
                        paramsToShare.setText(title + " " + luckDrawUrl);
                        paramsToShare.setImageUrl(finishImageUrl);
                        paramsToShare.setShareType(4);
                    } else if ("QQ".equals(platform.getName())) {
                        L.e("QQ", "QQ");
                        String finishImageUrl = poster.replace("\\", "/");
                        paramsToShare.setTitle(largertitle);
                        paramsToShare.setTitleUrl(luckDrawUrl);
                        paramsToShare.setText(title);
                        paramsToShare.setImageUrl(finishImageUrl);
                        paramsToShare.setShareType(4);

                    } else if ("Wechat".equals(platform.getName())) {
                        L.e("Wechat", "Wechat");
                        String finishImageUrl = poster.replace("\\", "/");
                        paramsToShare.setTitle(largertitle);
                        paramsToShare.setText(title);//分享具体描述
                        paramsToShare.setImageUrl(finishImageUrl);
                        paramsToShare.setUrl(luckDrawUrl);//跳转路径
                        paramsToShare.setShareType(4);
                    }
                }
            });

            //设置九宫格分享列表显示的自己的LOGO
            oks.setCustomerLogo(BitmapFactory.decodeResource(getResources(), R.drawable.icon_fuzhi), "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", new View.OnClickListener() {
                public void onClick(View v) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    //将文本内容放到系统剪贴板里
                    cm.setText(luckDrawUrl);
                    T.showS("");
                }
            });
            runOnUiThread(() -> oks.show(AgentWebActivity.this));
        }

        @android.webkit.JavascriptInterface
        public void setToken(String Token) {

            App.setLoginToken(Token);
            GetUserInfo(Token);
        }

        @android.webkit.JavascriptInterface
        public void getWinningRecord() {
            OkHttpUtils.post().url("https://www.service-one.example:6009/moneyqq/Prize/getUser")
                    .addParams("", CommNames.getUserInfoBase().getJson().get(0).getUserid())
                    .addParams("page", "1")
                    .addParams("pagenum", "15")
                    .build().execute(new StringCallback() {
                @Override
                public void onResponse(String response) {
                    L.e("response", response);
                    try {
                        WinningRecordBean recordBean = GsonUtil.getObjectException(response, WinningRecordBean.class);
                        if (recordBean.getCode().equals("10000")) {
                            Intent intent = new Intent(AgentWebActivity.this, WinningRecordActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("WinningRecordActivity", recordBean);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            dismissDialog();
                            finish();
                        } else {
                            T.showS(recordBean.getMsg());
                            dismissDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissDialog();
                        T.showS("");
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    T.showS("");
                }
            });
        }

        @android.webkit.JavascriptInterface
        public void openAccount() {
            runOnUiThread(() -> {
                if (CommNames.getUserInfoBase().getJson().get(0).getKaihusign() == 1) {
                    finish();
                    CommNames.IS_OPEN_DOWNLOAD = 1;//已开户
                } else {
                    if (App.getLoginToken().equals("")) {
                        loginOut();
                    } else {
                        final View dialog = View.inflate(AgentWebActivity.this, R.layout.dialog_open, null);
                        alertDialog = new AlertDialog.
                                Builder(AgentWebActivity.this, R.style.MyAlertDialog)
                                .setView(dialog)
                                .show();
                        Button bt_information = dialog.findViewById(R.id.bt_information);
                        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                        bt_information.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                //相同点击事件统计次数
                                MobclickAgent.onEvent(AgentWebActivity.this, "click");
                                //带参数统计次数
                                MobclickAgent.onEvent(AgentWebActivity.this, "click", "开户按钮点击");
                                String brokerId = CommNames.QBBH;  //开户商ID
                                ManagerUtil.getCfmmcUrl("", brokerId, new HttpCallback() {

                                    @Override
                                    public void fail(String err) {
                                        Log.e("tag", "========" + err);
                                        runOnUiThread(() -> T.showL("获取访问地址失败"));
                                    }

                                    @Override
                                    public void success(Map<String, Object> info) {
                                        Intent intent;
                                        // The result map picks the screen. Flag "4" opens
                                        // SjkhMainActivity and "5" opens CfmmcMainActivity. Any
                                        // other flag shows a toast and starts nothing. A null map
                                        // shows its own toast.
                                        if (info == null) {
                                            runOnUiThread(() -> T.showL("获取访问地址为空"));
                                        } else {
                                            L.e("tag", "info=" + info.toString());
                                            String flag = (String) info.get("flag");
                                            String url = (String) info.get("url");

                                            if ("4".equals(flag)) {
                                                intent = new Intent(AgentWebActivity.this, SjkhMainActivity.class);
                                            } else if ("5".equals(flag)) {

                                                intent = new Intent(AgentWebActivity.this, CfmmcMainActivity.class);
                                            } else {
                                                runOnUiThread(() -> T.showL(""));
                                                return;
                                            }

                                            // Broker id, access URL, callback and channel are
                                            // passed as extras to whichever account-opening
                                            // activity was chosen.
                                            intent.putExtra("brokerId", brokerId);  //期货公司/开户商内码
                                            intent.putExtra("", url);                  //访问地址
                                            intent.putExtra("cfmmcCallback", callback); //回调
                                            intent.putExtra("channel", CommNames.YYBBH);             //渠道: 自定义字符串
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        });
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                finish();
                            }
                        });
                    }
                }
            });
        }

        /**
         * Clears the saved user, then starts LoginActivity with NEW_TASK and CLEAR_TASK. Those
         * flags remove this activity and everything else in the task, so Back cannot return to the
         * web page.
         */
        public void loginOut() {
            App.delUserInfo();

            Intent intent = new Intent(AgentWebActivity.this, LoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }

        @android.webkit.JavascriptInterface
        public void getNotice() {
            OkHttpUtils.post().url("https://www.service-one.example:6009/optiontreasure/shares/findplategonggao")
                    .addParams("apptoken", "")
                    .addParams("token", App.getLoginToken())
                    .addParams("page", "1")
                    .addParams("pagenum", "20")
                    .build().execute(new StringCallback() {
                @Override
                public void onResponse(String response) {
                    L.e("", response);
                    try {

                        NoticesBean bean = GsonUtil.getObjectException(response, NoticesBean.class);
                        if (bean.getError() != null) {
                            T.showS(bean.getError());
                            finish();
                        } else {
                            if (!bean.getJson().isEmpty()) {
                                finish();
                                Intent intent = new Intent(AgentWebActivity.this, NoticeActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("NoticeActivity", bean);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                        dismissDialog();

                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissDialog();
                        T.showS("");
                        L.e("", "");
                    }
                    dismissDialog();
                    L.e("", response);
                }

                @Override
                public void onError(Call call, Exception e) {
                    T.showS("");
                    L.e("", "");

                    dismissDialog();
                }
            });
        }

        //启动保证金计算器
        @android.webkit.JavascriptInterface
        public void openBailCalculatorActivity() {
            // finish only marks the activity to close, so the startActivity after it still runs;
            // the calculator replaces this page instead of stacking on top of it.
            finish();
            Intent intent = new Intent(AgentWebActivity.this, BailCalculatorActivity.class);
            startActivity(intent);
        }

        //启动手续费计算器
        @android.webkit.JavascriptInterface
        public void openFeeCalculatorActivity() {
            finish();
            Intent intent = new Intent(AgentWebActivity.this, FeeCalculatorActivity.class);
            startActivity(intent);
        }

        /**
         * 跳转实盘
         */
        @android.webkit.JavascriptInterface
        public void toTransaction(String url) {
            runOnUiThread(() -> {
                if (TextUtils.isEmpty(url)) {
                    T.showS("");
                    return;
                }
                if (App.getLoginToken().equals("")) {
                    loginOut();
                } else {
                    T.showS("");
                    final View dialog = View.inflate(AgentWebActivity.this, R.layout.dialog_open, null);
                    alertDialog = new AlertDialog.
                            Builder(AgentWebActivity.this, R.style.MyAlertDialog)
                            .setView(dialog)
                            .show();
                    Button bt_information = dialog.findViewById(R.id.bt_information);
                    TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
                    bt_information.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //相同点击事件统计次数
                            MobclickAgent.onEvent(AgentWebActivity.this, "click");
                            //带参数统计次数
                            MobclickAgent.onEvent(AgentWebActivity.this, "click", "开户按钮点击");
                            String brokerId = CommNames.QBBH;  //开户商ID
                            ManagerUtil.getCfmmcUrl("", brokerId, new HttpCallback() {

                                @Override
                                public void fail(String err) {
                                    Log.e("tag", "========" + err);
                                    runOnUiThread(() -> T.showL("获取访问地址失败"));
                                }

                                @Override
                                public void success(Map<String, Object> info) {
                                    Intent intent;
                                    if (info == null) {
                                        runOnUiThread(() -> T.showL("获取访问地址为空"));
                                    } else {
                                        L.e("tag", "info=" + info.toString());
                                        String flag = (String) info.get("flag");
                                        String url = (String) info.get("url");

                                        // Same flag routing as in openAccount: "4" and "5" pick
                                        // the two account-opening screens, and any other value
                                        // only shows a toast.
                                        if ("4".equals(flag)) {
                                            intent = new Intent(AgentWebActivity.this, SjkhMainActivity.class);
                                        } else if ("5".equals(flag)) {

                                            intent = new Intent(AgentWebActivity.this, CfmmcMainActivity.class);
                                        } else {
                                            runOnUiThread(() -> T.showL(""));
                                            return;
                                        }

                                        intent.putExtra("brokerId", brokerId);  //期货公司/开户商内码
                                        intent.putExtra("", url);                  //访问地址
                                        intent.putExtra("cfmmcCallback", callback); //回调
                                        intent.putExtra("channel", CommNames.YYBBH);             //渠道: 自定义字符串
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    });
                    tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            finish();
                        }
                    });
                }

            });
        }

        /**
         * 查询财经早餐
         */
        @android.webkit.JavascriptInterface
        public void inquireMorningShift() {
            runOnUiThread(() -> showDialog(""));
            encryptionBean = null;
            encryptionBean = new EncryptionBean();
            encryptionBean.setApptoken("");
            encryptionBean.setToken(App.getLoginToken());
            encryptionBean.setPage("1");
            encryptionBean.setPagenum("20");
            OkHttpUtils.post().url("https://www.service-one.example:6009/optiontreasure/redenve/queryearlydriveinfo")
                    .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                    .build().execute(new StringCallback() {
                @Override
                public void onResponse(String response) {
                    L.e("", response);
                    try {
                        InquireMorningShiftBean bean = GsonUtil.getObjectException(MgCode.decoderMgString("", response), InquireMorningShiftBean.class);
                        // Unlike getNotice, a parse failure here only logs and dismisses the
                        // dialog, with no toast.
                        if (bean.getError() != null) {
                            T.showS(bean.getError());
                            finish();
                        } else {
                            if (!bean.getJson().isEmpty()) {
                                finish();
                                Intent intent = new Intent(AgentWebActivity.this, EarlyDriveActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("EarlyDriveActivity", bean);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                        dismissDialog();

                    } catch (Exception e) {
                        L.e("", e.getMessage() + "");
                        e.printStackTrace();
                        dismissDialog();
                    }
                    dismissDialog();

                }

                @Override
                public void onError(Call call, Exception e) {
                    T.showS("");
                    L.e("", e.getMessage() + "");
                    dismissDialog();
                }
            });
        }

        /**
         * 关闭当前页面
         */
        @android.webkit.JavascriptInterface
        public void finishFinancialCalendar() {
            finish();
        }
    }


}
