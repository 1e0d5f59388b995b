/*
 * Runs the app's launch sequence. It loads server base addresses and sales-department codes into
 * shared static fields, then checks the server's app version and either offers an APK download and
 * install or goes on to the splash image. Requests go through OkHttpUtils callbacks; most payloads
 * come from a fresh EncryptionBean encoded with MgCode.encoderMgString, and replies are decoded
 * with MgCode.decoderMgString before Gson parsing. Control runs initView → getQueryver (directly
 * or after the privacy dialog) → getSplashPic → playAmi → gotoMain, which ends on the guide, login
 * or main screen. The download fields that getQueryver sets are read later by the retry button
 * wired in initView.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.CommNames;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.action.ConnUrls;
import com.dorletor.futurescloudaccounts.bean.EditionBean;
import com.dorletor.futurescloudaccounts.bean.EncryptionBean;
import com.dorletor.futurescloudaccounts.bean.Splash;
import com.dorletor.futurescloudaccounts.bean.URLBean;
import com.dorletor.futurescloudaccounts.bean.UserInfoBase;
import com.dorletor.futurescloudaccounts.bean.YybbhBean;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.LoginActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.MainActivity;
import com.dorletor.futurescloudaccounts.utils.MgCode;
import com.dorletor.ui.view.dialog.IosAlertDialog;
import com.dorletor.utils.android.CommonUtils;
import com.dorletor.utils.android.OpenAppDetailSetting;
import com.dorletor.utils.log.L;
import com.dorletor.utils.log.T;
import com.dorletor.utils.okhttp.OkHttpUtils;
import com.dorletor.utils.okhttp.callback.FileCallBack;
import com.dorletor.utils.okhttp.callback.StringCallback;
import com.dorletor.utils.parser.GsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rebus.permissionutils.AskAgainCallback;
import rebus.permissionutils.FullCallback;
import rebus.permissionutils.PermissionEnum;
import rebus.permissionutils.PermissionManager;
import rebus.permissionutils.PermissionUtils;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

/**闪屏界面
 *
 */
public class SplashActivity extends RxBaseActivity implements FullCallback {
    /**
     * Log tag built from the class's simple name, used by the Log.d calls in getQueryver's error
     * path and in gotoMain.
     */
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Looked up lazily in playAmi rather than in initView, so it stays null until the splash image
     * has loaded or failed.
     */
    private RelativeLayout rootLayout;
    /**
     * 网络异常dialog
     */
    IosAlertDialog iosAlertDialogNetwork;

    /**
     * 版本更新dialog
     */
    IosAlertDialog iosAlertDialog;
    /**
     * Shared request-payload holder. Every request method replaces it with a new instance before
     * filling it. The encoded string is computed when addParams runs, so replacing the bean later
     * does not change a request already sent.
     */
    EncryptionBean encryptionBean;
    /**
     * 启动图
     */
    private ImageView iv_splash;

    /**
     * 下载新版布局
     */
    LinearLayout ll_download;
    /**
     * 新版本标题
     */
    TextView tv_version;

    /**
     * 下载新版提示
     */
    TextView tv_again;

    /**
     * 下载进度
     */
    TextView tv_download;

    /**
     * 下载进度百分比
     */
    ProgressBar pb_download;

