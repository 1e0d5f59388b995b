/*
 * Connects TutorDetailsActivity's five view fields to their layout views, and nulls them in
 * unbind. Each lookup is required and typed, so a missing id or a view of another class fails when
 * the binding is built.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.ui.cusview.CustHorizontalListView;
import com.dorletor.futurescloudaccounts.ui.cusview.LoadMoreListView;

public class TutorDetailsActivity_ViewBinding implements Unbinder {
  private TutorDetailsActivity target;

  public TutorDetailsActivity_ViewBinding(TutorDetailsActivity target) {
    // Searches the window's decor view, which holds the whole activity hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public TutorDetailsActivity_ViewBinding(TutorDetailsActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", LoadMoreListView.class);
    target.tv_tutor = Utils.findRequiredViewAsType(source, R.id.tv_tutor, "field 'tv_tutor'", TextView.class);
    target.iv_none = Utils.findRequiredViewAsType(source, R.id.iv_none, "field 'iv_none'", ImageView.class);
    // hlv_choice must be a CustHorizontalListView, and lv_list must be a LoadMoreListView, for the
    // casts to pass.
    target.hlv_choice = Utils.findRequiredViewAsType(source, R.id.hlv_choice, "field 'hlv_choice'", CustHorizontalListView.class);
  }

  @Override
  public void unbind() {
    TutorDetailsActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views of its layout.
    target.iv_back = null;
    target.lv_list = null;
    target.tv_tutor = null;
    target.iv_none = null;
    target.hlv_choice = null;
  }
}
