/*
 * Shows a two-page tutor screen, with a follow list and an all list under a tab bar and a back
 * button. initView first adopts any fragments the fragment manager already holds, then builds one
 * tab entry per title. initTabData attaches the pager adapter, keeps the tab bar and the pager in
 * step in both directions, and may jump to the second page from an intent extra. onResume asks
 * both fragments to reload when the shared backRefresh flag is 1, so the fields must point at the
 * fragment instances actually on screen.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dorletor.futurescloudaccounts.CommNames;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.activity.entity.TabEntity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.tutorimpl.TutorAllFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.tutorimpl.TutorFollowFragment;
import com.dorletor.ui.tablayout.CommonTabLayout;
import com.dorletor.ui.tablayout.listener.CustomTabEntity;
import com.dorletor.ui.tablayout.listener.OnTabSelectListener;
import com.dorletor.utils.log.L;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

public class TutorActivity extends RxBaseActivity {


    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tl_notice)
    CommonTabLayout tl_notice;//标签栏
    @BindView(R.id.vp_page_password)
    ViewPager vp_page_password;

    public TutorFollowFragment tutorFollowFragment = new TutorFollowFragment();
    public TutorAllFragment tutorAllFragment= new TutorAllFragment();

    /**
     * Two entries, one per page. Their count sets how many tabs initView creates, and their
     * indexes match mFragments.
     */
    private String[] mTitles = {"",""};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();


    @Override
    public int getContentViewId() {
        return R.layout.activity_tutor;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // After the activity is recreated, the fragment manager already holds the earlier
        // fragments. Swapping the fields to those instances lets onResume refresh the fragments
        // that are displayed rather than new, unattached ones.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof TutorFollowFragment) {
                tutorFollowFragment = (TutorFollowFragment) restored;
            } else if (restored instanceof TutorAllFragment) {
                tutorAllFragment = (TutorAllFragment) restored;
            }
        }
        // Order here fixes page order: follow is page 0 and all is page 1.
        mFragments.add(tutorFollowFragment);
        mFragments.add(tutorAllFragment);
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i]));
        }

        initTabData();
        initClick();
    }

    public void initClick() {
        RxView.clicks(iv_back).throttleFirst(1, TimeUnit.SECONDS).compose(this.<Void>bindToLifecycle()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                finish();
            }
        });
    }


    //初始化标签栏数据
    public void initTabData() {
        vp_page_password.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));

        // Tab clicks move the pager, and the page listener below moves the highlighted tab. Either
        // a tab click or a swipe therefore leaves both on the same index.
        tl_notice.setTabData(mTabEntities);
        //设置tab点击监听
        tl_notice.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_page_password.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        //Tab页滑动监听，主要为了实现点击Tab时有下划线动画同时切换界面
        vp_page_password.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                tl_notice.setCurrentTab(i);
                if (i==1){
                    L.e("1",""+i);
                }else if (i==0){
                    L.e("0",""+i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Defaults to 0 when the extra is absent. Only the value 1 opens the second page; any
        // other value stays on the first.
        int TutorActivityPage = getIntent().getIntExtra("TutorActivityPage", 0);
        if (TutorActivityPage==1){
            vp_page_password.setCurrentItem(1);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is reset before reloading, so one setting of the flag triggers a single refresh
        // of both lists.
        if (CommNames.backRefresh == 1) {
            L.e("onResume", "onResume");
            CommNames.backRefresh = 0;
            tutorFollowFragment.getTutorFollow();
            tutorAllFragment.getTutorAll();
        }
    }

    /**
     * FragmentPagerAdapter keeps the fragments it has added in the fragment manager, which is why
     * initView can find them there after recreation.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


}
