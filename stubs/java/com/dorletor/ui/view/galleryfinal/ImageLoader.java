// Stand-in for the maker's library interface ImageLoader (not available from any registry): how the gallery loads a picture into an ImageView.
package com.dorletor.ui.view.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
