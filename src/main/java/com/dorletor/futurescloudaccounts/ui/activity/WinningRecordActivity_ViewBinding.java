/*
 * Connects WinningRecordActivity's back button, empty image and load-more list fields to their
 * layout views, and nulls them in unbind.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.ui.cusview.LoadMoreListView;

public class WinningRecordActivity_ViewBinding implements Unbinder {
  private WinningRecordActivity target;

  public WinningRecordActivity_ViewBinding(WinningRecordActivity target) {
    // Searches the window's decor view, which holds the whole activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public WinningRecordActivity_ViewBinding(WinningRecordActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.iv_none = Utils.findRequiredViewAsType(source, R.id.iv_none, "field 'iv_none'", ImageView.class);
    // The view with this id must be a LoadMoreListView, or binding fails.
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", LoadMoreListView.class);
  }

  @Override
  public void unbind() {
    WinningRecordActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.iv_none = null;
    target.lv_list = null;
  }
}
