/*
 * Binds the nine annotated view fields of CommodityDetailsActivity to views in a layout, and
 * releases them again. The constructor looks up each id in the source view, checks its type and
 * assigns it to the matching field. unbind nulls every field and forgets the target.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.ui.cusview.AbSlidingPlayView;
import com.dorletor.futurescloudaccounts.ui.cusview.AutoScrollTextView;

public class CommodityDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is what makes a second unbind call throw.
   */
  private CommodityDetailsActivity target;

  public CommodityDetailsActivity_ViewBinding(CommodityDetailsActivity target) {
    // With no explicit root, views are looked up under the window's decor view, which holds the
    // whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public CommodityDetailsActivity_ViewBinding(CommodityDetailsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // or the view has another type. A layout lacking any of these ids therefore fails at bind time
    // rather than on first use.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.apv_product = Utils.findRequiredViewAsType(source, R.id.apv_product, "field 'apv_product'", AbSlidingPlayView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_needintegral = Utils.findRequiredViewAsType(source, R.id.tv_needintegral, "field 'tv_needintegral'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ll_exchange = Utils.findRequiredViewAsType(source, R.id.ll_exchange, "field 'll_exchange'", LinearLayout.class);
    target.showMarquee = Utils.findRequiredViewAsType(source, R.id.showMarquee, "field 'showMarquee'", AutoScrollTextView.class);
    target.wv_details = Utils.findRequiredViewAsType(source, R.id.wv_details, "field 'wv_details'", WebView.class);
  }

  @Override
  public void unbind() {
    CommodityDetailsActivity target = this.target;
    // The first unbind clears target, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.apv_product = null;
    target.tv_name = null;
    target.tv_needintegral = null;
    target.tv_price = null;
    target.tv_content = null;
    target.ll_exchange = null;
    target.showMarquee = null;
    target.wv_details = null;
  }
}
