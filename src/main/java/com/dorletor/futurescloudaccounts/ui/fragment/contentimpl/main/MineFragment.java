/*
 * Runs the mine tab: it shows the stored user's nickname and phone and wires six throttled
 * entries. Password change and collection open their screens directly, and logout is handed to the
 * host MainActivity. Integral mall and winning record first fetch data and pass it in the intent.
 * The integral mall takes two encoded requests in a row, getIntegral then getCommodity, under one
 * loading dialog that only the second closes on success.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.CommNames;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.CommodityBean;
import com.dorletor.futurescloudaccounts.bean.EncryptionBean;
import com.dorletor.futurescloudaccounts.bean.IntegralBase;
import com.dorletor.futurescloudaccounts.bean.UserInfoBase;
import com.dorletor.futurescloudaccounts.bean.WinningRecordBean;
import com.dorletor.futurescloudaccounts.ui.activity.CollectionActivity;
import com.dorletor.futurescloudaccounts.ui.activity.IntegralMallActivity;
import com.dorletor.futurescloudaccounts.ui.activity.WinningRecordActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.base.RxBaseFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.MainActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.ModifyPasswordActivity;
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
 * 我的
 */
public class MineFragment extends RxBaseFragment {

    TextView tv_nickname;
    TextView tv_phone;
    TextView tv_modify_password;
    TextView tv_login_out;
    // 其他入口（收藏、积分商城、中奖记录）放在这里
    LinearLayout ll_entries;
    TextView tv_integral_mall;
    TextView tv_winning_record;
    TextView tv_collection;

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
        tv_integral_mall = getRootView().findViewById(R.id.tv_integral_mall);
        tv_winning_record = getRootView().findViewById(R.id.tv_winning_record);
        tv_collection = getRootView().findViewById(R.id.tv_collection);

        // Reads the first entry of the stored user info, so that list must hold at least one entry
        // by the time the view is built, or get(0) throws. getWinningRecord reads the same entry
        // for the user id.
        UserInfoBase.Json user = CommNames.getUserInfoBase().getJson().get(0);
        tv_nickname.setText(user.getNickname());
        tv_phone.setText(user.getUserphone());

        // Every entry below uses the same pattern: throttleFirst passes one tap per second, and
        // bindToLifecycle ends the subscription with the fragment's lifecycle.
        RxView.clicks(tv_modify_password)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(new Intent(getActivity(), ModifyPasswordActivity.class));
                    }
                });
        RxView.clicks(tv_collection)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        startActivity(new Intent(getActivity(), CollectionActivity.class));
                    }
                });
        RxView.clicks(tv_integral_mall)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        getIntegral();
                    }
                });
        RxView.clicks(tv_winning_record)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        getWinningRecord();
                    }
                });
        // Logout is delegated to the host, so this fragment must be hosted by MainActivity; any
        // other host fails the cast.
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

    /**
     * Nothing is fetched on creation. The header comes from stored user info, and every request is
     * sent only on a tap.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * 积分商城：先取积分基础信息和商品（同网页 getIntegral）
     */
    private void getIntegral() {
        // Opens the dialog for both steps but requests only the base info here. On success the
        // parsed IntegralBase goes straight to getCommodity, which closes the dialog, so it stays
        // open between the two calls.
        showDialog("");
        EncryptionBean encryptionBean = new EncryptionBean();
        encryptionBean.setApptoken("");
        encryptionBean.setToken(App.getLoginToken());
        OkHttpUtils.post().url("https://www.service-one.example:6009/optiontreasure/integralmall/baseinfointegral")
                .addParams("ttpdatapi", MgCode.encoderMgString("", GsonUtil.createDoubleJsonString(encryptionBean)))
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                L.e("", response);
                try {
                    // The reply is decoded with MgCode before parsing, matching the encoded
                    // request. A decode or parse failure ends the chain here and closes the
                    // dialog.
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

    /**
     * Second step of the integral chain. It fetches page 1 of the commodities and opens
     * IntegralMallActivity with both replies in one Bundle: the base info from the first step
     * under the Integral key and the commodities under the Commodity key.
     */
    private void getCommodity(final IntegralBase integralBase) {
        EncryptionBean encryptionBean = new EncryptionBean();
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
                // The dialog closes as soon as any reply arrives, before parsing, so a failure
                // below needs only the toast.
                dismissDialog();
                try {
                    CommodityBean commodityBean = GsonUtil.getObjectException(MgCode.decoderMgString("", response), CommodityBean.class);
                    Intent intent = new Intent(getActivity(), IntegralMallActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("IntegralMallActivityIntegral", integralBase);
                    bundle.putSerializable("IntegralMallActivityCommodity", commodityBean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    T.showS("");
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
     * 中奖记录第一页（同网页 getWinningRecord）
     */
    private void getWinningRecord() {
        showDialog("");
        // Unlike the integral requests, this one sends plain parameters and parses the reply
        // without decoding. It asks for page 1 with 15 rows for the user id of the first stored
        // user entry.
        OkHttpUtils.post().url("https://www.service-one.example:6009/moneyqq/Prize/getUser")
                .addParams("", CommNames.getUserInfoBase().getJson().get(0).getUserid())
                .addParams("page", "1")
                .addParams("pagenum", "15")
                .build().execute(new StringCallback() {
            @Override
            public void onResponse(String response) {
                L.e("", response);
                dismissDialog();
                try {
                    WinningRecordBean recordBean = GsonUtil.getObjectException(response, WinningRecordBean.class);
                    // Only the code string 10000 opens WinningRecordActivity with the whole bean;
                    // any other code shows the reply's msg instead. A null code throws inside the
                    // try and ends in the catch.
                    if (recordBean.getCode().equals("10000")) {
                        Intent intent = new Intent(getActivity(), WinningRecordActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("WinningRecordActivity", recordBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        T.showS(recordBean.getMsg());
                    }
                } catch (Exception e) {
                    T.showS("");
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
}
