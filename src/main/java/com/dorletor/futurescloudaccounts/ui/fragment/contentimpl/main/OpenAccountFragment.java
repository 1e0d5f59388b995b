/*
 * Runs an online account-opening screen. getQueryver fetches an encrypted version record whose
 * first entry supplies a picture and an Android download link. The open button sends a user with
 * no login token to LoginActivity; otherwise it shows a confirmation dialog whose confirm button
 * calls open. open records analytics events, asks ManagerUtil.getCfmmcUrl for an entry point for
 * the broker, and starts one of two account-opening activities depending on the returned flag.
 * Toasts from that callback are posted through handler.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cfmmc.app.cfmmckh.activity.CfmmcMainActivity;
import com.cfmmc.app.cfmmckh.common.HttpCallback;
import com.cfmmc.app.cfmmckh.common.ManagerUtil;
import com.cfmmc.app.cfmmckh.common.MyCallback;
import com.cfmmc.app.sjkh.SjkhMainActivity;
import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.CommNames;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.EditionBean;
import com.dorletor.futurescloudaccounts.bean.EncryptionBean;
import com.dorletor.futurescloudaccounts.ui.fragment.base.RxBaseFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.LoginActivity;
import com.dorletor.futurescloudaccounts.utils.ImageUtils;
import com.dorletor.futurescloudaccounts.utils.MgCode;
import com.dorletor.utils.log.L;
import com.dorletor.utils.log.T;
import com.dorletor.utils.okhttp.OkHttpUtils;
import com.dorletor.utils.okhttp.callback.StringCallback;
import com.dorletor.utils.parser.GsonUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

/**
 * 在线开户
 */
