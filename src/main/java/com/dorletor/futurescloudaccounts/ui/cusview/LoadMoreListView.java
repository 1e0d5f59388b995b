/*
 * Asks its load listener for more rows when scrolling reaches the end. isLoading, isAtEnd and
 * lastTotal together make sure each arrival at the end, or each growth of the list while at the
 * end, triggers at most one request until loadComplete is called.
 */
package com.dorletor.futurescloudaccounts.ui.cusview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 列表滚动到最后一行时请求下一页（onLoad），loadComplete() 结束加载状态；用户拖动列表时回调 onScroll。
 */
public class LoadMoreListView extends ListView {

    private ILoadListener iLoadListener;
    private IScrollListener iScrollListener;
    private boolean isLoading;
    private boolean isAtEnd;
    private int lastTotal;

    public LoadMoreListView(Context context) {
        super(context);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL && iScrollListener != null) {
                    iScrollListener.onScroll();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem > 0 requires the list to have scrolled past its first row, so a
                // list that fits on one screen never asks for more.
                boolean atEnd = firstVisibleItem > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
                // Fires on arriving at the end, or while still at the end if the item count
                // changed. E.g. 20 rows, first visible 14, 6 visible: 14 + 6 >= 20 fires once; if
                // the load adds no rows, no second request comes until the user scrolls away and
                // back.
                if (atEnd && (!isAtEnd || totalItemCount != lastTotal) && !isLoading && iLoadListener != null) {
                    isLoading = true;
                    iLoadListener.onLoad();
                }
                isAtEnd = atEnd;
                lastTotal = totalItemCount;
            }
        });
    }

    public void setInterface(ILoadListener iLoadListener) {
        this.iLoadListener = iLoadListener;
    }

    public void setInterfaceScroll(IScrollListener iScrollListener) {
        this.iScrollListener = iScrollListener;
    }

    public void loadComplete() {
        isLoading = false;
    }

    public interface ILoadListener {
        void onLoad();
    }

    public interface IScrollListener {
        void onScroll();
    }
}
