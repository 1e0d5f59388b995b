/*
 * Shrinks the text size one pixel at a time until the text fits the width inside the padding,
 * stopping at 8 sp even if it still overflows. Every refit starts again from the size the view had
 * when constructed, so text grows back when it gets shorter or the view gets wider.
 */
package com.dorletor.futurescloudaccounts.ui.cusview;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 文字过长时缩小字号，使其在一行宽度内放下
 */
public class AutoScaleTextView extends TextView {

    /**
     * Copy of the view's paint used only for measuring, so trial sizes never change what is drawn.
     */
    private Paint testPaint;
    private float maxTextSize;
    private float minTextSize;

    public AutoScaleTextView(Context context) {
        super(context);
        init();
    }

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        testPaint = new Paint(getPaint());
        maxTextSize = getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refitText(text.toString(), getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }

    private void refitText(String text, int width) {
        int available = width - getPaddingLeft() - getPaddingRight();
        // Before layout the width is zero, so refits triggered by text changes stop here;
        // onSizeChanged does the fit once a real width is known.
        if (available <= 0) {
            return;
        }
        float size = maxTextSize;
        testPaint.setTextSize(size);
        while (size > minTextSize && testPaint.measureText(text) > available) {
            size -= 1;
            testPaint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
