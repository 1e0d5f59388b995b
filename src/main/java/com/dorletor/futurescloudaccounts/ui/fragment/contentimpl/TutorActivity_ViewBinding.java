/*
 * Looks up the back button, the CommonTabLayout tab bar and the ViewPager of the tutor screen and
 * stores them in the activity's fields. With only the activity given, lookup starts at its
 * window's decor view. findRequiredViewAsType fails when an id is absent or belongs to a different
 * view class. unbind sets the three fields to null and throws IllegalStateException on a repeated
 * call, because the first call has already cleared target.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletor.futurescloudaccounts.R;
import com.dorletor.ui.tablayout.CommonTabLayout;

public class TutorActivity_ViewBinding implements Unbinder {
    private TutorActivity target;

    public TutorActivity_ViewBinding(TutorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TutorActivity_ViewBinding(TutorActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tl_notice = Utils.findRequiredViewAsType(source, R.id.tl_notice, "field 'tl_notice'", CommonTabLayout.class);
        target.vp_page_password = Utils.findRequiredViewAsType(source, R.id.vp_page_password, "field 'vp_page_password'", ViewPager.class);
    }

    @Override
    public void unbind() {
        TutorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tl_notice = null;
        target.vp_page_password = null;
    }
}
