/*
 * Margin calculator screen. The shared base wires up the back button, the contract picker and the
 * lot field. This class shows the picked contract's company and exchange margin ratios and its
 * latest price, then turns the lot count into company and exchange margin amounts. Every contract
 * change and every edit of the lot field ends in count(), which leaves both results blank while
 * the lot count is zero.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.ContractBean;
import com.dorletor.futurescloudaccounts.utils.ContractUtils;

/**
 * 保证金计算器：保证金 = 价格 × 合约乘数 × 手数 × 保证金比例（公司、交易所）
 */
public class BailCalculatorActivity extends ContractCalculatorActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_transaction_code)
    LinearLayout ll_transaction_code;//合约
    @BindView(R.id.tv_transaction_code)
    TextView tv_transaction_code;
    @BindView(R.id.tv_company_bail_proportion)
    TextView tv_company_bail_proportion;//公司保证金比例
    @BindView(R.id.tv_exchange_bail_proportion)
    TextView tv_exchange_bail_proportion;//交易所保证金比例
    @BindView(R.id.tv_now_price)
    TextView tv_now_price;//最新价
    @BindView(R.id.et_traders_num)
    EditText et_traders_num;//手数
    @BindView(R.id.tv_company_bail)
    TextView tv_company_bail;
    @BindView(R.id.tv_exchange_bail)
    TextView tv_exchange_bail;

    @Override
    public int getContentViewId() {
        return R.layout.activity_bail_calculator;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initCalculator(iv_back, ll_transaction_code, et_traders_num);
    }

    @Override
    void showContract(ContractBean contractBean) {
        // Stored first because count(), called last, reads price, multiplier and both ratios from
        // this field.
        contract = contractBean;
        tv_transaction_code.setText(ContractUtils.label(contract));
        tv_company_bail_proportion.setText(ContractUtils.percent(contract.getCompanymargin()));
        tv_exchange_bail_proportion.setText(ContractUtils.percent(contract.getExchangemargin()));
        tv_now_price.setText(ContractUtils.plain(contract.getPrice()));
        count();
    }

    @Override
    void count() {
        // ContractUtils.lots turns the field text into a count. A zero result clears both amounts
        // and returns before contract is read.
        long lots = ContractUtils.lots(et_traders_num);
        if (lots == 0) {
            tv_company_bail.setText("");
            tv_exchange_bail.setText("");
            return;
        }
        // Contract value shared by both results. For example, price 3500 × multiplier 10 × 2 lots
        // = 70000. A company ratio of 0.12 then gives 8400 and an exchange ratio of 0.1 gives
        // 7000, each formatted through R.string.money.
        double value = contract.getPrice() * contract.getMultiplier() * lots;
        tv_company_bail.setText(getString(R.string.money, value * contract.getCompanymargin()));
        tv_exchange_bail.setText(getString(R.string.money, value * contract.getExchangemargin()));
    }
}
