/*
 * Lets a user reset the login password by phone. Requesting a code posts the phone number, starts
 * a 60-second countdown on the code button and keeps the server's returned value in msgid.
 * Confirming checks the network and each field in order, then posts the phone, new password, code
 * and msgid, and closes the screen on success. FLAG_SECURE is set when the layout id is fetched,
 * and onDestroy cancels any running countdown.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletor.futurescloudaccounts.CommNames;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.EncryptionBean;
import com.dorletor.futurescloudaccounts.bean.JsonBase;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.cusview.CountDownTimerUtils;
import com.dorletor.futurescloudaccounts.utils.MgCode;
import com.dorletor.utils.android.CommonUtils;
import com.dorletor.utils.log.L;
import com.dorletor.utils.log.T;
import com.dorletor.utils.okhttp.OkHttpUtils;
import com.dorletor.utils.okhttp.callback.StringCallback;
import com.dorletor.utils.parser.GsonUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

/*
 * 忘记密码
 */
public class ForgotPasswordActivity extends RxBaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_new_phone)
    EditText et_new_phone;
    @BindView(R.id.et_verification_code)
    EditText et_verification_code;
    @BindView(R.id.btn_verification_code)
    Button btn_verification_code;
    @BindView(R.id.et_new_pwd)
    EditText et_new_pwd;
    @BindView(R.id.et_login_pwd_two)
    EditText et_login_pwd_two;
    @BindView(R.id.rl_confirm_modification)
    RelativeLayout rl_confirm_modification;
    @BindView(R.id.ll_new_phone)
    LinearLayout ll_new_phone;
    @BindView(R.id.tv_version)
    TextView tv_version;

    /**
     * Stays empty until a code request succeeds and is sent along with the reset. If the user
     * confirms without requesting a code, an empty msgid is sent.
     */
    String msgid = "";
    /**
     * Holds the timer from the most recent code request, or null when none was made.
     */
    CountDownTimerUtils mCountDownTimerUtils;

    @Override
    public int getContentViewId() {
        //禁止截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_version.setText(CommNames.VERSION);
        RxView.clicks(iv_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });

        //获取验证码
        RxView.clicks(btn_verification_code)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        getVerificationCode();
                    }
                });

        //确认修改密码
        RxView.clicks(rl_confirm_modification)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        setLoginPwd();
                    }
                });

    }

    /**
     * The checks run in a fixed order and stop at the first failure. Only when every check passes
     * is SetPwd called; for example, "abc" and "abd" in the two password fields stop at the final
     * comparison.
     */
    private void setLoginPwd() {
        // 判断网络
        if (!CommonUtils.isNetWorkConnected()) {
            T.showS("");
            return;
        }
        // 判断是否输入手机号
        if (TextUtils.isEmpty(et_new_phone.getText().toString())) {
            T.showS("请输入手机号");
            return;
        }
        //判断是否输入验证码
        if (TextUtils.isEmpty(et_verification_code.getText().toString())) {
            T.showS("");
            return;
        }
        //判断是否输入密码
        if (TextUtils.isEmpty(et_new_pwd.getText().toString())) {
            T.showS("");
            return;
        }
        //判断是否再次输入密码
        if (TextUtils.isEmpty(et_login_pwd_two.getText().toString())) {
            T.showS("");
            return;
        }
        //判断两次密码是否一致
        if (!et_login_pwd_two.getText().toString().equals(et_new_pwd.getText().toString())) {
            T.showS("两次密码不一致");
            return;
        }
        SetPwd();
    }

    /**
     * Shared by both requests; each one replaces it with a new bean before sending.
     */
    EncryptionBean encryptionBean;

    /*
     * 修改密码
     */
    private void SetPwd() {
        showDialog("");
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setPhone(et_new_phone.getText().toString());
        // Takes the confirmation field, which equals et_new_pwd once setLoginPwd's check has
        // passed.
        encryptionBean.setNewpassword(et_login_pwd_two.getText().toString());
        encryptionBean.setVerific(et_verification_code.getText().toString());
        // Pairs the code with the value returned by the last code request.
        encryptionBean.setMsgid(msgid);
        OkHttpUtils
                .post()
                .url("https://api.service.example:6009/optiontreasure/changegame/upuserpassbyphoneencry")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            response = MgCode.decoderMgString("", response);
                            JsonBase bean = GsonUtil.getObjectException(response, JsonBase.class);
                            // On a server error the message from the reply is shown and the screen
                            // stays open so the user can correct and retry.
                            if (bean.getError() != null) {
                                T.showS(bean.getError());
                                dismissDialog();
                            } else {
                                finish();
                                T.showS("");
                                dismissDialog();
                            }

                        } catch (Exception e) {
                            T.showS("修改失败，请稍后");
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

    /*
     * 忘记密码获取验证码
     */
    private void getVerificationCode() {
        // 判断网络
        if (!CommonUtils.isNetWorkConnected()) {
            T.showS("");
            return;
        }
        // 判断是否输入手机号
        if (TextUtils.isEmpty(et_new_phone.getText().toString())) {
            T.showS("请填写手机号");
            return;
        }
        // 启动定时器
        mCountDownTimerUtils = new CountDownTimerUtils(btn_verification_code, 60000, 1000);
        mCountDownTimerUtils.start();
        encryptionBean = null;
        encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        // Only the phone number is sent for a code request.
        encryptionBean.setPhone(et_new_phone.getText().toString());
        OkHttpUtils
                .post()
                .url("https://api.service.example:6009/optiontreasure/changegame/duanencry")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("response", response);
                        try {
                            response = MgCode.decoderMgString("", response);
                            JsonBase bean = GsonUtil.getObjectException(response, JsonBase.class);
                            if (bean.getError() != null) {
                                T.showS(bean.getError());
                                dismissDialog();
                            } else {
                                T.showS("验证码发送成功");
                                // The reply's json value becomes msgid for the later reset
                                // request.
                                msgid = bean.getJson();
                                dismissDialog();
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null when no code was requested, hence the check.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }
}