    /**
     * 提示文字底部的布局
     */
    RelativeLayout rl_again;
    /**
     * Download URL, saved file name and version label of the newer APK. getQueryver fills these
     * from the first element of its response. The rl_again click handler only starts a download
     * when all three are non-empty; otherwise it finishes the activity.
     */
    String newDownload = "";
    String newApkName = "";
    String  newApkVersion = "";
    @Override
    public int getContentViewId() {
        // Layout inflated by RxBaseActivity; it must contain every view id that initView and
        // playAmi look up.
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binds the splash image and the download panel views. The panel views are only shown
        // after the version check finds an update.
        iv_splash = findViewById(R.id.iv_splash);
        ll_download = findViewById(R.id.ll_download);
        tv_version = findViewById(R.id.tv_version);
        tv_again = findViewById(R.id.tv_again);
        tv_download = findViewById(R.id.tv_download);
        pb_download = findViewById(R.id.pb_download);
        rl_again = findViewById(R.id.rl_again);
        // Retry button for the APK download. throttleFirst(1, SECONDS) drops extra taps within a
        // second, so a double tap cannot start two downloads. bindToLifecycle ties the
        // subscription to this activity's lifecycle.
        RxView.clicks(rl_again)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // All three download fields must be set before a retry is possible; they
                        // are empty until getQueryver parses a successful reply.
                        if(!TextUtils.isEmpty(newDownload)&&!TextUtils.isEmpty(newApkName)&&!TextUtils.isEmpty(newApkVersion)) {
                            // Both storage permissions are needed because the APK is written to
                            // the root of external storage. If either is missing, a dialog sends
                            // the user to the app's settings instead of downloading.
                            if (!PermissionUtils.isGranted(SplashActivity.this, PermissionEnum.WRITE_EXTERNAL_STORAGE, PermissionEnum.READ_EXTERNAL_STORAGE)) {
                                new AlertDialog.Builder(SplashActivity.this)
                                        .setTitle("\u8bf7\u5f00\u542f\u5b58\u50a8\u6743\u9650")
                                        .setMessage("\u672a\u5f00\u542f\u5b58\u50a8\u6743\u9650\uff0c\u65e0\u6cd5\u4e3a\u60a8\u4e0b\u8f7d\u6700\u65b0\u7248\u672c\uff0c\u8bf7\u70b9\u51fb\u786e\u8ba4\u524d\u5f80\u5f00\u542f")
                                        .setPositiveButton("", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Opens this app's system settings page, then resets
                                                // the panel to its "tap to start" state so the user
                                                // can tap rl_again again after coming back.
                                                OpenAppDetailSetting.goAppDetailSettingIntent(SplashActivity.this);
                                                tv_again.setText("请点击开始更新，进行最新版本下载...");
                                                ll_download.setVisibility(View.VISIBLE);
                                                rl_again.setVisibility(View.VISIBLE);
                                                tv_download.setText("");
                                                tv_version.setText("" + newApkVersion);
                                            }
                                        }).setNegativeButton("", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        T.showL("无法为您安装最新版本，请您开启该APP的存储权限");
                                        // Declining storage access ends the launch, because the
                                        // update cannot be installed without it.
                                        finish();
                                    }
                                }).show();
                            } else {
                                // The retry row is hidden while a download is running and comes
                                // back in onError, so only a failed attempt can be retried.
                                rl_again.setVisibility(View.GONE);
                                tv_again.setText("正在准备更新...");
                                ll_download.setVisibility(View.VISIBLE);
                                tv_version.setText("" + newApkVersion);
                                // Streams newDownload into a file named newApkName under the
                                // external storage root. FileCallBack reports progress and then
                                // the finished file.
                                OkHttpUtils
                                        .get()
                                        .url(newDownload)
                                        .build()
                                        .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), newApkName) {
                                            @Override
                                            public void onResponse(File file) {
                                                T.showL("下载成功，开始准备安装");
                                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                // Builds a file URI to the same path that
                                                // FileCallBack wrote to, so the installer receives
                                                // exactly the downloaded APK. The activity then
                                                // finishes and leaves the install to the system.
                                                intent.setDataAndType(Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + newApkName),
                                                        "application/vnd.android.package-archive");
                                                startActivity(intent);
                                                finish();

                                            }

                                            @Override
                                            public void onError(Call call, Exception e) {
                                                // On failure the retry row is shown again and the
                                                // progress text is cleared, so the next tap on
                                                // rl_again restarts the download from scratch.
                                                tv_again.setText("下载最新版本出错，请点击重试");
                                                rl_again.setVisibility(View.VISIBLE);
                                                tv_download.setText("");
                                                T.showL("下载最新版本出错，请点击重试");

                                            }

                                            @Override
                                            public void inProgress(float progress) {
                                                // Turns the callback's 0–1 fraction into the bar's
                                                // percent. For example, a progress of 0.42 gives
                                                // (int)(42.0) = 42; truncation means 0.999 shows as
                                                // 99.
                                                pb_download.setProgress((int) (100 * progress));
                                            }

                                        });

                            }
                        }else{
                            T.showL("最新包的地址获取错误，请重新开启APP");
                            finish();
                        }
                    }
                });
        // Requests the base addresses first. The call is asynchronous, so its reply may still
        // arrive after the later requests have answered.
        getUrl();
        // A first-open flag that is non-empty and not "0" goes straight to the version check.
        // Otherwise the privacy dialog appears first, and its agree button calls getQueryver.
        if (!App.getFirstOpen().isEmpty()&&!App.getFirstOpen().equals("0")) {
            getQueryver();
        }else {
            privacyDialog();
        }
        // Runs on every launch regardless of the branch above, and in parallel with it.
        getSalesDepartmentNumber();

    }

    /**
     * 获取部门编号
     */
    private void getSalesDepartmentNumber() {
        // Fills CommNames.YYBBH, QBBH and TEL from the first element of the reply. Unlike the
        // other requests, the parameters are sent as plain form fields and the reply is parsed
        // without MgCode decoding.
        L.e("","");
        OkHttpUtils
                .post()
                .url("https://www.futures-accounts.example:6009/optiontreasure/sale/queryguanggao")
                .addParams("apptoken", "")
                .addParams("sign", "3")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            L.e("", response);
                            // A null reply object or an empty json list throws inside this try, so
                            // the catch handles it and the CommNames values keep whatever they
                            // held before.
                            YybbhBean yybbhBean = GsonUtil.getObjectException(response, YybbhBean.class);
                            if (yybbhBean.getError() == null) {
                                CommNames.YYBBH = yybbhBean.getJson().get(0).getCon();
                                CommNames.QBBH = yybbhBean.getJson().get(0).getMess();
                                CommNames.TEL = yybbhBean.getJson().get(0).getTel();
                                L.e("CommNames.YYBBH ", "CommNames.YYBBH :" + CommNames.YYBBH);
                                L.e("CommNames.QBBH ", "CommNames.QBBH :" + CommNames.QBBH);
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


    /**
     * 获取该版本号
     */
    private void getQueryver() {
        // When offline, it shows a blocking dialog and returns without sending anything. The
        // positive button opens the system Wi-Fi picker, and the negative button finishes the
        // activity.
        if (!CommonUtils.isNetWorkConnected()) {
            iosAlertDialogNetwork = new IosAlertDialog(SplashActivity.this);
            iosAlertDialogNetwork.builder().setCanceledOnTouchOutside(false).setTitle("\ufffd\ufffd\ufffd\ufffd").setMsg("").setPositiveButton("", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                    startActivity(intent);
                }
            }).setNegativeButton("", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }).show();
            return;
        }
        // A fresh bean that carries only the apptoken field, so no value left from an earlier
        // request goes along.
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        L.e("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)));
        OkHttpUtils
                .post()
                .url("https://www.futures-accounts.example:6009/optiontreasure/changegame/queryverencry")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            // The reply is decoded with MgCode before Gson parsing. An empty json
                            // list makes get(0) throw into the catch below, which stops the launch
                            // sequence here.
                            EditionBean responseBody = GsonUtil.getObjectException(MgCode.decoderMgString("", response), EditionBean.class);
                            if (responseBody.getError() != null) {
                                T.showL(responseBody.getError());
                                dismissDialog();
                            } else {
                                // Saves the download details before the type check, so the
                                // rl_again retry handler has them even when the update dialog's
                                // own button is used first.
                                newDownload = responseBody.getJson().get(0).getAndroiddload();
                                // The file name is a fixed prefix plus the server's version string
                                // plus ".apk". For example, a version of "2.1.1" gives the prefix
                                // followed by "2.1.1.apk".
                                newApkName = "YuanFutures" + responseBody.getJson().get(0).getAnname() + ".apk";
                               newApkVersion = responseBody.getJson().get(0).getAnname();
                                //type == 1 时需检查版本更新
                                if (responseBody.getJson().get(0).getType() == 1) {
                                    L.e("", "");
                                    // Exact string comparison with the built-in CommNames.VERSION.
                                    // Any difference, even a server version lower than the local
                                    // one, leads to the update dialog instead of the splash image.
                                    if (responseBody.getJson().get(0).getAnname().equals(CommNames.VERSION)) {
                                        getSplashPic();
                                    } else {
                                        // The update dialog shows the server's HTML notes and
                                        // cannot be dismissed by tapping outside. Its positive
                                        // button repeats the download flow from initView, and its
                                        // negative button finishes the activity.
                                        iosAlertDialog = new IosAlertDialog(SplashActivity.this);
                                        iosAlertDialog.builder().setCanceledOnTouchOutside(false).setTitle("")
                                                .setMsgHtml(responseBody.getJson().get(0).getAndroidcontent())
                                                .setPositiveButton("", new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // Same storage-permission gate as the retry handler.
                                                        // Without both permissions the user is sent to
                                                        // settings, and the download panel is left in its
                                                        // retry state.
                                                        if (!PermissionUtils.isGranted(SplashActivity.this, PermissionEnum.WRITE_EXTERNAL_STORAGE, PermissionEnum.READ_EXTERNAL_STORAGE)) {
                                                            new AlertDialog.Builder(SplashActivity.this)
                                                                    .setTitle("\u8bf7\u5f00\u542f\u5b58\u50a8\u6743\u9650")
                                                                    .setMessage("\u672a\u5f00\u542f\u5b58\u50a8\u6743\u9650\uff0c\u65e0\u6cd5\u4e3a\u60a8\u4e0b\u8f7d\u6700\u65b0\u7248\u672c\uff0c\u8bf7\u70b9\u51fb\u786e\u8ba4\u524d\u5f80\u5f00\u542f")
                                                                    .setPositiveButton("", new DialogInterface.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int which) {
                                                                            OpenAppDetailSetting.goAppDetailSettingIntent(SplashActivity.this);
                                                                            tv_again.setText("请点击开始更新，进行最新版本下载...");
                                                                            ll_download.setVisibility(View.VISIBLE);
                                                                            rl_again.setVisibility(View.VISIBLE);
                                                                            tv_download.setText("");
                                                                            tv_version.setText("" + responseBody.getJson().get(0).getAnname());
                                                                        }
                                                                    }).setNegativeButton("", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                    T.showL("无法为您安装最新版本，请您开启该APP的存储权限");
                                                                    finish();
                                                                }
                                                            }).show();
                                                        } else {
                                                            tv_again.setText("正在准备更新...");
                                                            ll_download.setVisibility(View.VISIBLE);
                                                            tv_version.setText("" + responseBody.getJson().get(0).getAnname());
                                                            // Same download-and-install sequence as the retry
                                                            // handler. The version label here comes from the
                                                            // parsed reply instead of newApkVersion, but both
                                                            // hold the same anname value.
                                                            OkHttpUtils
                                                                    .get()
                                                                    .url(newDownload)
                                                                    .build()
                                                                    .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), newApkName) {
                                                                        @Override
                                                                        public void onResponse(File file) {
                                                                            T.showL("");
                                                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                                            intent.setDataAndType(Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + newApkName),
                                                                                    "application/vnd.android.package-archive");
                                                                            startActivity(intent);
                                                                            finish();

                                                                        }

                                                                        @Override
                                                                        public void onError(Call call, Exception e) {
                                                                            tv_again.setText("下载最新版本出错，请点击重试");
                                                                            rl_again.setVisibility(View.VISIBLE);
                                                                            tv_download.setText("");
                                                                            T.showL("下载最新版本出错，请点击重试");

                                                                        }

                                                                        @Override
                                                                        public void inProgress(float progress) {
                                                                            // Maps the 0–1 progress to a 0–100 bar value; for
                                                                            // example, 0.5 gives 50.
                                                                            pb_download.setProgress((int) (100 * progress));
                                                                        }

                                                                    });

                                                        }
                                                    }
                                                }).setNegativeButton("", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                finish();
                                            }
                                        }).show();
                                    }
                                    // Runs for both type-1 outcomes: after the update dialog is
                                    // shown, and after getSplashPic has been started.
                                    dismissDialog();
                                } else {
                                    L.e("", "");
                                    // Any type other than 1 skips the version comparison and goes
                                    // straight to the splash image.
                                    getSplashPic();
                                }
                            }
                        } catch (Exception e) {
                            T.showS("");
                            dismissDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure of the version check ends the activity, so the splash
                        // and navigation steps never run.
                        Log.d(TAG, "");
                        T.showS("");
                        finish();

                        dismissDialog();
                    }
                });
    }


    /**
     * 获取基础接口地址
     */
    private void getUrl() {
        // Same offline guard as getQueryver. When both methods run offline, each builds its own
        // network dialog, and iosAlertDialogNetwork ends up holding the later one.
        if (!CommonUtils.isNetWorkConnected()) {
            iosAlertDialogNetwork = new IosAlertDialog(SplashActivity.this);
            iosAlertDialogNetwork.builder().setCanceledOnTouchOutside(false).setTitle("\ufffd\ufffd\ufffd\ufffd").setMsg("").setPositiveButton("", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                    startActivity(intent);
                }
            }).setNegativeButton("", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }).show();
            return;
        }
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        OkHttpUtils
                .post()
                .url("https://www.futures-accounts.example:6009/optiontreasure/admin/webaddresssall")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            // On success the two addresses are written to static ConnUrls fields
                            // that other screens read. On a server error they are left unchanged.
                            URLBean responseBody = GsonUtil.getObjectException(MgCode.decoderMgString("", response), URLBean.class);
                            if (responseBody.getError() != null) {
                                dismissDialog();
                            } else {
                                ConnUrls.BASE_SHARES_URL = responseBody.getJson().getBaseaddress();
                                ConnUrls.BASE_SHARES_ALL_URL = responseBody.getJson().getWebaddress();
                            }
                        } catch (Exception e) {
                            T.showS("");
                            dismissDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS("");
                        // A transport failure here finishes the activity even when the version
                        // check is still in flight.
                        finish();
                        dismissDialog();
                    }
                });
    }

    /**
     * 获取启动图
     */
    private void getSplashPic() {
        // When offline this returns before playAmi, so gotoMain is never reached along this path.
        if (!CommonUtils.isNetWorkConnected()) {
            T.showS("");
            return;
        }
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        // sign "0" asks queryyindaoshan for splash data; getGuidePic calls the same endpoint with
        // sign "1".
        encryptionBean.setSign("0");
        OkHttpUtils
                .post()
                .url("https://www.futures-accounts.example:6009/optiontreasure/changegame/queryyindaoshan")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {
                        L.e("", "1");
                        try {
                            L.e("", "");
                            Splash responseBody = GsonUtil.getObjectException(MgCode.decoderMgString("", response), Splash.class);
                            L.e("", response);
                            // The shared CommNames settings are copied only when the list has at
                            // least one element. An empty list skips this block and then fails at
                            // get(0) below, which falls back to the bundled image.
                            if (responseBody.getJson() != null && !responseBody.getJson().isEmpty()) {
                                L.e("responseBody.getJson().get(0).getActionshield()", responseBody.getJson().get(0).getActionshield()+"+++");
                                L.e("responseBody.getJson().get(0).getLinkshield()", responseBody.getJson().get(0).getLinkshield()+"+++");

                                // A null field becomes an empty string, and carriage returns and
                                // line feeds are removed. For example, "a\r\nb" is stored as "ab".
                                CommNames.Actionshield = responseBody.getJson().get(0).getActionshield() == null ? "" : responseBody.getJson().get(0).getActionshield().replaceAll("\r","").replaceAll("\n","");
                                CommNames.Linkshield = responseBody.getJson().get(0).getLinkshield() == null ? "" : responseBody.getJson().get(0).getLinkshield().replaceAll("\r","").replaceAll("\n","");
                                // IS_OPEN_LOGIN is set to 1 in both branches. Only the unlogin ==
                                // 1 branch copies the default login image and the UNTYPE,
                                // UNADDRESSH and UNRICHTEXT values.
                                if (responseBody.getJson().get(0).getUnlogin() == 1) {
                                    if(App.getLoginToken().equals("")){
                                        App.setLoginToken("");
                                    }
                                    CommNames.DEFAULT_LOGIN_IMG = responseBody.getJson().get(0).getUnloginpic();
                                    CommNames.UNTYPE = responseBody.getJson().get(0).getUntype();
                                    CommNames.UNADDRESSH = responseBody.getJson().get(0).getUnaddressh();
                                    CommNames.UNRICHTEXT = responseBody.getJson().get(0).getUnrichtext();
                                    CommNames.IS_OPEN_LOGIN = 1;
                                } else {
                                    CommNames.IS_OPEN_LOGIN = 1;
                                }
                            }

                            // With a server error the bundled sp_main image is shown. In every
                            // branch playAmi is still called, so navigation always continues after
                            // a reply has been parsed.
                            if (responseBody.getError() != null) {
                                T.showL("");
                                Glide.with(SplashActivity.this).load(R.drawable.sp_main).into(iv_splash);
                                playAmi();
                            } else {
                                // The splash text is only overwritten when the server sends a
                                // non-empty value; otherwise the earlier CommNames.shanpingwenzi
                                // stays.
                                if(responseBody.getJson().get(0).getShanpingwenzi()!=null&&!"".equals(responseBody.getJson().get(0).getShanpingwenzi())){
                                    CommNames.shanpingwenzi = responseBody.getJson().get(0).getShanpingwenzi();
                                }
                                // Backslashes in the picture path are turned into forward slashes
                                // before loading. For example, "img\\a.png" becomes "img/a.png".
                                Glide.with(SplashActivity.this).load(responseBody.getJson().get(0).getPicture().replace('\\', '/')).listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        // The fallback load is posted to the view's message queue,
                                        // so it starts after the failing request's callback has
                                        // returned. Returning false lets Glide finish its own
                                        // failure handling.
                                        iv_splash.post(() -> Glide.with(SplashActivity.this).load(R.drawable.sp_main).into(iv_splash));
                                        playAmi();
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // playAmi runs only once the image is ready, so the fade
                                        // and the permission prompt start over a loaded picture.
                                        // Returning false lets Glide still set the drawable on
                                        // iv_splash.
                                        playAmi();

                                        return false;
                                    }
                                }).into(iv_splash);
                            }
                        } catch (Exception e) {
                            T.showS("");
                            dismissDialog();
                            e.printStackTrace();
                            // Any exception while parsing or reading the reply, including get(0)
                            // on an empty list, falls back to the bundled image and continues the
                            // flow.
                            Glide.with(SplashActivity.this).load(R.drawable.sp_main).into(iv_splash);
                            playAmi();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS("");
                        // A transport failure of the splash request finishes the activity without
                        // navigating anywhere.
                        finish();

                    }
                });
    }


    /**
     * 开启渐变动画
     */
    private void playAmi() {

        // Fades the whole root layout from 30% to full opacity over 1500 ms, then asks for
        // storage, camera and phone permissions.
        rootLayout = findViewById(R.id.splash_root);
        AlphaAnimation alp = new AlphaAnimation(0.3f, 1.0f);
        alp.setDuration(1500);
        rootLayout.startAnimation(alp);
        // Both callbacks lead to gotoMain, so the launch continues whether the permissions are
        // granted, denied or denied forever.
        PermissionManager.Builder()
                .permission(PermissionEnum.READ_EXTERNAL_STORAGE, PermissionEnum.WRITE_EXTERNAL_STORAGE, PermissionEnum.CAMERA, PermissionEnum.CALL_PHONE)
                .askAgain(true)
                .askAgainCallback(new AskAgainCallback() {
                    @Override
                    public void showRequestPermission(UserResponse response) {
                        L.e("UserResponse", "UserResponse");
                        gotoMain();
                    }
                })
                .callback(new FullCallback() {
                    @Override
                    public void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionsDenied, ArrayList<PermissionEnum> permissionsDeniedForever, ArrayList<PermissionEnum> permissionsAsked) {

                        L.e("FullCallback", "FullCallback");
                        gotoMain();
                    }
                }).ask(this);
    }


    /**
     * 获取用户数据
     */
    private void GetUserInfo() {
        // Sends the stored login token with the request. It is only called from gotoMain when that
        // token is non-empty.
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        OkHttpUtils
                .post()
                .url("https://www.futures-accounts.example:6009/optiontreasure/changegame/querynewbaseinfo")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            // The decoded JSON string is kept, not the parsed object, because
                            // App.setLoginUser stores that exact text on success.
                            String loginInfo = MgCode.decoderMgString("", response);
                            UserInfoBase responseBody = GsonUtil.getObjectException(loginInfo, UserInfoBase.class);
                            // A server error clears the saved user data and sends the user to
                            // LoginActivity, so a rejected token is not reused on the next launch.
                            if (responseBody.getError() != null) {
                                T.showS("");
                                App.delUserInfo();
                                startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                                finish();
                                dismissDialog();
                            } else {
                                // Sets the backHome flag before opening MainActivity, which is
                                // started with the application context.
                                CommNames.backHome = 1;
                                App.setLoginUser(loginInfo);
                                startActivity(new Intent(SplashActivity.this.getApplication(), MainActivity.class));
                                finish();
                                L.e("App.getLoginToken", App.getLoginToken().isEmpty() ? "empty" : "set");

                                dismissDialog();
                            }
                        } catch (Exception e) {
                            T.showS("");
                            dismissDialog();
                            e.printStackTrace();
                            // Any parsing exception also falls back to the login screen, unlike a
                            // transport error, which only finishes the activity.
                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS("");
                        finish();
                        dismissDialog();
                    }
                });

    }


    /**
     * Waits CommNames.sleepTime ms on a Handler bound to the calling thread's looper, then chooses
     * the next screen. This delay keeps the splash visible after the fade.
     */
    private void gotoMain() {
        Log.d(TAG, "");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Uses the same first-open test as initView. A launch that has been opened before
                // goes to user info or login, depending on the token; otherwise the guide pictures
                // are loaded.
                if (!App.getFirstOpen().isEmpty()&&!App.getFirstOpen().equals("0")) {
                    L.e("", "");
                    if (!App.getLoginToken().equals("")) {
                        GetUserInfo();
                    } else {
                        startActivity(new Intent(SplashActivity.this.getApplicationContext(), LoginActivity.class));
                        finish();
                    }
                } else {
                    getGuidePic();
                }


            }
        }, CommNames.sleepTime);

    }

    @Override
    public void result(ArrayList<PermissionEnum> permissionsGranted, ArrayList<PermissionEnum> permissionsDenied, ArrayList<PermissionEnum> permissionsDeniedForever, ArrayList<PermissionEnum> permissionsAsked) {
        // Only logs. The request in playAmi passes its own anonymous FullCallback, so gotoMain is
        // reached through that callback and not through this method.
        L.e("result", "result");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        L.e("onRequestPermissionsResult", "onRequestPermissionsResult");
        // Hands the system's permission result to PermissionManager so that the request started in
        // playAmi can deliver its callbacks.
        PermissionManager.handleResult(this, requestCode, permissions, grantResults);
    }

    /**
     * 获取引导图
     */
    private void getGuidePic() {
        // When offline this returns without navigating, so the activity stays on the splash
        // screen.
        if (!CommonUtils.isNetWorkConnected()) {
            T.showS("");
            return;
        }
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        // Same endpoint as getSplashPic, but with sign "1". The whole Splash reply is passed to
        // GuideActivity as a Serializable extra under the key "GuideActivity".
        encryptionBean.setSign("1");
        OkHttpUtils
                .post()
                .url("https://www.futures-accounts.example:6009/optiontreasure/changegame/queryyindaoshan")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onResponse(String response) {
                        try {
                            Splash responseBody = GsonUtil.getObjectException(MgCode.decoderMgString("", response), Splash.class);
                            L.e("response", response);
                            // A server error skips the guide and goes straight to LoginActivity.
                            if (responseBody.getError() != null) {
                                T.showL("");
                                startActivity(new Intent(SplashActivity.this.getApplicationContext(), LoginActivity.class));
                                finish();
                            } else {
                                Intent intent = new Intent(SplashActivity.this, GuideActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("GuideActivity", responseBody);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }
                        } catch (Exception e) {
                            T.showS("");
                            dismissDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS("");
                        finish();

                    }
                });
    }
    /**
     * Builds a custom, non-cancelable privacy dialog. Cancel finishes the activity, and agree
     * closes the dialog and starts the version check. The dialog is shown before its window
     * content is replaced, so the privacy_dialog layout takes the place of the default AlertDialog
     * content.
     */
    private void privacyDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        alertDialog.setCancelable(false);
        Window window = alertDialog.getWindow();
        if (window == null) return;
        window.setContentView(R.layout.privacy_dialog);

