/*
 * Signs a user in with two chained POST requests. After checking that phone and password are
 * non-empty, it shows a progress dialog and posts an EncryptionBean encoded with MgCode. On
 * success the returned token is stored in App, and a second request fetches the user's profile
 * with that token. Only when the profile parses without an error is it saved, the home flag set
 * and MainActivity opened. Every failure shows a message, and every outcome dismisses the dialog.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.CommNames;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.EncryptionBean;
import com.dorletor.futurescloudaccounts.bean.JsonBase;
import com.dorletor.futurescloudaccounts.bean.UserInfoBase;
import com.dorletor.futurescloudaccounts.ui.activity.ForgotPasswordActivity;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.utils.MgCode;
import com.dorletor.utils.log.L;
import com.dorletor.utils.log.T;
import com.dorletor.utils.okhttp.OkHttpUtils;
import com.dorletor.utils.okhttp.callback.StringCallback;
import com.dorletor.utils.parser.GsonUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

/**
 * 登录
 */
public class LoginActivity extends RxBaseActivity {

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_forgot_password)
    TextView tv_forgot_password;

    /**
     * Rebuilt for each request, so the login and profile calls never share fields.
     */
    EncryptionBean encryptionBean;

    @Override
    public int getContentViewId() {
        //禁止截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //登录
        RxView.clicks(btn_login)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        login();
                    }
                });

        //忘记密码
        RxView.clicks(tv_forgot_password)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(new Intent(LoginActivity.this, ForgotPasswordActivity.class));
                    }
                });
    }

    private void login() {
        // 判断是否输入手机号
        if (TextUtils.isEmpty(et_phone.getText().toString())) {
            T.showS("请输入手机号");
            return;
        }
        // 判断是否输入密码
        if (TextUtils.isEmpty(et_password.getText().toString())) {
            T.showS("请输入密码");
            return;
        }
        // The dialog stays up across both requests and is closed by whichever callback ends the
        // flow.
        showDialog("");
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setPhone(et_phone.getText().toString());
        encryptionBean.setPassword(et_password.getText().toString());
        // The bean is serialised with GsonUtil, encoded with MgCode and sent as the single form
        // field ttpdatapi.
        OkHttpUtils
                .post()
                .url("https://www.futures-accounts.example:6009/optiontreasure/changegame/loginencry")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The reply is decoded before parsing; a decoding or parsing failure
                            // lands in the catch below and is reported as a generic login failure.
                            response = MgCode.decoderMgString("", response);
                            JsonBase bean = GsonUtil.getObjectException(response, JsonBase.class);
                            // A non-null error means the server refused the login; its message is
                            // shown as received.
                            if (bean.getError() != null) {
                                T.showS(bean.getError());
                                dismissDialog();
                            } else {
                                // The token must be stored before GetUserInfo, which reads it back
                                // from App for the profile request.
                                App.setLoginToken(bean.getJson());
                                GetUserInfo();
                            }
                        } catch (Exception e) {
                            T.showS("登录失败，请稍后再试");
                            dismissDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Network failures show the same generic message as parsing failures.
                        T.showS("登录失败，请稍后再试");
                        dismissDialog();
                    }
                });
    }

    /**
     * 获取用户数据
     */
    private void GetUserInfo() {
        // Second stage of sign-in, reached only after a token has been stored; it trades that
        // token for the user's profile.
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
                        // The raw, still-encoded reply is logged before decoding.
                        L.e("", response);
                        try {
                            String loginInfo = MgCode.decoderMgString("", response);
                            UserInfoBase responseBody = GsonUtil.getObjectException(loginInfo, UserInfoBase.class);
                            if (responseBody.getError() != null) {
                                T.showS(responseBody.getError());
                                // Every failure in this stage calls App.delUserInfo, unlike the
                                // login stage, which only reports its error.
                                App.delUserInfo();
                                dismissDialog();
                            } else {
                                // The flag is set and the decoded JSON string itself, not the
                                // parsed object, is stored as the logged-in user before
                                // MainActivity opens.
                                CommNames.backHome = 1;
                                App.setLoginUser(loginInfo);
                                startActivity(new Intent(LoginActivity.this, MainActivity.class));
                                // finish() removes the login screen, so Back from MainActivity
                                // does not return here.
                                finish();
                                dismissDialog();
                            }
                        } catch (Exception e) {
                            T.showS("登录失败，请稍后再试");
                            App.delUserInfo();
                            dismissDialog();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS("登录失败，请稍后再试");
                        App.delUserInfo();
                        dismissDialog();
                    }
                });
    }
}