public class OpenAccountFragment extends RxBaseFragment {
    Button btn_open;
    LinearLayout ll_download_app;
    /**
     * Empty until getQueryver succeeds; the download row does nothing while it is empty.
     */
    String androidUrl = "";
    ImageView iv_pic;
    /**
     * Holds the most recently shown confirmation dialog; both of its buttons close it.
     */
    AlertDialog alertDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        initFindViewById();
        getQueryver();
        RxView.clicks(btn_open)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // An empty login token means there is no session, so the user is sent to
                        // log in instead of seeing the dialog.
                        if (App.getLoginToken().equals("")) {
                            loginOut();
                        } else {
                            // The dialog layout is inflated again on every click, so its buttons
                            // are wired anew each time.
                            View view = View.inflate(getActivity(), R.layout.dialog_open, null);
                            alertDialog = new AlertDialog.Builder(getActivity(), R.style.MyAlertDialog).setView(view).show();
                            Button bt_information = view.findViewById(R.id.bt_information);
                            TextView tv_cancel = view.findViewById(R.id.tv_cancel);
                            bt_information.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // open dismisses the dialog itself before it starts the
                                    // request.
                                    open(alertDialog);
                                }
                            });
                            tv_cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                }
                            });
                        }

                    }
                });
        RxView.clicks(ll_download_app)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        L.e("androidUrl", androidUrl);
                        // This guard ignores taps made before the version request has filled
                        // androidUrl.
                        if (!TextUtils.isEmpty(androidUrl)) {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(androidUrl));
                            startActivity(intent);
                        }

                    }
                });
    }

    private void initFindViewById() {
        btn_open = getRootView().findViewById(R.id.btn_open);
        ll_download_app = getRootView().findViewById(R.id.ll_download_app);
        iv_pic = getRootView().findViewById(R.id.iv_pic);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_open_account;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Dismisses the dialog, logs two click events with MobclickAgent, then requests an entry URL
     * for broker CommNames.QBBH. The result arrives in the HttpCallback, and toasts are posted
     * through handler so they run on the thread that owns it.
     */
    private void open(AlertDialog alertDialog) {
        alertDialog.dismiss();
        MobclickAgent.onEvent(getActivity(), "click");
        MobclickAgent.onEvent(getActivity(), "click", "开户按钮点击");
        String trCode = "";
        String brokerId = CommNames.QBBH;
        ManagerUtil.getCfmmcUrl(trCode, brokerId, new HttpCallback() {
            @Override
            public void fail(String msg) {
                Log.e("tag", "========" + msg);
                handler.post(() -> T.showL("获取访问地址失败"));
            }

            @Override
            public void success(Map<String, Object> info) {
                // A null result shows a toast and launches nothing.
                if (info == null) {
                    handler.post(() -> T.showL("获取访问地址为空"));
                    return;
                }
                L.e("tag", "info=" + info.toString());

                String flag = (String) info.get("flag");
                String url = (String) info.get("url");
                // The fragment may have been detached by the time the callback runs; without an
                // activity there is nothing to start from.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                Intent intent;
                // A flag of "4" selects SjkhMainActivity and "5" selects CfmmcMainActivity; any
                // other value, including null, shows a toast and returns.
                if ("4".equals(flag)) {
                    intent = new Intent(activity, SjkhMainActivity.class);
                } else if ("5".equals(flag)) {
                    intent = new Intent(activity, CfmmcMainActivity.class);
                } else {
                    handler.post(() -> T.showL(""));
                    return;
                }

                // The chosen activity receives the broker id, the fetched url, the callback field
                // and CommNames.YYBBH as the channel.
                intent.putExtra("brokerId", brokerId);
                intent.putExtra("", url);
                intent.putExtra("cfmmcCallback", callback);
                intent.putExtra("channel", CommNames.YYBBH);
                Log.d(TAG, "1" + brokerId);
                Log.d(TAG, "1" + CommNames.YYBBH);
                // Starts from the activity captured above rather than from the fragment.
                activity.startActivity(intent);
            }
        });
    }

    private static final String TAG = "OpenAccountFragment";
    private MyCallback callback;
    /**
     * Bound to the thread that constructs the fragment. Besides running the posted toasts, it
     * handles messages with what == 10 by reading the code and jsonArray keys from the bundle,
     * logging both and showing the code.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 10) {
                Bundle data = msg.getData();
                int code = data.getInt("code");
                String jsonArray = data.getString("jsonArray");
                Log.d("tag", "code=" + code + "   jsonArray=" + jsonArray);
                T.showL(code + "");
            }
        }
    };

    /**
     * Posts the same encrypted request format as DownLoadFragment: the EncryptionBean is
     * serialised to JSON, MgCode-encoded and sent as ttpdatapi. The response is MgCode-decoded
     * before it is parsed into an EditionBean.
     */
    private void getQueryver() {
        L.e("getQueryver", "getQueryver");
        final EncryptionBean encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        OkHttpUtils
                .post()
                .url("https://api.futures.example:6009/optiontreasure/changegame/queryverencry")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            EditionBean editionBean = GsonUtil.getObjectException(MgCode.decoderMgString("", response), EditionBean.class);
                            // A non-null error field leaves androidUrl empty and only dismisses
                            // the dialog.
                            if (editionBean.getError() != null) {
                                dismissDialog();
                            } else {
                                // Only the first json entry is used: its pickai picture, loaded
                                // together with the iv_open_an_account drawable, and its Android
                                // link.
                                ImageUtils.setImagePic(iv_pic, 0, R.drawable.iv_open_an_account, 0, editionBean.getJson().get(0).getPickai());
                                androidUrl = editionBean.getJson().get(0).getAnxia();
                            }
                        } catch (Exception e) {
                            // Decode and parse failures, a null bean and an empty json list all
                            // end here with a toast and a dismissed dialog.
                            L.e("e.getMessage() ", e.getMessage() + "++++");
                            T.showS("");
                            dismissDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure leaves androidUrl empty, so the download row stays
                        // inert.
                        T.showS("");
                        dismissDialog();
                    }
                });
    }
    /**
     * Clears the stored user info, then starts LoginActivity with NEW_TASK and CLEAR_TASK. This
     * finishes the activities in the current task, so Back does not return to this screen.
     */
    public void loginOut() {
        App.delUserInfo();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

}
