/*
 * Fills the view fields of an ActivityDetailsNewActivity from its layout and sets them to null on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument
 * constructor performs every lookup in order, stopping at the first missing or mistyped view.
 * Several fields are bound to ids whose names differ from the field names. Renaming a field or an
 * id therefore needs checking against the lines below.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.ui.cusview.LoadMoreListView;

public class ActivityDetailsNewActivity_ViewBinding implements Unbinder {
    /**
     * Activity receiving the views. It stays referenced until unbind sets this to null.
     */
    private ActivityDetailsNewActivity target;

    public ActivityDetailsNewActivity_ViewBinding(ActivityDetailsNewActivity target) {
        // Uses the decor view as root, so the content view must be set before this runs, or the
        // first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public ActivityDetailsNewActivity_ViewBinding(ActivityDetailsNewActivity target, View source) {
        this.target = target;

        // Each call throws IllegalStateException, with the quoted field name in its message, when
        // the id is absent under source or the view is not an instance of the given class. No
        // field after the failing one is assigned.
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        // This field is bound to the tv_title id, not an id matching its own name, so the layout
        // needs a view called tv_title.
        target.tv_activity_big_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_activity_big_title'", TextView.class);
        target.rl_news = Utils.findRequiredViewAsType(source, R.id.rl_news, "field 'rl_news'", RelativeLayout.class);
        target.rl_new_collection = Utils.findRequiredViewAsType(source, R.id.rl_new_collection, "field 'rl_new_collection'", RelativeLayout.class);
        target.iv_un_collection = Utils.findRequiredViewAsType(source, R.id.iv_un_collection, "field 'iv_un_collection'", ImageView.class);
        target.iv_collection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
        target.rl_new_share = Utils.findRequiredViewAsType(source, R.id.rl_new_share, "field 'rl_new_share'", RelativeLayout.class);
        target.tv_news_num = Utils.findRequiredViewAsType(source, R.id.tv_news_num, "field 'tv_news_num'", TextView.class);
        target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
        target.ll_comment_input = Utils.findRequiredViewAsType(source, R.id.ll_comment_input, "field 'll_comment_input'", LinearLayout.class);
        target.ll_comment_input_display = Utils.findRequiredViewAsType(source, R.id.ll_comment_input_display, "field 'll_comment_input_display'", LinearLayout.class);
        target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
        target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
        target.ll_comment_all = Utils.findRequiredViewAsType(source, R.id.ll_comment_all, "field 'll_comment_all'", LinearLayout.class);
        target.rl_new_share_reply = Utils.findRequiredViewAsType(source, R.id.rl_new_share_reply, "field 'rl_new_share_reply'", RelativeLayout.class);
        // Both lists are cast to the project's LoadMoreListView, so the check fails if the layout
        // declares these ids with a class that is not LoadMoreListView or a subclass of it.
        target.lv_sample_media = Utils.findRequiredViewAsType(source, R.id.lv_sample_media, "field 'lv_sample_media'", LoadMoreListView.class);
        target.lv_sample_media_reply = Utils.findRequiredViewAsType(source, R.id.lv_sample_media_reply, "field 'lv_sample_media_reply'", LoadMoreListView.class);
        target.tv_send_reply = Utils.findRequiredViewAsType(source, R.id.tv_send_reply, "field 'tv_send_reply'", TextView.class);
        target.ll_reply_all = Utils.findRequiredViewAsType(source, R.id.ll_reply_all, "field 'll_reply_all'", LinearLayout.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        // The two reply icon fields read the iv_zanwei and iv_zandian ids, which lack the reply
        // suffix. Renaming only the field therefore does not change which view is found.
        target.iv_zanwei_reply = Utils.findRequiredViewAsType(source, R.id.iv_zanwei, "field 'iv_zanwei_reply'", ImageView.class);
        target.iv_zandian_reply = Utils.findRequiredViewAsType(source, R.id.iv_zandian, "field 'iv_zandian_reply'", ImageView.class);
        target.tv_number_of_replies = Utils.findRequiredViewAsType(source, R.id.tv_number_of_replies, "field 'tv_number_of_replies'", TextView.class);
        target.ll_comment_reply = Utils.findRequiredViewAsType(source, R.id.ll_comment_reply, "field 'll_comment_reply'", LinearLayout.class);
        target.ll_comment_input_reply = Utils.findRequiredViewAsType(source, R.id.ll_comment_input_reply, "field 'll_comment_input_reply'", LinearLayout.class);
        target.ll_comment_input_display_reply = Utils.findRequiredViewAsType(source, R.id.ll_comment_input_display_reply, "field 'll_comment_input_display_reply'", LinearLayout.class);
        target.et_comment_reply = Utils.findRequiredViewAsType(source, R.id.et_comment_reply, "field 'et_comment_reply'", EditText.class);
    }

    @Override
    public void unbind() {
        ActivityDetailsNewActivity target = this.target;
        // A null target means unbind already ran, so a second call throws rather than silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, any code in the activity that reads these fields sees null, so
        // it must not run after unbind.
        target.iv_back = null;
        target.tv_activity_big_title = null;
        target.rl_news = null;
        target.rl_new_collection = null;
        target.iv_un_collection = null;
        target.iv_collection = null;
        target.rl_new_share = null;
        target.tv_news_num = null;
        target.ll_comment = null;
        target.ll_comment_input = null;
        target.ll_comment_input_display = null;
        target.et_comment = null;
        target.tv_send = null;
        target.ll_comment_all = null;
        target.rl_new_share_reply = null;
        target.lv_sample_media = null;
        target.lv_sample_media_reply = null;
        target.tv_send_reply = null;
        target.ll_reply_all = null;
        target.iv_close = null;
        target.iv_zanwei_reply = null;
        target.iv_zandian_reply = null;
        target.tv_number_of_replies = null;
        target.ll_comment_reply = null;
        target.ll_comment_input_reply = null;
        target.ll_comment_input_display_reply = null;
        target.et_comment_reply = null;
    }
}
