/*
 * Shows the market tab as a web page. initView only finds the WebView; initWebView is called later
 * to configure and load the page, and marketCancleSelect lets the host route the back key into the
 * page history.
 */
package com.dorletor.futurescloudaccounts.ui.fragment.contentimpl.main;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorletor.futurescloudaccounts.R;
import com.dorletor.futurescloudaccounts.action.ConnUrls;
import com.dorletor.futurescloudaccounts.ui.fragment.base.RxBaseFragment;

/**
 * 行情
 */
public class SharesFragment extends RxBaseFragment {

    WebView wv_shares;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_shares;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        wv_shares = getRootView().findViewById(R.id.wv_shares);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * 加载行情页（第一次切到行情标签时调用）
     */
    public void initWebView() {
        // Must run after initView, since wv_shares is found there. JavaScript and DOM storage are
        // enabled before the first load.
        wv_shares.getSettings().setJavaScriptEnabled(true);
        wv_shares.getSettings().setDomStorageEnabled(true);
        // 页面内的链接仍在本 WebView 中打开
        wv_shares.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every followed link inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        // webaddress 是完整的行情网页地址；baseaddress 只是接口的基础地址
        wv_shares.loadUrl(ConnUrls.BASE_SHARES_ALL_URL);
    }

    /**
     * 行情页内返回：能后退就后退并消费按键，否则不消费，交给 Activity 默认处理
     */
    public boolean marketCancleSelect(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && wv_shares.canGoBack()) {
            wv_shares.goBack();
            return true;
        }
        return false;
    }
}
