package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletor.futurescloudaccounts.CommNames;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.UserInfoBase;
import com.dorletor.futurescloudaccounts.ui.fragment.base.RxBaseFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.MainActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.ModifyPasswordActivity;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.rxbinding.view.RxView;

/**
 * 我的
 */
public class MineFragment extends RxBaseFragment {

    TextView tv_nickname;
    TextView tv_phone;
    TextView tv_modify_password;
    TextView tv_login_out;
    // 其他入口（收藏、积分商城、中奖记录）放在这里
    LinearLayout ll_entries;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_nickname = getRootView().findViewById(R.id.tv_nickname);
        tv_phone = getRootView().findViewById(R.id.tv_phone);
        tv_modify_password = getRootView().findViewById(R.id.tv_modify_password);
        tv_login_out = getRootView().findViewById(R.id.tv_login_out);
        ll_entries = getRootView().findViewById(R.id.ll_entries);

        UserInfoBase.Json user = CommNames.getUserInfoBase().getJson().get(0);
        tv_nickname.setText(user.getNickname());
        tv_phone.setText(user.getUserphone());

        RxView.clicks(tv_modify_password)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(new Intent(getActivity(), ModifyPasswordActivity.class));
                    }
                });
        RxView.clicks(tv_login_out)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        ((MainActivity) getActivity()).loginOut();
                    }
                });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
