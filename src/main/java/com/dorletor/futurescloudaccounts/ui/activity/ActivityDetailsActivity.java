package com.dorletor.futurescloudaccounts.ui.activity;

/**
 * 功能：活动详情（与推送的活动详情同一页面，额外数据 "ActivityDetailsActivity" = ActivityBean.Json）
 */
public class ActivityDetailsActivity extends ActivityDetailsPushActivity {
}
