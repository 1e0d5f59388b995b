// Stand-in for the maker's toast helper library (no registry serves it): short and long toasts.
package com.dorletor.utils.log;

import android.widget.Toast;

import com.dorletor.utils.android.CommonUtils;

public class T {

    public static void showS(String msg) {
        Toast.makeText(CommonUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showL(String msg) {
        Toast.makeText(CommonUtils.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
