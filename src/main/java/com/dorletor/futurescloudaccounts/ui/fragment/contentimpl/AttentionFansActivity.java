/*
 * Hosts two tabbed pages, attention and fans, in a ViewPager driven by a SlidingTabLayout, with a
 * back button that closes the screen. The launching intent chooses which page opens first.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.attentionandfansimpl.AttentionFragment;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.attentionandfansimpl.FansFragment;
import com.dorletor.ui.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

/**
 * 功能：关注与粉丝（两个标签页；两个 Fragment 从本页的 Intent 读取各自的首页数据和用户 ID）
 */
public class AttentionFansActivity extends RxBaseActivity {

    ImageView iv_back;
    SlidingTabLayout tl_attention_fans;
    ViewPager vp;
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_attention_fans;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        tl_attention_fans = findViewById(R.id.tl_attention_fans);
        vp = findViewById(R.id.vp);
        // throttleFirst drops taps within one second of the first, and the composed transformer
        // ties the subscription to this activity's lifecycle.
        RxView.clicks(iv_back)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        finish();
                    }
                });
        mFragments.add(new AttentionFragment());
        mFragments.add(new FansFragment());
        // Titles line up with mFragments by index, so the two lists must keep the same order.
        String[] titles = {getString(R.string.attention), getString(R.string.fans)};
        tl_attention_fans.setViewPager(vp, titles, this, mFragments);
        //0 关注，1 粉丝
        vp.setCurrentItem(getIntent().getIntExtra("AttentionFansActivityPage", 0), false);
    }
}
