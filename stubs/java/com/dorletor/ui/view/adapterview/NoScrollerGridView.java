// Stand-in for the maker's library class NoScrollerGridView (not available from any registry): a GridView that grows to show all its rows.
package com.dorletor.ui.view.adapterview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollerGridView extends GridView {

    public NoScrollerGridView(Context context) {
        super(context);
    }

    public NoScrollerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollerGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
