// Stand-in for the maker's library class AgentWeb (not available from any registry): a WebView added to the given
// parent, with the given clients, a main-frame error layout, JS objects and downloads routed to the listeners.
package com.dorletor.utils.agentweb;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

public class AgentWeb {
    private final AgentBuilder mBuilder;
    private final FrameLayout mFrame;
    private final WebView mWebView;
    private View mErrorView;

    public enum SecurityType {
        STRICT_CHECK
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private AgentWeb(final AgentBuilder builder) {
        mBuilder = builder;
        mFrame = new FrameLayout(builder.mActivity);
        mWebView = new WebView(builder.mActivity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mFrame.addView(mWebView, new FrameLayout.LayoutParams(-1, -1));
        builder.mParent.addView(mFrame, builder.mLayoutParams);
        mWebView.setWebViewClient(new ClientBridge(builder.mWebViewClient != null ? builder.mWebViewClient : new WebViewClient()));
        if (builder.mWebChromeClient != null) {
            mWebView.setWebChromeClient(builder.mWebChromeClient);
        }
        mWebView.setDownloadListener(new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                if (builder.mPermissionInterceptor != null && builder.mPermissionInterceptor.intercept(url,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, "download")) {
                    return;
                }
                if (builder.mDownloadListener != null) {
                    builder.mDownloadListener.start(url, userAgent, contentDisposition, mimetype, contentLength,
                            new DownloadListener.Extra(builder.mParallelDownload, builder.mNotifyIcon));
                }
            }
        });
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        mWebView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public Loader getLoader() {
        return new Loader();
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    private void showErrorView() {
        if (mBuilder.mErrorLayout == 0 || mErrorView != null) {
            return;
        }
        mErrorView = LayoutInflater.from(mBuilder.mActivity).inflate(mBuilder.mErrorLayout, mFrame, false);
        View clickView = mBuilder.mErrorClickId == -1 ? mErrorView : mErrorView.findViewById(mBuilder.mErrorClickId);
        if (clickView != null) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFrame.removeView(mErrorView);
                    mErrorView = null;
                    mWebView.reload();
                }
            });
        }
        mFrame.addView(mErrorView, new FrameLayout.LayoutParams(-1, -1));
    }

    public class Loader {
        public void loadUrl(String url) {
            mWebView.loadUrl(url);
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return mWebView;
        }
    }

    public class JsInterfaceHolder {
        public void addJavaObject(String name, Object object) {
            mWebView.addJavascriptInterface(object, name);
        }
    }

    public class WebLifeCycle {
        public void onDestroy() {
            mWebView.stopLoading();
            if (mFrame.getParent() != null) {
                ((ViewGroup) mFrame.getParent()).removeView(mFrame);
            }
            mFrame.removeAllViews();
            mWebView.destroy();
        }
    }

    private class ClientBridge extends WebViewClient {
        private final WebViewClient mClient;

        ClientBridge(WebViewClient client) {
            mClient = client;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return mClient.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            mClient.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mClient.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame()) {
                showErrorView();
            }
            mClient.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            mClient.onReceivedSslError(view, handler, error);
        }
    }

    public static class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private int mIndicatorColor;
        private int mIndicatorHeight;
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;
        private PermissionInterceptor mPermissionInterceptor;
        private SecurityType mSecurityType;
        private int mErrorLayout;
        private int mErrorClickId;
        private DownloadListener mDownloadListener;
        private boolean mParallelDownload;
        private int mNotifyIcon;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        public AgentBuilder setIndicatorColorWithHeight(int color, int height) {
            mIndicatorColor = color;
            mIndicatorHeight = height;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setPermissionInterceptor(PermissionInterceptor permissionInterceptor) {
            mPermissionInterceptor = permissionInterceptor;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType securityType) {
            mSecurityType = securityType;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickId) {
            mErrorLayout = layoutRes;
            mErrorClickId = clickId;
            return this;
        }

        public AgentBuilder setDownloadListener(DownloadListener downloadListener) {
            mDownloadListener = downloadListener;
            return this;
        }

        public AgentBuilder openParallelDownload() {
            mParallelDownload = true;
            return this;
        }

        public AgentBuilder setNotifyIcon(int notifyIcon) {
            mNotifyIcon = notifyIcon;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb mAgentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null) {
                mAgentWeb.mWebView.loadUrl(url);
            }
            return mAgentWeb;
        }
    }
}
