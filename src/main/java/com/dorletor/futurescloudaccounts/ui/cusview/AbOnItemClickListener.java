/*
 * Callback for a tapped carousel page, given that page's zero-based index.
 */
package com.dorletor.futurescloudaccounts.ui.cusview;

/**
 * 轮播页点击
 */
public interface AbOnItemClickListener {

    void onClick(int position);
}
