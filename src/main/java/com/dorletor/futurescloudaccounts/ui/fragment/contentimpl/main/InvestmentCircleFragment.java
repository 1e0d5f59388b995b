/*
 * Builds a tabbed pager of investment-circle categories from a server list.
 * QueryActivityInfoNewList posts the login token and, on success, adds one
 * InvestmentCircleChildFragment and one title per returned entry to two parallel lists.
 * initViewPager then binds those lists to the sliding tab layout and ViewPager and registers a
 * FloatwindowReceiver. The receiver's callbacks forward updates to the child page whose index
 * matches the broadcast's label. pageNum follows the selected page, and the receiver is
 * unregistered in onDestroy.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.EncryptionBean;
import com.dorletor.futurescloudaccounts.bean.QueryActivityInfoNewListBean;
import com.dorletor.futurescloudaccounts.bean.SendReceiveBean;
import com.dorletor.futurescloudaccounts.receiver.FloatwindowReceiver;
import com.dorletor.futurescloudaccounts.ui.fragment.base.RxBaseFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main.investmentcircleimpl.InvestmentCircleChildFragment;
import com.dorletor.ui.tablayout.SlidingTabLayout;
import com.dorletor.ui.tablayout.listener.OnTabSelectListener;
import com.dorletor.utils.log.L;
import com.dorletor.utils.log.T;
import com.dorletor.utils.okhttp.OkHttpUtils;
import com.dorletor.utils.okhttp.callback.StringCallback;
import com.dorletor.utils.parser.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 投资圈
 */
public class InvestmentCircleFragment extends RxBaseFragment implements OnTabSelectListener, FloatwindowReceiver.FloatwindowListener, FloatwindowReceiver.BackListener {
    SlidingTabLayout tl_investment_circle;
    ViewPager vp;
    EncryptionBean encryptionBean;
    /**
     * Mirrors the ViewPager's selected index: it starts at 0 and only the page-change listener
     * updates it.
     */
    int pageNum = 0;
    /**
     * Created and registered at most once, in initViewPager, and unregistered in onDestroy.
     */
    FloatwindowReceiver floatwindowReceiver;
    FloatwindowReceiver.BackListener backListener;
    /*定义一个ArrayList集合，装Fragment对象*/
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /*定义需要滚动的标题*/
    private List<String> mTitles = new ArrayList<String>();
    private MyPagerAdapter mAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The views must be looked up before the request, because its callback uses vp and the tab
        // layout.
        initFindViewById();
        // Tabs and pages exist only after this request succeeds; until then the pager is empty.
        QueryActivityInfoNewList();
    }

    private void initFindViewById() {
        tl_investment_circle = getRootView().findViewById(R.id.tl_investment_circle);
        vp = getRootView().findViewById(R.id.vp);
    }

    /**
     * Must run after mFragments and mTitles are filled, because the tab layout takes the titles as
     * a snapshot array along with the fragment list.
     */
    private void initViewPager() {
        /*定义ViewPager*/
        tl_investment_circle.setOnTabSelectListener(this);
        // The titles array keeps mTitles' order, which matches mFragments, so tab i belongs to
        // page i.
        tl_investment_circle.setViewPager(vp, mTitles.toArray(new String[mTitles.size()]), getActivity(), mFragments);
        vp.setCurrentItem(0);//设置开始位置
        // The null check stops a second call from registering another receiver.
        if (floatwindowReceiver == null) {
            floatwindowReceiver = new FloatwindowReceiver();
            // This fragment serves as both the FloatwindowListener and the BackListener.
            floatwindowReceiver.registerReceiver(getActivity(), this, this);
        }
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                pageNum = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns the index of the last selected page, or 0 if the user has not swiped yet.
     */
    public int getPageNum() {
        return pageNum;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_investment_circle_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * On success, appends one child page and one title per json entry, in response order, and then
     * sets up the pager. The lists are not cleared first, so calling this again adds pages after
     * the existing ones.
     */
    public void QueryActivityInfoNewList() {
        OkHttpUtils
                .post()
                .url("")
                .addParams("", "")
                .addParams("", App.getLoginToken())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String s) {
                        L.e("", s);
                        try {
                            QueryActivityInfoNewListBean queryActivityInfoNewListBean = GsonUtil.getObjectException(s, QueryActivityInfoNewListBean.class);
                            if (queryActivityInfoNewListBean != null) {
                                // A server error is logged and shown as a toast, and no tabs are
                                // built.
                                if (queryActivityInfoNewListBean.getError() != null) {
                                    L.e("", queryActivityInfoNewListBean.getError());
                                    T.showS(queryActivityInfoNewListBean.getError());
                                } else {
                                    for (int i = 0; i < queryActivityInfoNewListBean.getJson().size(); i++) {
                                        // Each child receives the entry's id, ziji, typename and
                                        // juris; typename is also used as the tab title on the
                                        // next line, which keeps both lists aligned by index.
                                        mFragments.add(InvestmentCircleChildFragment.getInstance(queryActivityInfoNewListBean.getJson().get(i).getId(), queryActivityInfoNewListBean.getJson().get(i).getZiji(), queryActivityInfoNewListBean.getJson().get(i).getTypename(), queryActivityInfoNewListBean.getJson().get(i).getJuris()));
                                        mTitles.add(queryActivityInfoNewListBean.getJson().get(i).getTypename());
                                    }
                                    vp.setAdapter(mAdapter);
                                    // A pager setup failure is only logged, so the dismissDialog
                                    // call below still runs.
                                    try {
                                        initViewPager();
                                    } catch (Exception e) {
                                        L.e("", "" + e.getMessage());
                                    }

                                }
                            } else {
                                T.showS("");
                            }
                            // Runs whether or not the server reported an error, so the dialog
                            // closes in both cases.
                            dismissDialog();
                        } catch (Exception e) {
                            T.showS("");
                            L.e("", e.getMessage());
                            e.printStackTrace();
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure leaves the pager empty and shows a toast.
                        T.showS("");
                        dismissDialog();
                    }
                });

    }

    /**
     * Tab selection needs no extra handling; pageNum is tracked by the ViewPager listener instead.
     */
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * 分页 Fragment 适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Serves pages and titles straight from mFragments and mTitles, so position i reads index
         * i of both lists.
         */
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public int getCount() {
            return mFragments.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles.get(position);
        }
        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters against the activity it is attached to, so this pairs with the registration
        // made in initViewPager.
        if (floatwindowReceiver != null) {
            floatwindowReceiver.unRegisterReceiver(getActivity());
        }
    }

    /**
     * The bean's label is used as an index into mFragments; for example, label 2 updates the third
     * tab. The id is passed on with an empty second argument, while onArticleSend passes the
     * bean's like value instead.
     */
    @Override
    public void onSend(Object obj) {
        ((InvestmentCircleChildFragment) mFragments.get(((SendReceiveBean) obj).getLabel())).modifyingData(((SendReceiveBean) obj).getId(), "");
    }

    @Override
    public void onArticleSend(Object obj) {
        ((InvestmentCircleChildFragment) mFragments.get(((SendReceiveBean) obj).getLabel())).modifyingData(((SendReceiveBean) obj).getId(), ((SendReceiveBean) obj).getLike());
    }

}
