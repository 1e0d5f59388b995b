/*
 * Binds iv_none and lv_list of TutorAllFragment to views under the given root, with lv_list typed
 * as LoadMoreListView, and nulls both on unbind.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.tutorimpl;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.ui.cusview.LoadMoreListView;

public class TutorAllFragment_ViewBinding implements Unbinder {
  private TutorAllFragment target;

  public TutorAllFragment_ViewBinding(TutorAllFragment target, View source) {
    this.target = target;

    target.iv_none = Utils.findRequiredViewAsType(source, R.id.iv_none, "field 'iv_none'", ImageView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", LoadMoreListView.class);
  }

  @Override
  public void unbind() {
    TutorAllFragment target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_none = null;
    target.lv_list = null;
  }
}
