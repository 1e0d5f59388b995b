/*
 * Shows the password change screen as a tab bar over a ViewPager holding
 * ModifyLoginPasswordFragment. initView first fills the fragment and tab lists from mTitles.
 * initTabData then attaches the pager adapter and keeps the tab bar and pager in step through two
 * listeners. initClick makes the back icon finish the activity. The tab bar is hidden, so the
 * screen shows just the fragment.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.activity.entity.TabEntity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.modifypasswordimpl.ModifyLoginPasswordFragment;
import com.dorletor.ui.tablayout.CommonTabLayout;
import com.dorletor.ui.tablayout.listener.CustomTabEntity;
import com.dorletor.ui.tablayout.listener.OnTabSelectListener;
import com.dorletor.utils.log.L;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

/**
* 修改密码
*/
public class ModifyPasswordActivity extends RxBaseActivity{
    @Override
    public int getContentViewId() {
        // FLAG_SECURE blocks screenshots and hides the window content in the recent-apps preview
        // while passwords are being entered.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        return R.layout.activity_modify_password;
    }

    @BindView(R.id.iv_back)
    ImageView iv_back;
    public ModifyLoginPasswordFragment modifyLoginPasswordFragment =new ModifyLoginPasswordFragment();

    @BindView(R.id.tl_password)
   CommonTabLayout tl_password;
    @BindView(R.id.vp_page_password)
    ViewPager vp_page_password;

    /**
     * One title gives one tab and one page. mTitles and mFragments must stay the same length,
     * because the adapter takes its count from mFragments but indexes mTitles too.
     */
    private String[] mTitles = { "\ufffd\ufffd\u00bc\ufffd\ufffd\ufffd\ufffd"};

    private  ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    @Override
    protected void initView(Bundle savedInstanceState) {
        mFragments.add(modifyLoginPasswordFragment);
        for (int i = 0; i < mTitles.length; i++) {
            // Title-only tab entities, with no icons.
            mTabEntities.add(new TabEntity(mTitles[i]));
        }
         initTabData();
        initClick();
    }

    public void initClick(){
        RxView.clicks(iv_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
    }

    public void initTabData(){
        // The tab bar stays hidden but still receives its data and listeners.
        tl_password.setVisibility(View.GONE);
        vp_page_password.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        tl_password.setTabData(mTabEntities);

        //TabLayout 点击监听
        tl_password.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vp_page_password.setCurrentItem(position);

            }
            //重复点击
            @Override
            public void onTabReselect(int position) {
            }
        });

        // Page changes move the tab bar to the matching tab; the position logging has no other
        // effect.
        vp_page_password.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                tl_password.setCurrentTab(position);
                if(position==1){
                    L.e("1",""+position);
                }else if(position==0){
                    L.e("0",""+position);
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // The ModifyPasswordActivityPage extra defaults to 0, and only a value of 1 requests a
        // page change; ViewPager clamps the requested item to its page count.
        int page=getIntent().getIntExtra("ModifyPasswordActivityPage",0);
        if(page==1){
            vp_page_password.setCurrentItem(1);
        }
    }



    /**
     * viewPager适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from mTitles by the same position that getItem uses in mFragments.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment instance instead of creating one per call.
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
