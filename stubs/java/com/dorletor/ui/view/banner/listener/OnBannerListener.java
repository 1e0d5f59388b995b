// Stand-in for the maker's library interface OnBannerListener (not available from any registry): told which banner picture was clicked.
package com.dorletor.ui.view.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
