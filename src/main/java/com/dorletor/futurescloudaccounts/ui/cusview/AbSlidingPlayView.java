/*
 * Builds an auto-playing carousel by stacking a ViewPager and a bottom-centred row of indicator
 * dots in one FrameLayout. addViews supplies the pages, routes their taps to the item listener and
 * rebuilds one dot per page, and setPageLineImage supplies the dot bitmaps. Automatic turning
 * starts only after startPlay. schedule() is the one place that posts the next-page runnable: each
 * trigger (new pages, page selected, drag released, attach) clears any pending post before
 * re-arming it, while dragging and detaching only cancel it.
 */
package com.dorletor.futurescloudaccounts.ui.cusview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * 图片轮播：左右滑动的页面，下方圆点指示当前页，定时自动翻页，点击页面回调页码
 */
public class AbSlidingPlayView extends FrameLayout {

    // 顺序播放：到最后一页后回到第一页
    public static final int ORDER = 0;

    private final ViewPager viewPager;
    private final LinearLayout dotLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayList<View> views = new ArrayList<>();
    private int playType = ORDER;
    /**
     * Delay in milliseconds between automatic turns; a new value applies from the next schedule()
     * call.
     */
    private int sleepTime = 3000;
    private boolean playing;
    private Bitmap selectedBitmap;
    private Bitmap unselectedBitmap;
    private AbOnItemClickListener onItemClickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Only ORDER advances; with any other play type the runnable does nothing and is not
            // re-posted until another event calls schedule().
            if (playType == ORDER) {
                // The modulo wraps the last page to the first, e.g. with 4 pages item 3 goes to (3
                // + 1) % 4 = 0. The size is at least 2 here because schedule() only posts when
                // there is more than one page.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
            }
        }
    };

    public AbSlidingPlayView(Context context) {
        this(context, null);
    }

    public AbSlidingPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dotLayout = new LinearLayout(context);
        LayoutParams dotParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotParams.bottomMargin = dp(8);
        addView(dotLayout, dotParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Repainting and restarting the delay on every selection gives a manual swipe a
                // full sleepTime before the next automatic turn.
                updateDots();
                schedule();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Cancelling while the finger holds the pager keeps an automatic turn from
                // fighting the drag; IDLE re-arms the timer once the pager settles.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacks(next);
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    schedule();
                }
            }
        });
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setSleepTime(int sleepTime) {
        this.sleepTime = sleepTime;
    }

    /**
     * Replaces every page; each captured position is the list index passed to the listener. The
     * listener field is read at tap time, so it may be set before or after this call.
     */
    public void addViews(ArrayList<View> list) {
        views.clear();
        views.addAll(list);
        for (int i = 0; i < views.size(); i++) {
            final int position = i;
            views.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onClick(position);
                    }
                }
            });
        }
        viewPager.setAdapter(new PlayAdapter());
        dotLayout.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            dotLayout.addView(dot, params);
        }
        updateDots();
        schedule();
    }

    public void setPageLineImage(Bitmap selectedBitmap, Bitmap unselectedBitmap) {
        this.selectedBitmap = selectedBitmap;
        this.unselectedBitmap = unselectedBitmap;
        updateDots();
    }

    public void startPlay() {
        playing = true;
        schedule();
    }

    public void setOnItemClickListener(AbOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void updateDots() {
        // Until setPageLineImage is called both bitmaps are null, so the dots show nothing.
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            ((ImageView) dotLayout.getChildAt(i)).setImageBitmap(i == viewPager.getCurrentItem() ? selectedBitmap : unselectedBitmap);
        }
    }

    private void schedule() {
        handler.removeCallbacks(next);
        // A single page never rotates, and nothing is queued while detached; onAttachedToWindow
        // calls this again to resume.
        if (playing && views.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(next, sleepTime);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    /**
     * Hands out the caller's views themselves, so each page object is its View and
     * isViewFromObject can compare by identity.
     */
    private class PlayAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
