/*
 * Fills LiveLookFragment's three view fields by id from the inflated layout, and clears them on
 * unbind.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.liveimpl;

import android.view.View;
import android.widget.ImageView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.ui.cusview.LoadMoreListView;

public class LiveLookFragment_ViewBinding implements Unbinder {
    private LiveLookFragment target;

    /**
     * findRequiredViewAsType throws if an id is missing from the layout or the view has another
     * type.
     */
    public LiveLookFragment_ViewBinding(LiveLookFragment target, View source) {
        this.target = target;

        target.iv_none = Utils.findRequiredViewAsType(source, R.id.iv_none, "field 'iv_none'", ImageView.class);
        target.lv_list = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lv_list'", LoadMoreListView.class);
        target.swip_down = Utils.findRequiredViewAsType(source, R.id.swip_down, "field 'swip_down'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        LiveLookFragment target = this.target;
        // Unbinding twice throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_none = null;
        target.lv_list = null;
        target.swip_down = null;
    }
}
