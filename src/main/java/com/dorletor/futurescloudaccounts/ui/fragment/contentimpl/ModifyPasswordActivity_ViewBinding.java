/*
 * Binds iv_back, tl_password and vp_page_password of ModifyPasswordActivity by id, from the window
 * decor view or a given root. It throws if a view is missing or has the wrong type. unbind clears
 * the target and these fields, and throws IllegalStateException on a second call.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletor.futurescloudaccounts.R;
import com.dorletor.ui.tablayout.CommonTabLayout;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Uses the decor view as the lookup root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    this.target = target;

    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tl_password = Utils.findRequiredViewAsType(source, R.id.tl_password, "field 'tl_password'", CommonTabLayout.class);
    target.vp_page_password = Utils.findRequiredViewAsType(source, R.id.vp_page_password, "field 'vp_page_password'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.tl_password = null;
    target.vp_page_password = null;
  }
}
