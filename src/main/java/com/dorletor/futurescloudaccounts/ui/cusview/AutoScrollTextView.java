/*
 * Forces a single-line marquee that loops without stopping, whether or not the view really has
 * focus.
 */
package com.dorletor.futurescloudaccounts.ui.cusview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 跑马灯文字：单行，不停滚动
 */
public class AutoScrollTextView extends TextView {

    public AutoScrollTextView(Context context) {
        super(context);
        init();
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 loops the marquee indefinitely, and selecting the view lets it
        // start without user interaction.
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    // 跑马灯只在获得焦点时滚动，这里始终当作有焦点
    @Override
    public boolean isFocused() {
        return true;
    }
}
