// Stand-in for the maker's library class ImageLoader (not available from any registry): how the banner loads one picture (URL, path or resource id) into an ImageView.
package com.dorletor.ui.view.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
