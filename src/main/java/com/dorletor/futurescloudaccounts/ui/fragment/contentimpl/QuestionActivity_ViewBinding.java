/*
 * Binds the three views of the question screen to the activity's fields and clears them again. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * the given root. findRequiredViewAsType fails if an id is missing or belongs to a view of another
 * type. unbind nulls the fields and throws if it is called a second time, because the first call
 * clears target.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletor.futurescloudaccounts.R;
import com.dorletor.ui.tablayout.SlidingTabLayout;

public class QuestionActivity_ViewBinding implements Unbinder {
    private QuestionActivity target;

    public QuestionActivity_ViewBinding(QuestionActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QuestionActivity_ViewBinding(QuestionActivity target, View source) {
        this.target = target;

        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tl_question = Utils.findRequiredViewAsType(source, R.id.tl_question, "field 'tl_question'", SlidingTabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    }

    @Override
    public void unbind() {
        QuestionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_back = null;
        target.tl_question = null;
        target.vp = null;
    }
}
