/*
 * Fee calculator screen built on the shared calculator base. Each contract carries a fee type that
 * decides whether its company and exchange fees are rates on contract value or fixed amounts per
 * lot. showContract shows both standards in the matching format, and count() turns the lot count
 * into the two fee totals, leaving them blank at zero lots.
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
 * 手续费计算器：按金额 = 价格 × 合约乘数 × 手数 × 费率；按手数 = 每手手续费 × 手数（公司、交易所）
 */
public class FeeCalculatorActivity extends ContractCalculatorActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_transaction_code)
    LinearLayout ll_transaction_code;//合约
    @BindView(R.id.tv_transaction_code)
    TextView tv_transaction_code;
    @BindView(R.id.tv_company_bail_proportion)
    TextView tv_company_bail_proportion;//公司手续费标准
    @BindView(R.id.tv_exchange_bail_proportion)
    TextView tv_exchange_bail_proportion;//交易所手续费标准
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
        return R.layout.activity_fee_calculator;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initCalculator(iv_back, ll_transaction_code, et_traders_num);
    }

    private boolean byValue() {
        // Any fee type other than exactly "value", including null, is treated as per lot.
        return "value".equals(contract.getFeetype());
    }

    private String feeText(double fee) {
        // Rates are shown as percentages; fixed fees go through the per_lot string with the plain
        // amount.
        return byValue() ? ContractUtils.percent(fee) : getString(R.string.per_lot, ContractUtils.plain(fee));
    }

    private double fee(double fee, long lots) {
        // By value, price 3500 × multiplier 10 × 2 lots × rate 0.0001 = 7. Per lot, a fee of 3 × 5
        // lots = 15.
        return byValue() ? contract.getPrice() * contract.getMultiplier() * lots * fee : fee * lots;
    }

    @Override
    void showContract(ContractBean contractBean) {
        contract = contractBean;
        tv_transaction_code.setText(ContractUtils.label(contract));
        tv_company_bail_proportion.setText(feeText(contract.getCompanyfee()));
        tv_exchange_bail_proportion.setText(feeText(contract.getExchangefee()));
        tv_now_price.setText(ContractUtils.plain(contract.getPrice()));
        count();
    }

    @Override
    void count() {
        long lots = ContractUtils.lots(et_traders_num);
        // Zero lots blanks both totals instead of showing 0, and returns before contract is read.
        if (lots == 0) {
            tv_company_bail.setText("");
            tv_exchange_bail.setText("");
            return;
        }
        tv_company_bail.setText(getString(R.string.money, fee(contract.getCompanyfee(), lots)));
        tv_exchange_bail.setText(getString(R.string.money, fee(contract.getExchangefee(), lots)));
    }
}
