/*
 * Binds the back button, title, title bar, content container and share icon of an AgentWebActivity
 * to its fields by resource id, and sets them to null on unbind. The one-argument constructor
 * searches the window's decor view, so the content view must already be set.
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletor.futurescloudaccounts.R;

public class AgentWebActivity_ViewBinding implements Unbinder {
    private AgentWebActivity target;

    public AgentWebActivity_ViewBinding(AgentWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AgentWebActivity_ViewBinding(AgentWebActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.ll_agent_web = Utils.findRequiredViewAsType(source, R.id.ll_agent_web, "field 'll_agent_web'", LinearLayout.class);
        target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    }

    @Override
    public void unbind() {
        AgentWebActivity target = this.target;
        // Setting target to null before clearing the fields makes a second unbind call fail here
        // with IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tv_title = null;
        target.ll_title = null;
        target.ll_agent_web = null;
        target.iv_share = null;
    }
}
