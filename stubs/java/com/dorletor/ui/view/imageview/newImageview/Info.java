// Stand-in for the maker's library class Info (not available from any registry): where an ImageView and its picture sit on the screen.
package com.dorletor.ui.view.imageview.newImageview;

import android.graphics.PointF;
import android.graphics.RectF;

public class Info {
    private final RectF mRect;
    private final RectF mImgRect;
    private final RectF mWidgetRect;
    private final RectF mBaseRect;
    private final PointF mScreenCenter;
    private final float mScale;
    private final float mDegrees;

    Info(RectF rect, RectF imgRect, RectF widgetRect, RectF baseRect, PointF screenCenter, float scale, float degrees) {
        mRect = rect;
        mImgRect = imgRect;
        mWidgetRect = widgetRect;
        mBaseRect = baseRect;
        mScreenCenter = screenCenter;
        mScale = scale;
        mDegrees = degrees;
    }

    public RectF getmRect() {
        return mRect;
    }

    public RectF getmImgRect() {
        return mImgRect;
    }

    public RectF getmWidgetRect() {
        return mWidgetRect;
    }

    public RectF getmBaseRect() {
        return mBaseRect;
    }

    public PointF getmScreenCenter() {
        return mScreenCenter;
    }

    public float getmScale() {
        return mScale;
    }

    public float getmDegrees() {
        return mDegrees;
    }
}
