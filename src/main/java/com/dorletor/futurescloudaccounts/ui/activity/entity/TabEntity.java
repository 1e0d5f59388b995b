/*
 * Holds one tab's title and its selected and unselected icon ids, and returns them unchanged
 * through the CustomTabEntity getters.
 */
package com.dorletor.futurescloudaccounts.ui.activity.entity;

import com.dorletor.ui.tablayout.listener.CustomTabEntity;

/**
 * 标签栏的一项：标题和选中/未选中图标（无图标时为 0）
 */
public class TabEntity implements CustomTabEntity {

    public String title;
    public int selectedIcon;
    public int unSelectedIcon;

    public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unSelectedIcon = unSelectedIcon;
    }

    /**
     * Both icons stay 0 with this constructor.
     */
    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
