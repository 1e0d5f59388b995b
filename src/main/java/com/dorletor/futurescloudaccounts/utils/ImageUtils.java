/*
 * Two overloads load an image into an ImageView with Glide, one from a URL string and one from a
 * resource id. Both show placeholderRes while loading and again if the load fails.
 */
package com.dorletor.futurescloudaccounts.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载
 */
public class ImageUtils {

    // 第一个和第四个参数不使用
    public static void setImagePic(ImageView imageView, int unusedRes, int placeholderRes, int unusedType, String url) {
        // Glide.with on the view's context ties the request to that context.
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    public static void setImagePic(ImageView imageView, int unusedRes, int placeholderRes, int unusedType, int resId) {
        Glide.with(imageView.getContext())
                .load(resId)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }
}
