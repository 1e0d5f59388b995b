// Stand-in for the maker's library interface CustomTabEntity (not available from any registry): one tab's title and icons.
package com.dorletor.ui.tablayout.listener;

public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
