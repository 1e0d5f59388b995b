// Stand-in for the maker's library class CommonTabLayout (not available from any registry): a row of icon+title tabs that can switch fragments in a container.
package com.dorletor.ui.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dorletor.ui.tablayout.listener.CustomTabEntity;
import com.dorletor.ui.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = Color.rgb(0xD3, 0x2F, 0x2F);
    private static final int COLOR_UNSELECTED = Color.rgb(0x88, 0x88, 0x88);

    private final ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    private final ArrayList<TextView> mTitles = new ArrayList<>();
    private final ArrayList<View> mDots = new ArrayList<>();
    private int mCurrentTab;
    private OnTabSelectListener mListener;
    private FragmentManager mFragmentManager;
    private ArrayList<Fragment> mFragments;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        mTabEntities.clear();
        mTabEntities.addAll(tabEntities);
        removeAllViews();
        mTitles.clear();
        mDots.clear();
        for (int i = 0; i < mTabEntities.size(); i++) {
            addTab(i, mTabEntities.get(i));
        }
        updateTabs();
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity fa, int containerId, ArrayList<Fragment> fragments) {
        mFragmentManager = fa.getSupportFragmentManager();
        mFragments = fragments;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            transaction.add(containerId, mFragments.get(i));
            if (i != mCurrentTab) {
                transaction.hide(mFragments.get(i));
            }
        }
        transaction.commit();
        setTabData(tabEntities);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        updateTabs();
        showFragment();
    }

    public void showDot(int position) {
        mDots.get(position).setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        mDots.get(position).setVisibility(GONE);
    }

    private void addTab(final int position, CustomTabEntity entity) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView title = new TextView(getContext());
        title.setText(entity.getTabTitle());
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, entity.getTabSelectedIcon() == 0 ? 15 : 12);
        title.setPadding(0, dp(4), 0, dp(4));
        title.setCompoundDrawablePadding(dp(2));
        tab.addView(title, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        View dot = new View(getContext());
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(Color.RED);
        dot.setBackground(round);
        dot.setVisibility(GONE);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp(8), dp(8), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        dotParams.topMargin = dp(4);
        dotParams.leftMargin = dp(16);
        tab.addView(dot, dotParams);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentTab != position) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        mTitles.add(title);
        mDots.add(dot);
    }

    private void updateTabs() {
        for (int i = 0; i < mTitles.size(); i++) {
            boolean selected = i == mCurrentTab;
            TextView title = mTitles.get(i);
            title.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
            title.setSelected(selected);
            int iconId = selected ? mTabEntities.get(i).getTabSelectedIcon() : mTabEntities.get(i).getTabUnselectedIcon();
            Drawable icon = iconId == 0 ? null : ContextCompat.getDrawable(getContext(), iconId);
            if (icon != null) {
                icon.setBounds(0, 0, dp(24), dp(24));
            }
            title.setCompoundDrawables(null, icon, null, null);
        }
    }

    private void showFragment() {
        if (mFragmentManager == null) {
            return;
        }
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            if (i == mCurrentTab) {
                transaction.show(mFragments.get(i));
            } else {
                transaction.hide(mFragments.get(i));
            }
        }
        transaction.commit();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
