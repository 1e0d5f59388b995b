/*
 * Shows a FAQ screen as swipeable pages under a tab strip, one page per category received from the
 * previous screen. initView wires the back button and reads the serialized FaqBean from the
 * launching intent. It then builds one card fragment and one title for each category.
 * initViewPager hands the pager, the titles and the fragments to the SlidingTabLayout and opens
 * the first page. Both lists are filled in the same loop, so index n of each describes the same
 * category.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.FaqBean;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.questionimpl.SimpleCardFragment;
import com.dorletor.ui.tablayout.SlidingTabLayout;
import com.dorletor.ui.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

public class QuestionActivity extends RxBaseActivity implements  OnTabSelectListener {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tl_question)
    SlidingTabLayout tl_question;//标签栏
    @BindView(R.id.vp)
    ViewPager vp;

    /**
     * Category list passed in under the intent key "QuestionActivity"; it is read once in
     * initView.
     */
    FaqBean responseBody;
    private List<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private QuestionActivity.MyPagerAdapter mAdapter;
    @Override
    public int getContentViewId() {
        return R.layout.activity_question;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // throttleFirst keeps only the first click in each one-second window, so a fast double tap
        // calls finish only once.
        RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
        responseBody = (FaqBean) getIntent().getSerializableExtra("QuestionActivity");
        // Each category adds its fragment and its title at the same index. An empty category list
        // leaves both lists empty.
        for (int i = 0; i <responseBody.getJson().size(); i++) {
            mFragments.add(SimpleCardFragment.getInstance(responseBody.getJson().get(i).getId()));
            mTitles.add(responseBody.getJson().get(i).getName());
        }
        vp.setAdapter(mAdapter);
        initViewPager();
    }

    @Override
    public void onTabSelect(int position) {
    }

    @Override
    public void onTabReselect(int position) {
    }

    private class MyPagerAdapter extends FragmentPagerAdapter{
        public MyPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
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

    /**
     * 加载ViewPager
     */
    private void initViewPager() {
        tl_question.setOnTabSelectListener(this);
        // setViewPager takes an array, so the titles are copied into an array sized to the list.
        String[] titles = new String[mTitles.size()];
        mTitles.toArray(titles);
        tl_question.setViewPager(vp, titles,  this, mFragments);
        //默认打开第0个Fragment
        vp.setCurrentItem(0);

    }

}
