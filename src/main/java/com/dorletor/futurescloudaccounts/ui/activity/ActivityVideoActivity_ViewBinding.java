/*
 * Binds the views of an ActivityVideoActivity's layout, including the player view, to its fields
 * by resource id, and sets them to null on unbind. The one-argument constructor searches the
 * window's decor view, while the two-argument one performs each lookup in order and stops at the
 * first failure. Some fields read ids whose names differ from theirs. These are the player view
 * and the two reply icons.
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

import com.dorletor.airplayer.media.AirPlayerView;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.ui.cusview.LoadMoreListView;
import com.dorletor.ui.view.imageview.CircleImageView;

public class ActivityVideoActivity_ViewBinding implements Unbinder {
    /**
     * Activity receiving the views. It is cleared by unbind so that a second unbind can be
     * detected.
     */
    private ActivityVideoActivity target;

    public ActivityVideoActivity_ViewBinding(ActivityVideoActivity target) {
        // Searching from the decor view requires the activity's content view to be set already.
        // Otherwise the first lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    public ActivityVideoActivity_ViewBinding(ActivityVideoActivity target, View source) {
        this.target = target;

        // mPlayerView is bound to the player_view id, not an id matching the field name. The view
        // found there must be an AirPlayerView, or the lookup throws IllegalStateException.
        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", AirPlayerView.class);
        target.btn_pip = Utils.findRequiredViewAsType(source, R.id.btn_pip, "field 'btn_pip'", LinearLayout.class);
        // The class check requires a CircleImageView or a subclass at this id. A plain ImageView
        // in the layout makes binding fail.
        target.iv_headeraddresss = Utils.findRequiredViewAsType(source, R.id.iv_headeraddresss, "field 'iv_headeraddresss'", CircleImageView.class);
        target.tv_usernickname = Utils.findRequiredViewAsType(source, R.id.tv_usernickname, "field 'tv_usernickname'", TextView.class);
        // Both comment lists must be declared in the layout as LoadMoreListView for the typed
        // lookup to succeed.
        target.lv_sample_media = Utils.findRequiredViewAsType(source, R.id.lv_sample_media, "field 'lv_sample_media'", LoadMoreListView.class);
        target.lv_sample_media_reply = Utils.findRequiredViewAsType(source, R.id.lv_sample_media_reply, "field 'lv_sample_media_reply'", LoadMoreListView.class);
        target.rl_news = Utils.findRequiredViewAsType(source, R.id.rl_news, "field 'rl_news'", RelativeLayout.class);
        target.rl_new_collection = Utils.findRequiredViewAsType(source, R.id.rl_new_collection, "field 'rl_new_collection'", RelativeLayout.class);
        target.iv_un_collection = Utils.findRequiredViewAsType(source, R.id.iv_un_collection, "field 'iv_un_collection'", ImageView.class);
        target.iv_collection = Utils.findRequiredViewAsType(source, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
        target.rl_new_share = Utils.findRequiredViewAsType(source, R.id.rl_new_share, "field 'rl_new_share'", RelativeLayout.class);
        target.tv_follow = Utils.findRequiredViewAsType(source, R.id.tv_follow, "field 'tv_follow'", TextView.class);
        target.tv_news_num = Utils.findRequiredViewAsType(source, R.id.tv_news_num, "field 'tv_news_num'", TextView.class);
        target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
        target.ll_comment_input = Utils.findRequiredViewAsType(source, R.id.ll_comment_input, "field 'll_comment_input'", LinearLayout.class);
        target.ll_comment_input_display = Utils.findRequiredViewAsType(source, R.id.ll_comment_input_display, "field 'll_comment_input_display'", LinearLayout.class);
        target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
        target.tv_send = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
        target.ll_comment_all = Utils.findRequiredViewAsType(source, R.id.ll_comment_all, "field 'll_comment_all'", LinearLayout.class);
        target.tv_send_reply = Utils.findRequiredViewAsType(source, R.id.tv_send_reply, "field 'tv_send_reply'", TextView.class);
        target.ll_reply_all = Utils.findRequiredViewAsType(source, R.id.ll_reply_all, "field 'll_reply_all'", LinearLayout.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        // These reply icon fields read the iv_zanwei and iv_zandian ids without the reply suffix,
        // so a field rename leaves the looked-up view unchanged.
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
        ActivityVideoActivity target = this.target;
        // Throws if unbind already ran, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, any callback in the activity that touches these views after unbind
        // will see null.
        target.mPlayerView = null;
        target.btn_pip = null;
        target.iv_headeraddresss = null;
        target.tv_usernickname = null;
        target.lv_sample_media = null;
        target.lv_sample_media_reply = null;
        target.rl_news = null;
        target.rl_new_collection = null;
        target.iv_un_collection = null;
        target.iv_collection = null;
        target.rl_new_share = null;
        target.tv_follow = null;
        target.tv_news_num = null;
        target.ll_comment = null;
        target.ll_comment_input = null;
        target.ll_comment_input_display = null;
        target.et_comment = null;
        target.tv_send = null;
        target.ll_comment_all = null;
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
