/*
 * Shows three live-list tabs, but builds the ViewPager only after the first page of each tab has
 * been requested. The three child fragments read their first page from the host activity's intent.
 * initView sends the three requests, and each reply stores its FlowerchiefBean in that intent
 * under the child's class name. Every reply, failed or not, counts in answered. refreshShown is
 * called from outside on a timer and does nothing until the pager exists.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.FlowerchiefBean;
import com.dorletor.futurescloudaccounts.ui.fragment.base.RxBaseFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.liveimpl.LiveHistoryFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.liveimpl.LiveLookFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.liveimpl.LivePopularFragment;
import com.dorletor.ui.tablayout.SlidingTabLayout;
import com.dorletor.utils.log.L;
import com.dorletor.utils.log.T;
import com.dorletor.utils.okhttp.OkHttpUtils;
import com.dorletor.utils.okhttp.callback.StringCallback;
import com.dorletor.utils.parser.GsonUtil;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 首页直播：人气 / 观看 / 历史 三个标签。
 * 三个子页从宿主 Activity 的 intent 里按类名读取第一页，所以先取三页放进去再建 ViewPager。
 */
public class PopularBroadcastFragment extends RxBaseFragment {

    SlidingTabLayout tl_live;
    ViewPager vp_live;

    private String[] mTitles = {"人气", "观看", "历史"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    LivePopularFragment livePopularFragment = new LivePopularFragment();
    LiveLookFragment liveLookFragment = new LiveLookFragment();
    LiveHistoryFragment liveHistoryFragment = new LiveHistoryFragment();

    // 已返回的第一页请求数，三个都返回后建 ViewPager
    private int answered = 0;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_popular_broadcast;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tl_live = getRootView().findViewById(R.id.tl_live);
        vp_live = getRootView().findViewById(R.id.vp_live);
        // 与各子页刷新时的请求相同
        getFirstPage("https://live.example:6009/broadcastlive/user/flowerchief", "4", "LivePopularFragment");
        getFirstPage("https://www.live-service.example:6009/broadcastlive/user/flowerchief", "5", "LiveLookFragment");
        getFirstPage("https://www.liveapp.example:6009/broadcastlive/user/flowerchief", "2", "LiveHistoryFragment");
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    private void getFirstPage(String url, String sign, final String key) {
        OkHttpUtils.post()
                .url(url)
                .addParams("apptoken", "")
                .addParams("token", App.getLoginToken())
                .addParams("page", "1")
                .addParams("pagenum", "10")
                .addParams("sign", sign)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response) {
                        L.e("", response);
                        try {
                            FlowerchiefBean flowerchief = GsonUtil.getObjectException(response, FlowerchiefBean.class);
                            // Written into the host activity's intent so the child can read it
                            // when it is created; a parse failure leaves that key unset.
                            getActivity().getIntent().putExtra(key, flowerchief);
                        } catch (Exception e) {
                            T.showS("数据加载失败");
                            e.printStackTrace();
                        }
                        // Counted on every path, so one failed tab does not keep the pager from
                        // being built.
                        firstPageAnswered();
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        T.showS("网络连接失败");
                        firstPageAnswered();
                    }
                });
    }

    private void firstPageAnswered() {
        answered++;
        // After two replies answered is 2 and nothing happens. The third reply, success or
        // failure, makes it 3, equal to the three titles, and the pager is built. If the view is
        // already gone by then, building is skipped.
        if (answered == mTitles.length && getView() != null) {
            mFragments.add(livePopularFragment);
            mFragments.add(liveLookFragment);
            mFragments.add(liveHistoryFragment);
            tl_live.setViewPager(vp_live, mTitles, getActivity(), mFragments);
        }
    }

    /**
     * 刷新当前显示的直播标签（调用该子页自己的下拉刷新）
     */
    public void refreshShown() {
        // mFragments stays empty until the pager is built, so timer ticks before all three replies
        // have no effect.
        if (mFragments.isEmpty()) {
            return;
        }
        // The pager position indexes mFragments because both follow the order of mTitles. The cast
        // requires every child to implement OnRefreshListener, and a child whose view is not
        // created yet is not refreshed.
        Fragment shown = mFragments.get(vp_live.getCurrentItem());
        if (shown.getView() != null) {
            ((SwipeRefreshLayout.OnRefreshListener) shown).onRefresh();
        }
    }
}
