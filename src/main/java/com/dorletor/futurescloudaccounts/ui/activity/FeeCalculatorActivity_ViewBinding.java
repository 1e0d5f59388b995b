/*
 * Fills FeeCalculatorActivity's fields with views found by id. These are a back button, a row for
 * the transaction code and its text, the company and exchange margin ratio texts, the current
 * price, an editable trader count, and the two margin result texts. unbind nulls the same fields.
 * The one-argument constructor searches the activity window's decor view. The two-argument
 * constructor accepts any root view that contains all these ids.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletor.futurescloudaccounts.R;

public class FeeCalculatorActivity_ViewBinding implements Unbinder {
  private FeeCalculatorActivity target;

  /**
   * Passes the decor view as the root, so the activity's content must already be set before this
   * runs.
   */
  public FeeCalculatorActivity_ViewBinding(FeeCalculatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds the fields in order. If any id is missing or has the wrong type, the call throws and
   * stops the remaining assignments.
   */
  public FeeCalculatorActivity_ViewBinding(FeeCalculatorActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.ll_transaction_code = Utils.findRequiredViewAsType(source, R.id.ll_transaction_code, "field 'll_transaction_code'", LinearLayout.class);
    target.tv_transaction_code = Utils.findRequiredViewAsType(source, R.id.tv_transaction_code, "field 'tv_transaction_code'", TextView.class);
    target.tv_company_bail_proportion = Utils.findRequiredViewAsType(source, R.id.tv_company_bail_proportion, "field 'tv_company_bail_proportion'", TextView.class);
    target.tv_exchange_bail_proportion = Utils.findRequiredViewAsType(source, R.id.tv_exchange_bail_proportion, "field 'tv_exchange_bail_proportion'", TextView.class);
    target.tv_now_price = Utils.findRequiredViewAsType(source, R.id.tv_now_price, "field 'tv_now_price'", TextView.class);
    // The trader count is bound as an EditText, so the layout view with this id must be an
    // EditText or a subclass of it.
    target.et_traders_num = Utils.findRequiredViewAsType(source, R.id.et_traders_num, "field 'et_traders_num'", EditText.class);
    target.tv_company_bail = Utils.findRequiredViewAsType(source, R.id.tv_company_bail, "field 'tv_company_bail'", TextView.class);
    target.tv_exchange_bail = Utils.findRequiredViewAsType(source, R.id.tv_exchange_bail, "field 'tv_exchange_bail'", TextView.class);
  }

  @Override
  public void unbind() {
    FeeCalculatorActivity target = this.target;
    // Taking target and then nulling it makes unbind single use, so a second call throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field that the constructor assigned, so the activity keeps no view references
    // after unbinding.
    target.iv_back = null;
    target.ll_transaction_code = null;
    target.tv_transaction_code = null;
    target.tv_company_bail_proportion = null;
    target.tv_exchange_bail_proportion = null;
    target.tv_now_price = null;
    target.et_traders_num = null;
    target.tv_company_bail = null;
    target.tv_exchange_bail = null;
  }
}
