/*
 * Binds lv_question and iv_image of SimpleCardFragment to views found under the given root,
 * failing if either id is missing or has the wrong type, and nulls them again on unbind.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.questionimpl;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletor.futurescloudaccounts.R;

public class SimpleCardFragment_ViewBinding implements Unbinder {
  private SimpleCardFragment target;

  public SimpleCardFragment_ViewBinding(SimpleCardFragment target, View source) {
    this.target = target;

    target.lv_question = Utils.findRequiredViewAsType(source, R.id.lv_question, "field 'lv_question'", ListView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    SimpleCardFragment target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_question = null;
    target.iv_image = null;
  }
}
