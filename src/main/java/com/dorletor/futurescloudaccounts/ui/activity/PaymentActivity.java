// Plain stand-in for the points top-up billing service (not rebuilt): the pay button answers unpaid and nothing is credited.
package com.dorletor.futurescloudaccounts.ui.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.utils.log.T;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

/**
 * 充值积分
 */
public class PaymentActivity extends RxBaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.bt_pay)
    Button bt_pay;

    /**
     * The layout must contain iv_back and bt_pay, which the binding looks up as required views.
     */
    @Override
    public int getContentViewId() {
        return R.layout.activity_payment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Back closes the screen. throttleFirst drops repeat taps within one second, and
        // bindToLifecycle ends the subscription when the activity is destroyed.
        RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
        // The pay button sends no request and changes no state. Each tap, at most once a second,
        // only shows a toast saying the payment is not complete.
        RxView.clicks(bt_pay).throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        T.showS("支付未完成");
                    }
                });
    }
}
