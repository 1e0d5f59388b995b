// Stand-in for the maker's OkHttp helper library (no registry serves it): a callback that saves the body to
// destFileDir/destFileName, reporting progress (0..1) on the main thread.
package com.dorletor.utils.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void inProgress(float progress);

    @Override
    public File parseNetworkResponse(Response response) throws Exception {
        long total = response.body().contentLength();
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        Handler main = new Handler(Looper.getMainLooper());
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            long sum = 0;
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                final float progress = total > 0 ? sum * 1.0f / total : 0;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress);
                    }
                });
            }
        }
        return file;
    }
}