//        设置窗口位置
        window.setGravity(Gravity.CENTER);
//        设置透明背景，替换默认背景
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
//        设置窗口宽度与背景变暗
        WindowManager.LayoutParams params = window.getAttributes();
        // Full-width window. Assigning flags leaves FLAG_DIM_BEHIND as the only window flag, and
        // dimAmount 0.5 dims the screen behind it to half brightness.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.5f;
        window.setAttributes(params);
        TextView tv_1 = window.findViewById(R.id.tv_1);
        TextView tv_cancel = window.findViewById(R.id.tv_cancel);
        TextView tv_agree = window.findViewById(R.id.tv_agree);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                finish();
            }
        });
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.cancel();
                // The version check only starts after consent, so on a first launch nothing after
                // getQueryver runs until the user agrees.
                getQueryver();
            }
        });
        tv_1.setText("感谢您选择期货云开户APP!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》的所有条款，尤其是:1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款; 您点击\"同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击\"同意并继续”，开始使用我们的产品和服务!");
        tv_1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        // The text set above is replaced at the end by this spannable copy of the same text, which
        // carries the clickable link span.
        SpannableStringBuilder style = new SpannableStringBuilder();

//设置文字

        style.append  ("感谢您选择期货云开户APP!我们非常重视您的个人信息和隐私保护。为了更好地保障您的个人权益，在您使用我们的产品前，请务必审慎阅读《隐私政策》的所有条款，尤其是:1.我们对您的个人信息的收集/保存/使用/对外提供/保护等规则条款，以及您的用户权利等条款; 您点击\"同意并继续”的行为即表示您已阅读完毕并同意以上协议的全部内容。如您同意以上协议内容，请点击\"同意并继续”，开始使用我们的产品和服务!");
//设置部分文字点击事件
        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Opens the privacy page inside AgentWebActivity, passing the page address and the
                // Tyep and yinsi extras.
                Intent intent = new Intent(SplashActivity.this, AgentWebActivity.class);
                intent.putExtra("Tyep", 1);
                intent.putExtra("yinsi", 0);
                intent.putExtra("Content", "http://www.futures-accounts.example/gyqh/privacy.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link styling, then the color is set to privacy_color
                // and the underline is removed.
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.privacy_color));
                ds.setUnderlineText(false);
            }
        },64,70, 0);

        // LinkMovementMethod is needed for the ClickableSpan to receive taps; without it the link
        // text would only be colored.
        tv_1.setMovementMethod(LinkMovementMethod.getInstance());
        tv_1.setText(style, TextView.BufferType.SPANNABLE);

    }
}
