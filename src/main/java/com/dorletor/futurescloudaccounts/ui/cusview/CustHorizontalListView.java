/*
 * Lays out every adapter item at once in a single horizontal LinearLayout inside a
 * HorizontalScrollView, with no view recycling. setAdapter registers a data observer, and any
 * change or invalidation rebuilds all children through fillViews, which also attaches click
 * handlers that forward to an AdapterView-style listener.
 */
package com.dorletor.futurescloudaccounts.ui.cusview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向滚动列表：把适配器的每一项横向排开，数据变化时重建。
 */
public class CustHorizontalListView extends HorizontalScrollView {

    private LinearLayout container;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;

    /**
     * Kept as a field so the same instance can be unregistered from the old adapter when it is
     * replaced.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            fillViews();
        }

        @Override
        public void onInvalidated() {
            fillViews();
        }
    };

    public CustHorizontalListView(Context context) {
        super(context);
        init(context);
    }

    public CustHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustHorizontalListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops a previous adapter's changes from rebuilding this view;
        // passing null just empties the list.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        fillViews();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void fillViews() {
        container.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is always null, so the adapter must build a new view for every item on
            // every rebuild.
            View item = adapter.getView(i, null, container);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // There is no AdapterView here, so the parent argument is null. The id is
                        // taken from the adapter, and the listener field is read, at tap time.
                        onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                    }
                }
            });
            container.addView(item);
        }
    }
}
