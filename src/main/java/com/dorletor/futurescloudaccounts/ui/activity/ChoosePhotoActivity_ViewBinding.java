/*
 * Connects ChoosePhotoActivity's annotated view fields to views in its layout and clears them
 * again. The one-argument constructor searches the activity's decor view, and unbind releases the
 * references and may run only once.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletor.futurescloudaccounts.R;
import com.dorletor.ui.view.adapterview.NoScrollerGridView;

public class ChoosePhotoActivity_ViewBinding implements Unbinder {
  private ChoosePhotoActivity target;

  public ChoosePhotoActivity_ViewBinding(ChoosePhotoActivity target) {
    // The views must already be in the window's hierarchy, or the lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public ChoosePhotoActivity_ViewBinding(ChoosePhotoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the description string
    // goes into that error message.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_publish = Utils.findRequiredViewAsType(source, R.id.tv_publish, "field 'tv_publish'", TextView.class);
    target.et_headlines = Utils.findRequiredViewAsType(source, R.id.et_headlines, "field 'et_headlines'", EditText.class);
    target.et_subtitle = Utils.findRequiredViewAsType(source, R.id.et_subtitle, "field 'et_subtitle'", EditText.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_prompt = Utils.findRequiredViewAsType(source, R.id.tv_prompt, "field 'tv_prompt'", TextView.class);
    target.gv_pho = Utils.findRequiredViewAsType(source, R.id.gv_pho, "", NoScrollerGridView.class);
  }

  @Override
  public void unbind() {
    ChoosePhotoActivity target = this.target;
    // target is cleared first, so a second unbind call throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.iv_back = null;
    target.tv_publish = null;
    target.et_headlines = null;
    target.et_subtitle = null;
    target.et_content = null;
    target.tv_prompt = null;
    target.gv_pho = null;
  }
}
