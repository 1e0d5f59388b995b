/*
 * Connects four LoginActivity view fields to views found in a layout, and later clears them. The
 * constructor looks up each id under the source view and assigns it to the matching field, failing
 * if a view is missing or of another type. unbind nulls those fields and this binder's own target,
 * so it may run only once.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletor.futurescloudaccounts.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * With no source given, the window's decor view is searched, so the activity's content view must
   * already be set.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
    target.tv_forgot_password = Utils.findRequiredViewAsType(source, R.id.tv_forgot_password, "field 'tv_forgot_password'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_phone = null;
    target.et_password = null;
    target.btn_login = null;
    target.tv_forgot_password = null;
  }
}
