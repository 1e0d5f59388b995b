/*
 * Shows the guide pictures from the Splash extra in a swipeable pager, then moves on to
 * LoginActivity. initView turns each non-empty picture address into a centre-cropped ImageView.
 * The inline PagerAdapter serves those same views by position. The enter button shows only on the
 * last page. Tapping it, or having no pictures at all, runs enter().
 */
package com.dorletor.futurescloudaccounts.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.dorletor.futurescloudaccounts.App;
import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.bean.Splash;
import com.dorletor.futurescloudaccounts.ui.activity.base.RxBaseActivity;
import com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.LoginActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import com.jakewharton.rxbinding.view.RxView;

/**
 * 引导页
 */
public class GuideActivity extends RxBaseActivity {

    @BindView(R.id.vp_guide)
    ViewPager vp_guide;
    @BindView(R.id.btn_enter)
    Button btn_enter;

    /**
     * The pages are built once in initView. getCount and instantiateItem both index this list, and
     * the adapter hands out these instances rather than making new ones.
     */
    private List<ImageView> mViews = new ArrayList<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Splash splash = (Splash) getIntent().getExtras().getSerializable("GuideActivity");
        if (splash != null && splash.getJson() != null) {
            for (Splash.Json json : splash.getJson()) {
                // Entries without a picture are skipped, so there can be fewer pages than entries
                // in the extra.
                if (TextUtils.isEmpty(json.getPicture())) {
                    continue;
                }
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Backslashes in the address are turned into forward slashes before Glide loads it
                // into the view.
                Glide.with(this).load(json.getPicture().replace('\\', '/')).into(imageView);
                mViews.add(imageView);
            }
        }
        // With nothing to show, the activity goes straight on and the pager is never set up.
        if (mViews.isEmpty()) {
            enter();
            return;
        }
        vp_guide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView itself, because instantiateItem returns the
                // view it added.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mViews.get(position));
                return mViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vp_guide.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Shows the button only on the last page. For example, with three pictures it is
                // visible only at position 2.
                btn_enter.setVisibility(position == mViews.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });
        // The listener is only added here, so this sets the button for the first page. It is
        // visible only when one picture makes the first page also the last.
        btn_enter.setVisibility(mViews.size() == 1 ? View.VISIBLE : View.GONE);
        //立即体验
        RxView.clicks(btn_enter)
                .throttleFirst(1, TimeUnit.SECONDS)
                .compose(this.<Void>bindToLifecycle())
                .subscribe(new Action1<Void>() {
                    // throttleFirst drops repeat taps within one second, so enter runs once per
                    // burst.
                    @Override
                    public void call(Void aVoid) {
                        enter();
                    }
                });
    }

    /**
     * Passes "1" to App.setFirstOpen and opens LoginActivity. It then finishes, so Back does not
     * return to the guide.
     */
    private void enter() {
        App.setFirstOpen("1");
        startActivity(new Intent(GuideActivity.this, LoginActivity.class));
        finish();
    }
}
