// Stand-in for the maker's library class PhotoView (not available from any registry): measures an ImageView's place on screen for the photo viewer.
package com.dorletor.ui.view.imageview.newImageview;

import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class PhotoView {

    public static Info getImageViewInfo(ImageView imgView) {
        int[] location = new int[2];
        imgView.getLocationOnScreen(location);
        float left = location[0];
        float top = location[1];
        RectF widgetRect = new RectF(left, top, left + imgView.getWidth(), top + imgView.getHeight());
        RectF baseRect = new RectF(0, 0, imgView.getWidth(), imgView.getHeight());
        Drawable drawable = imgView.getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            baseRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            imgView.getImageMatrix().mapRect(baseRect);
            baseRect.offset(imgView.getPaddingLeft(), imgView.getPaddingTop());
        }
        RectF imgRect = new RectF(baseRect);
        imgRect.offset(left, top);
        PointF screenCenter = new PointF(widgetRect.centerX(), widgetRect.centerY());
        return new Info(new RectF(widgetRect), imgRect, widgetRect, baseRect, screenCenter, 1f, imgView.getRotation());
    }
}
