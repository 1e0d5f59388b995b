// Stand-in for the maker's library class GalleryFinal (not available from any registry): offers the pictures in the shared Pictures folder for multiple choice.
package com.dorletor.ui.view.galleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.dorletor.ui.view.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GalleryFinal {
    static OnHanlderResultCallback sCallback;
    static int sRequestCode;
    private static CoreConfig sCoreConfig;

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    public static void init(CoreConfig coreConfig) {
        sCoreConfig = coreConfig;
    }

    public static void openGalleryMuti(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        ArrayList<String> photos = new ArrayList<>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                String name = file.getName().toLowerCase();
                if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png") || name.endsWith(".webp"))) {
                    photos.add(file.getAbsolutePath());
                }
            }
        }
        if (photos.isEmpty()) {
            callback.onHanlderFailure(requestCode, "No picture found");
            return;
        }
        sCallback = callback;
        sRequestCode = requestCode;
        Context context = sCoreConfig.getContext();
        Intent intent = new Intent(context, PhotoSelectActivity.class);
        intent.putStringArrayListExtra(PhotoSelectActivity.EXTRA_PHOTOS, photos);
        intent.putExtra(PhotoSelectActivity.EXTRA_MAX_SIZE, config.getMaxSize());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static void deliver(List<PhotoInfo> chosen) {
        OnHanlderResultCallback callback = sCallback;
        sCallback = null;
        if (callback == null) {
            return;
        }
        if (chosen.isEmpty()) {
            callback.onHanlderFailure(sRequestCode, "No picture chosen");
        } else {
            callback.onHanlderSuccess(sRequestCode, chosen);
        }
    }
}
