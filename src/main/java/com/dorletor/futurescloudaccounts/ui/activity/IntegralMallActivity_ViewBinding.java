/*
 * Binds the nine view fields of IntegralMallActivity to their layout ids when constructed, and
 * nulls every one of them in unbind. Each lookup is required and typed, so a missing id or a view
 * of another class fails at bind time rather than later.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletor.futurescloudaccounts.R;
import com.dorletor.ui.view.adapterview.NoScrollerGridView;
import com.dorletor.ui.view.banner.Banner;

public class IntegralMallActivity_ViewBinding implements Unbinder {
  private IntegralMallActivity target;

  public IntegralMallActivity_ViewBinding(IntegralMallActivity target) {
    // Searches the window's decor view, which holds the whole activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public IntegralMallActivity_ViewBinding(IntegralMallActivity target, View source) {
    this.target = target;

    // Lookups run in field order, and the first missing view stops the rest.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
    target.tv_integral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tv_integral'", TextView.class);
    target.iv_exchange_gift = Utils.findRequiredViewAsType(source, R.id.iv_exchange_gift, "field 'iv_exchange_gift'", ImageView.class);
    target.iv_integral_strategy = Utils.findRequiredViewAsType(source, R.id.iv_integral_strategy, "field 'iv_integral_strategy'", ImageView.class);
    // banner and gv_goods are cast to library widget classes, so the layout must declare those
    // exact types for binding to pass.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.bt_sign = Utils.findRequiredViewAsType(source, R.id.bt_sign, "field 'bt_sign'", Button.class);
    target.tv_integral_detail = Utils.findRequiredViewAsType(source, R.id.tv_integral_detail, "field 'tv_integral_detail'", TextView.class);
    target.gv_goods = Utils.findRequiredViewAsType(source, R.id.gv_goods, "field 'gv_goods'", NoScrollerGridView.class);
  }

  @Override
  public void unbind() {
    IntegralMallActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the activity's references to the views of its layout.
    target.iv_back = null;
    target.iv_head = null;
    target.tv_integral = null;
    target.iv_exchange_gift = null;
    target.iv_integral_strategy = null;
    target.banner = null;
    target.bt_sign = null;
    target.tv_integral_detail = null;
    target.gv_goods = null;
  }
}
