package com.dorletor.futurescloudaccounts.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载
 */
public class ImageUtils {

    // The first and fourth ints are passed by the callers with no known meaning here; they are accepted and ignored.
    public static void setImagePic(ImageView imageView, int unknownRes, int placeholderRes, int unknownType, String url) {
        Glide.with(imageView.getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }

    public static void setImagePic(ImageView imageView, int unknownRes, int placeholderRes, int unknownType, int resId) {
        Glide.with(imageView.getContext())
                .load(resId)
                .apply(new RequestOptions().placeholder(placeholderRes).error(placeholderRes))
                .into(imageView);
    }
}
