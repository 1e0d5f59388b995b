/*
 * Binds the views of an ActivityDetailsPushActivity's layout to its fields by resource id and sets
 * them to null on unbind. The single-argument constructor passes the window's decor view to the
 * two-argument one, which does every lookup in sequence. Unbind may be called once per binding.
 * The binding keeps a reference to the activity until then, and unbind releases it.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.dorletor.futurescloudaccounts.R;

public class ActivityDetailsPushActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are assigned. Unbind sets this to null so it can detect a second call.
     */
    private ActivityDetailsPushActivity target;

    public ActivityDetailsPushActivity_ViewBinding(ActivityDetailsPushActivity target) {
        // The decor view covers the whole window, so the content view must be set first, or the
        // required lookups below find no views and throw.
        this(target, target.getWindow().getDecorView());
    }

    public ActivityDetailsPushActivity_ViewBinding(ActivityDetailsPushActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class makes this throw IllegalStateException with the
        // quoted field name. The constructor then stops, leaving the remaining fields unassigned.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", ExpandableListView.class);
        target.tv_activityfabulous = Utils.findRequiredViewAsType(source, R.id.tv_activityfabulous, "field 'tv_activityfabulous'", TextView.class);
        target.iv_collection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
        target.iv_uncollection = Utils.findRequiredViewAsType(source, R.id.iv_uncollection, "field 'iv_uncollection'", ImageView.class);
        target.iv_zan = Utils.findRequiredViewAsType(source, R.id.iv_zan, "field 'iv_zan'", ImageView.class);
        target.iv_unzan = Utils.findRequiredViewAsType(source, R.id.iv_unzan, "field 'iv_unzan'", ImageView.class);
        target.rl_zan = Utils.findRequiredViewAsType(source, R.id.rl_zan, "field 'rl_zan'", RelativeLayout.class);
        target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
        target.rl_collection = Utils.findRequiredViewAsType(source, R.id.rl_collection, "field 'rl_collection'", RelativeLayout.class);
        target.rl_comment = Utils.findRequiredViewAsType(source, R.id.rl_comment, "field 'rl_comment'", RelativeLayout.class);
        target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
        target.ll_function = Utils.findRequiredViewAsType(source, R.id.ll_function, "field 'll_function'", LinearLayout.class);
        target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
        target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
        target.tv_comment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tv_comment'", TextView.class);
        target.lav_comment_zan = Utils.findRequiredViewAsType(source, R.id.lav_comment_zan, "field 'lav_comment_zan'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        ActivityDetailsPushActivity target = this.target;
        // Clearing target first means any later call to unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.lv_list = null;
        target.tv_activityfabulous = null;
        target.iv_collection = null;
        target.iv_uncollection = null;
        target.iv_zan = null;
        target.iv_unzan = null;
        target.rl_zan = null;
        target.rl_share = null;
        target.rl_collection = null;
        target.rl_comment = null;
        target.ll_comment = null;
        target.ll_function = null;
        target.et_comment = null;
        target.tv_send = null;
        target.tv_comment = null;
        target.lav_comment_zan = null;
    }
}
