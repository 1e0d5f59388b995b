/*
 * Binds and clears the five @BindView fields of MainActivity. Each lookup uses
 * findRequiredViewAsType, which throws if the id is missing or the view has the wrong type. unbind
 * nulls those fields and may run only once; a second call throws IllegalStateException. tl_main is
 * not bound here because MainActivity finds it itself.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.ui.cusview.AutoScrollTextView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the activity's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.showMarquee = Utils.findRequiredViewAsType(source, R.id.showMarquee, "field 'showMarquee'", AutoScrollTextView.class);
    target.ll_emergency_notice = Utils.findRequiredViewAsType(source, R.id.ll_emergency_notice, "field 'll_emergency_notice'", LinearLayout.class);
    target.rl_default_login_img = Utils.findRequiredViewAsType(source, R.id.rl_default_login_img, "field 'rl_default_login_img'", RelativeLayout.class);
    target.iv_default_login_img = Utils.findRequiredViewAsType(source, R.id.iv_default_login_img, "field 'iv_default_login_img'", ImageView.class);
    target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showMarquee = null;
    target.ll_emergency_notice = null;
    target.rl_default_login_img = null;
    target.iv_default_login_img = null;
    target.iv_close = null;
  }
}
