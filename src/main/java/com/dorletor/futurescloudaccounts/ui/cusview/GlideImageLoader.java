/*
 * Gallery image loader that shows a path through Glide, using the given drawable both while
 * loading and on failure.
 */
package com.dorletor.futurescloudaccounts.ui.cusview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorletor.ui.view.galleryfinal.ImageLoader;

/**
 * 相册图片加载（Glide）
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * Application context remembered from the most recent displayImage call; clearMemoryCache does
     * nothing until at least one image has been shown.
     */
    private Context context;

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height) {
        context = activity.getApplicationContext();
        Glide.with(activity)
                .load(path)
                .apply(new RequestOptions().placeholder(defaultDrawable).error(defaultDrawable))
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        if (context != null) {
            Glide.get(context).clearMemory();
        }
    }
}
