/*
 * Shared base for the margin and fee calculators. initCalculator loads the contract list, binds
 * the back button and contract row with one-second click throttling tied to the activity
 * lifecycle, recomputes on every edit of the lot field, and shows the first contract. Subclasses
 * keep contract current in showContract and compute from it in count().
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.dorletor.futurescloudaccounts.bean.ContractBean;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.utils.ContractUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

/**
 * 保证金、手续费计算器共用：返回、点合约行选合约、手数变化时重算，打开时显示第一个合约
 */
public abstract class ContractCalculatorActivity extends RxBaseActivity {

    /**
     * Loaded once in initCalculator and reused each time the picker opens. It must hold at least
     * one entry, since the first one is shown straight away.
     */
    List<ContractBean> contracts;
    /**
     * The contract on screen. It stays null until the last step of initCalculator calls
     * showContract.
     */
    ContractBean contract;

    /**
     * 子类的 initView 以自己绑定的返回键、合约行和手数框调用
     */
    void initCalculator(View back, View contractRow, EditText lots) {
        contracts = ContractUtils.load(this);
        RxView.clicks(back).throttleFirst(1, TimeUnit.SECONDS).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        RxView.clicks(contractRow).throttleFirst(1, TimeUnit.SECONDS).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                ContractUtils.pick(ContractCalculatorActivity.this, contracts, new Action1<ContractBean>() {
                    @Override
                    public void call(ContractBean contractBean) {
                        showContract(contractBean);
                    }
                });
            }
        });
        lots.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires after every change, including clearing the field, so the results follow
                // the text with no confirm step.
                count();
            }
        });
        // Runs last, after the listeners exist. An empty contracts list makes get(0) throw here.
        showContract(contracts.get(0));
    }

    /**
     * 显示所选合约（设 contract）并重算
     */
    abstract void showContract(ContractBean contractBean);

    /**
     * 按手数重算
     */
    abstract void count();
}
