// Stand-in for the maker's library interface OnTabSelectListener (not available from any registry): told which tab was clicked.
package com.dorletor.ui.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
