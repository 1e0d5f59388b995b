/*
 * Hands any path object to Glide, which picks how to load it from its type, and shows the result
 * in the given view.
 */
package com.dorletor.futurescloudaccounts.ui.cusview.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dorletor.ui.view.banner.loader.ImageLoader;

/**
 * 海报图片加载：网址(String)或图片资源(Integer)
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
