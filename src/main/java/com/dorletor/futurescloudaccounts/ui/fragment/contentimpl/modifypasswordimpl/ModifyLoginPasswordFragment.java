/*
 * Lets a logged-in user change their login password. Clicks on the confirm button are throttled
 * and tied to the fragment's lifecycle. The three fields are then checked in order, and only a
 * complete, matching entry reaches modifyPassword. That method shows a progress dialog and packs
 * the login token and both passwords into an EncryptionBean. It encodes the bean's JSON with
 * MgCode as the single ttpdatapi form field and posts it through OkHttpUtils. The callback
 * dismisses the dialog first and then decodes the reply into a JsonBase. A non-null error is
 * passed to T.showS as it is; otherwise the host activity is finished.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.modifypasswordimpl;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.EncryptionBean;
import com.dorletor.futurescloudaccounts.bean.JsonBase;
import com.dorletor.futurescloudaccounts.ui.fragment.base.RxBaseFragment;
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
 * 修改登录密码
 */
public class ModifyLoginPasswordFragment extends RxBaseFragment {

    /**
     * These fields are assigned only in initView, so any use before that call sees null.
     */
    EditText et_old_password;
    EditText et_new_password;
    EditText et_new_password_two;
    Button btn_confirm;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_modify_login_password;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        et_old_password = getRootView().findViewById(R.id.et_old_password);
        et_new_password = getRootView().findViewById(R.id.et_new_password);
        et_new_password_two = getRootView().findViewById(R.id.et_new_password_two);
        btn_confirm = getRootView().findViewById(R.id.btn_confirm);
        // throttleFirst lets the first click in each one-second window through and drops the rest,
        // so a double tap sends one request. bindToLifecycle ties the subscription to the
        // fragment's lifecycle.
        RxView.clicks(btn_confirm)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        String oldPassword = et_old_password.getText().toString();
                        String newPassword = et_new_password.getText().toString();
                        String newPasswordTwo = et_new_password_two.getText().toString();
                        // The checks run in field order and stop at the first failure, so only one
                        // message is passed to T.showS. Text is compared exactly, with no
                        // trimming, so "abc " and "abc" count as different.
                        if (TextUtils.isEmpty(oldPassword)) {
                            T.showS("请输入旧密码");
                        } else if (TextUtils.isEmpty(newPassword)) {
                            T.showS("请输入新密码");
                        } else if (TextUtils.isEmpty(newPasswordTwo)) {
                            T.showS("请再次输入新密码");
                        } else if (!newPassword.equals(newPasswordTwo)) {
                            T.showS("两次输入的密码不一致");
                        } else {
                            modifyPassword(oldPassword, newPassword);
                        }
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    private void modifyPassword(String oldPassword, String newPassword) {
        // Both onResponse and onError dismiss this dialog; each new exit path from the request
        // must do the same, or the dialog stays up.
        showDialog("提交中...");
        // The bean carries the current login token with the old and new passwords. It is
        // serialized by GsonUtil.createDoubleJsonString and passed through MgCode.encoderMgString,
        // and the result becomes the one form parameter.
        EncryptionBean encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        encryptionBean.setPassword(oldPassword);
        encryptionBean.setNewpassword(newPassword);
        OkHttpUtils.post()
                .url("https://www.futures-accounts.example:6009/optiontreasure/changegame/uppasswordencry")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        dismissDialog();
                        L.e("", response);
                        try {
                            // The reply body is Base64-decoded by MgCode before parsing. Any
                            // exception from decoding, from parsing, or from a null result on
                            // getError lands in the catch below rather than in the success branch.
                            JsonBase jsonBase = GsonUtil.getObjectException(MgCode.decoderMgString("", response), JsonBase.class);
                            // Success means the absence of an error string, not a flag. Any
                            // readable reply whose error is null, even an empty object, counts as
                            // a changed password.
                            if (jsonBase.getError() != null) {
                                T.showS(jsonBase.getError());
                            } else {
                                T.showS("修改成功");
                                // Finishing the host activity closes the whole screen, not only
                                // this fragment.
                                getActivity().finish();
                            }
                        } catch (Exception e) {
                            T.showS("修改失败");
                            e.printStackTrace();
                        }
                    }

                    // Transport failures arrive here instead of in onResponse, so the catch above
                    // only sees replies that arrived but could not be read.
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissDialog();
                        T.showS("网络连接失败");
                    }
                });
    }
}
