/*
 * Assigns ForgotPasswordActivity's nine view fields from views looked up by id under a root view,
 * and sets all of them back to null in unbind. The target reference is cleared on the first
 * unbind, so any later call throws IllegalStateException instead of touching the activity again.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletor.futurescloudaccounts.R;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  private ForgotPasswordActivity target;

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target) {
    // Uses the window's decor view as the root, which requires the activity's content view to be
    // set already.
    this(target, target.getWindow().getDecorView());
  }

  public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
    // The target is kept so that unbind can clear the same fields later.
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class; the text names the field
    // in the error raised when the view is missing.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.et_new_phone = Utils.findRequiredViewAsType(source, R.id.et_new_phone, "field 'et_new_phone'", EditText.class);
    target.et_verification_code = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'et_verification_code'", EditText.class);
    target.btn_verification_code = Utils.findRequiredViewAsType(source, R.id.btn_verification_code, "field 'btn_verification_code'", Button.class);
    target.et_new_pwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'et_new_pwd'", EditText.class);
    target.et_login_pwd_two = Utils.findRequiredViewAsType(source, R.id.et_login_pwd_two, "field 'et_login_pwd_two'", EditText.class);
    target.rl_confirm_modification = Utils.findRequiredViewAsType(source, R.id.rl_confirm_modification, "field 'rl_confirm_modification'", RelativeLayout.class);
    target.ll_new_phone = Utils.findRequiredViewAsType(source, R.id.ll_new_phone, "field 'll_new_phone'", LinearLayout.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  public void unbind() {
    ForgotPasswordActivity target = this.target;
    // A second unbind fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields back to null drops the activity's references to these views.
    target.iv_back = null;
    target.et_new_phone = null;
    target.et_verification_code = null;
    target.btn_verification_code = null;
    target.et_new_pwd = null;
    target.et_login_pwd_two = null;
    target.rl_confirm_modification = null;
    target.ll_new_phone = null;
    target.tv_version = null;
  }
}
