// Stand-in for the maker's library class DownloadListener (not available from any registry): told of WebView downloads.
package com.dorletor.utils.agentweb;

public interface DownloadListener {
    boolean start(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra);

    boolean result(String fileName, String path, Throwable throwable);

    class Extra {
        final boolean mParallel;
        final int mNotifyIcon;

        Extra(boolean parallel, int notifyIcon) {
            mParallel = parallel;
            mNotifyIcon = notifyIcon;
        }
    }

    class DownloadListenerAdapter implements DownloadListener {
        @Override
        public boolean start(String url, String userAgent, String contentDisposition, String mimetype, long contentLength, Extra extra) {
            return false;
        }

        @Override
        public boolean result(String fileName, String path, Throwable throwable) {
            return false;
        }
    }
}
